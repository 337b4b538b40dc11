/*
 * Closes the order-success screen when the view it is attached to is clicked, by calling finish on
 * the ActivityOrderMenuSuccess passed in at construction.
 */
package com.example.huihui.ui;

import android.view.View;

final class CloseClickListener implements View.OnClickListener
{
    final ActivityOrderMenuSuccess activity;
    
    
    CloseClickListener( final ActivityOrderMenuSuccess activity )
    {
        super();
        this.activity = activity;
    }
    
    
    @Override
    public void onClick( final View v )
    {
        activity.finish();
    }
}
