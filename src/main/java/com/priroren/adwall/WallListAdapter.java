/*
 * List adapter for WallDialog that builds each row in code from WallManager's appItems: an icon
 * next to one line of status text. The row count is copied once from container.itemCount, while
 * each row looks up the ApkDownloader at its position. Rows beyond the list's current size keep
 * the default icon and the download-failed text. A download at 100 shows the label and icon read
 * from its APK file and caches them on the item; an unfinished one shows its percentage.
 */
package com.priroren.adwall;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class WallListAdapter extends BaseAdapter {

    final WallDialog container;
    int itemCount;

    WallListAdapter( final WallDialog container ) {
        this.container = container;
        // Copied only at construction, so a later change to container.itemCount is not seen by
        // this adapter.
        itemCount = container.itemCount;
    }

    @Override
    public int getCount( ) {

        return itemCount;
    }

    @Override
    public Object getItem( final int position ) {

        // Returns the position itself rather than a data object.
        return position;
    }

    @Override
    public long getItemId( final int position ) {

        return position;
    }

    @Override
    public View getView( final int position, final View convertView, final ViewGroup parent ) {

        // convertView is ignored, so every call builds a new row.
        LinearLayout backLinear = new LinearLayout( container.context );

        backLinear.setOrientation( LinearLayout.HORIZONTAL );
        backLinear.setBackgroundColor( Color.WHITE );
        backLinear.setGravity( Gravity.LEFT );
        // This call replaces the gravity set just above, leaving only vertical centering.
        backLinear.setGravity( Gravity.CENTER_VERTICAL );
        backLinear.setLayoutParams( new AbsListView.LayoutParams( ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT ) );
        backLinear.setPadding( 10, 10, 0, 10 );

        LinearLayout vertiBackLinear = new LinearLayout( container.context );
        vertiBackLinear.setOrientation( LinearLayout.VERTICAL );
        vertiBackLinear.setLayoutParams( new AbsListView.LayoutParams( ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT ) );
        vertiBackLinear.setGravity( Gravity.CENTER_VERTICAL );
        vertiBackLinear.setBackgroundColor( Color.WHITE );

        ImageView app_pic = new ImageView( container.context );

        // Default icon, kept when there is no item, the download is unfinished or the APK icon
        // cannot be loaded.
        app_pic.setImageDrawable( container.downIcon );

        if ( WallManager.getInstance().getAppItems().size() > position && WallManager.getInstance().getAppItems().get( position ).notificationId == 100 ) {
            //安装完成
            if ( WallManager.getInstance().getAppItems().get( position ).completed ) {

                if ( WallManager.getInstance().getAppItems().get( position ).icon != null ) {
                    app_pic.setImageDrawable( WallManager.getInstance().getAppItems().get( position ).icon );
                }
            }
            else {
                try {
                    Drawable d = container.loadApkIcon( container.context, WallManager.getInstance().getAppItems().get( position ).filePath );
                    if ( d != null ) {
                        WallManager.getInstance().getAppItems().get( position ).icon = d;
                        app_pic.setImageDrawable( WallManager.getInstance().getAppItems().get( position ).icon );
                    }
                }
                catch ( Exception e ) {

                }
            }
        }
        TextView name_view = new TextView( container.context );
        // Fallback text, meaning download failed, shown when no item exists at this position or a
        // finished item's label cannot be read.
        name_view.setText( "下载失败" );
        if ( WallManager.getInstance().getAppItems().size() > position && WallManager.getInstance().getAppItems().get( position ).notificationId == 100 ) {
            //安装完成
            if ( WallManager.getInstance().getAppItems().get( position ).completed ) {
                if ( WallManager.getInstance().getAppItems().get( position ).apkLabel != null ) {
                    // The cached label followed by a suffix meaning tap to run.
                    name_view.setText( WallManager.getInstance().getAppItems().get( position ).apkLabel + "点击运行" );
                }
            }
            else {
                try {
                    String name = container.loadApkLabel( container.context, WallManager.getInstance().getAppItems().get( position ).filePath );
                    if ( name != null ) {
                        WallManager.getInstance().getAppItems().get( position ).apkLabel = name;
                        name_view.setText( name );
                    }
                }
                catch ( Exception e ) {

                }
            }
        }
        else if ( WallManager.getInstance().getAppItems().size() > position ) {
            // An unfinished download shows its percentage, such as 42, after a prefix meaning
            // downloaded.
            name_view.setText( "已下载" + WallManager.getInstance().getAppItems().get( position ).notificationId + "%" );
        }
        // Sizes scale with screen density: 17 at density 2.0 gives 34 px text.
        name_view.setTextSize( TypedValue.COMPLEX_UNIT_PX, (int) ( 17.0 * container.density ) );
        name_view.setGravity( Gravity.LEFT );
        name_view.setTextColor( 0xFF606366 );
        int screen_width = container.context.getResources( ).getDisplayMetrics( ).widthPixels;
        // Replaces the padding set earlier. Adding 0.5 before the int cast rounds to the nearest
        // pixel: 10 × 1.5 + 0.5 = 15.5, which becomes 15.
        backLinear.setPadding( (int) ( 10.0 * container.density + 0.5 ), (int) ( 5.0 * container.density + 0.5 ), (int) ( 10.0 * container.density + 0.5 ), (int) ( 5.0 * container.density + 0.5 ) );
        name_view.setPadding( (int) ( 10.0 * container.density + 0.5 ), 0, 0, (int) ( 5.0 * container.density + 0.5 ) );

        double icon_len = 50.0;
        // 50 at density 3.0 gives a 150-pixel square icon.
        app_pic.setLayoutParams( new AbsListView.LayoutParams( (int) ( icon_len * container.density + 0.5 ), (int) ( icon_len * container.density + 0.5 ) ) );

        vertiBackLinear.addView( name_view, new ViewGroup.LayoutParams( ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT ) );

        backLinear.addView( app_pic );
        backLinear.addView( vertiBackLinear, new ViewGroup.LayoutParams( ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT ) );

        return backLinear;
    }
}
