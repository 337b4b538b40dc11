/*
 * Runnable that performs the Qzone share by calling method a on the order screen's qqAuth. It
 * passes the screen's activity, the Bundle given at construction and a new ZoneShareListener2.
 */
package com.example.huihui.ui;

import android.os.Bundle;

final class ZoneShareRunnable2 implements Runnable
{
    @Override
    public void run()
    {
        activity.qqAuth.a( activity.activity , this.bundle , new ZoneShareListener2( this ) );
    }
    
    final ActivityOrderMenuSuccess activity;
    
    private final Bundle bundle;
    
    
    ZoneShareRunnable2( final ActivityOrderMenuSuccess activity , final Bundle bundle )
    {
        super();
        this.activity = activity;
        this.bundle = bundle;
    }
    
}
