/*
 * Runnable that performs the QQ share by calling method a on the order screen's qqShareHandler. It
 * passes the screen's activity, the Bundle given at construction and a new QqShareListener3.
 */
package com.example.huihui.ui;

import android.os.Bundle;

final class QqShareRunnable3 implements Runnable
{
    @Override
    public void run()
    {
        activity.qqShareHandler.a( activity.activity , this.bundle , new QqShareListener3( this ) );
    }
    
    final ActivityOrderMenuSuccess activity;
    
    private final Bundle bundle;
    
    
    QqShareRunnable3( final ActivityOrderMenuSuccess activity , final Bundle bundle )
    {
        super();
        this.activity = activity;
        this.bundle = bundle;
    }
    
}
