/*
 * Each click switches the owner's detail text between a five-line view cut off with an end
 * ellipsis and an unellipsized view of up to fifty lines. It also swaps the price view's label
 * between expand and collapse.
 */
package com.ad.creditswall;

import android.text.TextUtils;
import android.view.View;

import com.ad.view.builder.text.StringConstants;

class ExpandToggleListener implements View.OnClickListener {

    final CDA owner;

    ExpandToggleListener(CDA cda){
        super();
        this.owner = cda;
        this.expanded = true;
    }

    /**
     * True means the detail is currently at five lines, so the next click opens it to fifty.
     */
    boolean expanded;

    @Override
    public void onClick(View v) {
        if(expanded){
            expanded = false;
            owner.detailView.setEllipsize(null);
            owner.detailView.setMaxLines(50);
            owner.priceView.setText(StringConstants.COLLAPSE_LABEL);
        }else{
            expanded = true;
            owner.detailView.setEllipsize(TextUtils.TruncateAt.END);
            owner.detailView.setMaxLines(5);
            owner.priceView.setText(StringConstants.EXPAND_LABEL);
        }
    }
}
