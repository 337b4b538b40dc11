/*
 * Callback object handed to the Qzone share call in ZoneShareRunnable2. All three of its error,
 * cancel and completion methods have empty bodies.
 */
package com.example.huihui.ui;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

final class ZoneShareListener2 implements IUiListener
{
    @Override
    public void onError( final UiError e )
    {
    }
    
    
    @Override
    public void onCancel()
    {
    }
    
    
    @Override
    public void onComplete( final Object response )
    {
    }
    
    final ZoneShareRunnable2 runnable;
    
    
    ZoneShareListener2( final ZoneShareRunnable2 runnable )
    {
        super();
        this.runnable = runnable;
    }
}
