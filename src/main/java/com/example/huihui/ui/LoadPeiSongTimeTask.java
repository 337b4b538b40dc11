/*
 * Fetches the member's default delivery address and the available delivery times for the takeout
 * order screen. A wait dialog is shown before the request and dismissed when it ends. The
 * worker-thread request sends the member ID and a signing key. On the UI thread, the reply's first
 * DefaultAddress fills the contact and address views and sets addressId. The PsTime object is kept
 * in pendingObject, and its first TimesList entry becomes the preselected arrival time.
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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class LoadPeiSongTimeTask extends AsyncTask
{
    /**
     * Returns the parsed reply, or null if the request or JSON parsing throws; the cause is logged
     * under the order screen's tag.
     */
    private JSONObject fetchPeiSongTime()
    {
        JSONObject resultJson = null;
        try
        {
            String memberId = UserInfoPrefs.getUserInfo( activity.activity , AppKeys.memberIdKey );
            NameValuePair memberIdPair = new BasicNameValuePair( "MemberID" , memberId );
            NameValuePair key2Pair = SignKeyBuilder.buildKeyParam( activity.activity );
            String json = HttpUtils.request( activity.activity , "http://203.0.113.10:8010/ShopApi/CloudMenuPeiSongTime.ashx" , memberIdPair , key2Pair );
            resultJson = new JSONObject( json );
        }
        catch ( Exception e )
        {
            Log.e( ActivityMenuWaimaiOrder.logTag , "网络请求失败" , e );
        }
        return resultJson;
    }
    
    
    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        // Shown here, on the UI thread before doInBackground starts, and closed in onPostExecute
        // on every path.
        DialogHelper.show2( activity.activity , activity.activity.getString( R.string.message_title_tip ) , activity.activity.getString( R.string.message_wait_load_data ) );
    }
    
    
    @Override
    protected Object doInBackground( final Object... params )
    {
        return fetchPeiSongTime();
    }
    
    
    @Override
    protected void onPostExecute( final Object result )
    {
        JSONObject resultJson = (JSONObject)result;
        Activity acti = activity.activity;
        // Runs before any branch, so the dialog shown in onPreExecute is closed whether the reply
        // is null, unsuccessful or unparseable.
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
                boolean sucess = resultJson.getBoolean( "status" );
                if ( sucess )
                {
                    JSONArray addressJsons = resultJson.getJSONArray( "DefaultAddress" );
                    // pendingObject is assigned before the address is examined, so later code on
                    // the screen can reach the full PsTime object even if the time list is empty.
                    activity.pendingObject = resultJson.getJSONObject( "PsTime" );
                    // An empty address array hides the filled-address block and shows the
                    // no-address view; addressId is then left as it was.
                    if ( addressJsons == null || addressJsons.length() == 0 )
                    {
                        activity.hasAddressLayout.setVisibility( View.GONE );
                        activity.noAddressView.setVisibility( View.VISIBLE );
                    }
                    else
                    {
                        activity.hasAddressLayout.setVisibility( View.VISIBLE );
                        activity.noAddressView.setVisibility( View.GONE );
                        // Only index 0 is used; any further addresses in the array are ignored.
                        activity.addressId = addressJsons.getJSONObject( 0 ).getString( "AddressID" );
                        activity.contactNameView.setText( addressJsons.getJSONObject( 0 ).getString( "LinkName" ) );
                        activity.contactPhoneView.setText( addressJsons.getJSONObject( 0 ).getString( "LinkPhone" ) );
                        // Parts are joined with no separator. For example, ProvinceName "P",
                        // CityName "C", AreaName "A" and Address "12 Road" display as "PCA12
                        // Road".
                        activity.addressView.setText( addressJsons.getJSONObject( 0 ).getString( "ProvinceName" ) + addressJsons.getJSONObject( 0 ).getString( "CityName" ) + addressJsons.getJSONObject( 0 ).getString( "AreaName" ) + addressJsons.getJSONObject( 0 ).getString( "Address" ) );
                    }
                    // The time fields are set only when TimesList has at least one entry.
                    // Otherwise deliveryTime, extraNote and the arrival label keep their previous
                    // values.
                    if ( activity.pendingObject != null && (activity.pendingObject.getJSONArray( "TimesList" ) != null) && (activity.pendingObject.getJSONArray( "TimesList" ).length() != 0) )
                    {
                        activity.deliveryTime = activity.pendingObject.getString( "Date" );
                        activity.extraNote = activity.pendingObject.getJSONArray( "TimesList" ).getJSONObject( 0 ).getString( "Time" );
                        // The label prefixes the first slot with "今天 ", so a Time of "12:30" shows
                        // as "今天 12:30". extraNote holds the bare "12:30" and deliveryTime holds
                        // Date.
                        activity.arriveTimeView.setText( "今天 " + activity.pendingObject.getJSONArray( "TimesList" ).getJSONObject( 0 ).getString( "Time" ) );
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
    
    private final ActivityMenuWaimaiOrder activity;
    
    
    private LoadPeiSongTimeTask( final ActivityMenuWaimaiOrder activity )
    {
        this.activity = activity;
    }
    
    
    LoadPeiSongTimeTask( final ActivityMenuWaimaiOrder activity , final byte accessFlag )
    {
        this( activity );
    }
    
}
