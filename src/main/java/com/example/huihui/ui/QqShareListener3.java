/*
 * Callback object handed to the QQ share call in QqShareRunnable3. Its error, cancel and
 * completion methods have empty bodies, so the share outcome changes nothing on screen.
 */
package com.example.huihui.ui;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

final class QqShareListener3 implements IUiListener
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
    
    final QqShareRunnable3 runnable;
    
    
    QqShareListener3( final QqShareRunnable3 runnable )
    {
        super();
        this.runnable = runnable;
    }
}
