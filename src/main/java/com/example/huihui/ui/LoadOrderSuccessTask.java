/*
 * Loads the details of a placed cloud-menu order and fills the ActivityOrderMenuSuccess screen
 * with them. doInBackground runs on a worker thread and posts the member ID, a signing key and the
 * order ID to the order-message endpoint. onPostExecute runs on the UI thread and reads the JSON
 * reply. It shows either the dine-in block or the takeout block, and fills that block's text views
 * from the reply. A failed request, a false status or a missing reply field each end in a toast
 * instead.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.example.huihui.config.AppKeys;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.SignKeyBuilder;
import com.example.huihui.util.ToastUtil;
import com.example.huihui.util.UserInfoPrefs;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class LoadOrderSuccessTask extends AsyncTask
{
    /**
     * Returns the parsed reply, or null when anything in the try block throws: a missing
     * params[0], a network error, or a body that is not a JSON object. The cause is only logged.
     */
    private JSONObject submitOrderQuery( final String[] params )
    {
        JSONObject resultJson = null;
        try
        {
            String memberId = UserInfoPrefs.getUserInfo( activity.activity , AppKeys.memberIdKey );
            NameValuePair memberIdPair = new BasicNameValuePair( "MemberID" , memberId );
            NameValuePair keyPair = SignKeyBuilder.buildKeyParam( activity.activity );
            NameValuePair orderIdPair = new BasicNameValuePair( "CloudMenuOrderID" , params[0] );
            // The three pairs are sent in the order member ID, key, order ID.
            String json = HttpUtils.request( activity.activity , "http://203.0.113.10:8010/ShopApi/SuccessOrderMsg.ashx" , memberIdPair , keyPair , orderIdPair );
            resultJson = new JSONObject( json );
        }
        catch ( Exception e )
        {
            Log.e( ActivityOrderMenuSuccess.TAG , "网络请求失败" , e );
        }
        return resultJson;
    }
    
    
    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
    }
    
    
    @Override
    protected Object doInBackground( final Object... params )
    {
        // params must be a String[] instance, as when execute is called with new
        // String[]{orderId}. Calling execute("id") builds an Object[], and this cast then throws
        // ClassCastException.
        return submitOrderQuery( (String[])params );
    }
    
    
    @Override
    protected void onPostExecute( final Object result )
    {
        JSONObject resultJson = (JSONObject)result;
        Activity acti = activity.activity;
        // Dismissing comes before the branches, so it runs on every outcome, including the
        // network-failure toast.
        DialogHelper.dismiss();
        if ( resultJson == null )
        {
            // 网络故障
            ToastUtil.show( acti , acti.getString( R.string.message_response_error ) );
        }
        else
        {
            try
            {
                // getBoolean throws JSONException when "status" is absent or is not a boolean.
                // That case falls to the catch below and toasts the parser message.
                boolean sucess = resultJson.getBoolean( "status" );
                if ( sucess )
                {
                    // Only the exact string "0" selects dine-in. Any other IsWaiMai value,
                    // including "1" or an empty string, shows the takeout block.
                    if ( resultJson.getString( "IsWaiMai" ).equals( "0" ) )
                    {
                        // 堂食
                        activity.takeoutLayout.setVisibility( View.GONE );
                        activity.reservationLayout.setVisibility( View.VISIBLE );
                        // selectSeatFlag decides the label and its value. "0" shows the booker's
                        // LinkName; anything else shows the CloudMenuPerson head count.
                        if ( activity.selectSeatFlag.equals( "0" ) )
                        {
                            activity.orderPersonText.setText( "预订人" );
                            activity.nameText.setText( resultJson.getString( "LinkName" ) );
                        }
                        else
                        {
                            activity.orderPersonText.setText( "预订人数" );
                            activity.nameText.setText( resultJson.getString( "CloudMenuPerson" ) );
                        }
                        // Fields are set one by one. If BookDateTime is missing, the layouts and
                        // shop name are already updated and the date and address keep their old
                        // text.
                        activity.shopText.setText( resultJson.getString( "ShopName" ) );
                        activity.dateText.setText( resultJson.getString( "BookDateTime" ) );
                        activity.addressText.setText( resultJson.getString( "ShopAddress" ) );
                    }
                    else
                    {
                        // 外卖
                        activity.takeoutLayout.setVisibility( View.VISIBLE );
                        activity.reservationLayout.setVisibility( View.GONE );
                        activity.linkNameText.setText( resultJson.getString( "LinkName" ) );
                        activity.phoneText.setText( resultJson.getString( "LinkPhone" ) );
                        activity.deliveryDateText.setText( resultJson.getString( "PeiSongTime" ) );
                        activity.deliveryAddressText.setText( resultJson.getString( "Address" ) );
                    }
                }
                else
                {
                    ToastUtil.show( acti , resultJson.getString( "msg" ) );
                }
            }
            catch ( JSONException e )
            {
                ToastUtil.show( acti , e.getMessage() );
            }
        }
    }
    
    /**
     * Order-success screen whose views and flags this task reads and writes; it must outlive the
     * request.
     */
    final ActivityOrderMenuSuccess activity;
    
    
    private LoadOrderSuccessTask( final ActivityOrderMenuSuccess activity )
    {
        this.activity = activity;
    }
    
    
    /**
     * Package entry point for creating the task; it delegates to the private constructor.
     */
    LoadOrderSuccessTask( final ActivityOrderMenuSuccess activity , final byte accessFlag )
    {
        this( activity );
    }
    
}
