/*
 * Opens the share menu on the order-success screen. Each click builds a new ShareMenuPopup and
 * shows it centred over the view with ID main.
 */
package com.example.huihui.ui;

import android.view.Gravity;
import android.view.View;

final class ShareClickListener implements View.OnClickListener
{
    final ActivityOrderMenuSuccess activity;
    
    
    ShareClickListener( final ActivityOrderMenuSuccess activity )
    {
        super();
        this.activity = activity;
    }
    
    
    @Override
    public void onClick( final View v )
    {
        // The new popup replaces any popup previously stored in shareHelper. showAtLocation is
        // given offsets 0,0 from the centre.
        activity.shareHelper = new ShareMenuPopup( activity , activity.activity );
        activity.shareHelper.showAtLocation((View) activity.findViewById( R.id.main ) , Gravity.CENTER , 0 , 0 );
    }
}
