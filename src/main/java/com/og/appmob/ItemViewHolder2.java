/*
 * Holds one list row's child views so ItemAdapter looks them up once per new row; the fields are
 * filled right after construction.
 */
package com.og.appmob;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class ItemViewHolder2 {

	final  ItemAdapter owner;
	ItemViewHolder2 (ItemAdapter owner) {
		this.owner = owner;
	}

	ImageView thumbnail;
	TextView titleView;
	TextView subtitleView;
	RelativeLayout itemLayout;
	Button actionButton;

}
