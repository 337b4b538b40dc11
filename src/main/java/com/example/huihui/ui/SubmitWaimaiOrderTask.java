/*
 * Submits a takeout cloud-menu order and moves to the payment screen on success. doInBackground
 * sends the member ID, a signing key and the goods string. It also sends delivery time, remark,
 * contact name, phone and address, with isWaiMai fixed at "1" and the dine-in fields left empty.
 * onPostExecute parses the reply on the UI thread. If the reply succeeds, the pay screen starts
 * with the new order ID, and this screen and the cloud-menu list screen both finish.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.example.huihui.config.AppKeys;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.ActivityLauncher;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.SignKeyBuilder;
import com.example.huihui.util.ToastUtil;
import com.example.huihui.util.UserInfoPrefs;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class SubmitWaimaiOrderTask extends AsyncTask
{
    /**
     * Expects six strings in this order: goods, delivery time, remark, contact name, contact
     * phone, address. If fewer are given, the index exception is caught below, null is returned
     * and the network-error toast appears.
     */
    private JSONObject submitOrder( final String[] params )
    {
        JSONObject resultJson = null;
        try
        {
            String memberId = UserInfoPrefs.getUserInfo( activity.activity , AppKeys.memberIdKey );
            NameValuePair memberIdPair = new BasicNameValuePair( "memberid" , memberId );
            
            NameValuePair keyPair = SignKeyBuilder.buildKeyParam( activity.activity );
            
            // Shop, seat, person count and booking time are sent as empty strings because a
            // takeout order has no table booking.
            NameValuePair merchantShopPair = new BasicNameValuePair( "merchantShopId" , "" );
            NameValuePair dishsPair = new BasicNameValuePair( "goods" , params[0] );
            NameValuePair seatPair = new BasicNameValuePair( "seatId" , "" );
            NameValuePair personsPair = new BasicNameValuePair( "cloudMenuPerson" , "" );
            NameValuePair dateTimePair = new BasicNameValuePair( "bookDateTime" , "" );
            // "1" marks the order as takeout, the value the order-success screen treats as
            // anything other than dine-in "0".
            NameValuePair isWaimaiPair = new BasicNameValuePair( "isWaiMai" , "1" );
            NameValuePair merchantsPair = new BasicNameValuePair( "merchantId" , activity.merchantId );
            NameValuePair peisongTimePair = new BasicNameValuePair( "peiSongTime" , params[1] );
            NameValuePair remarkPair = new BasicNameValuePair( "remark" , params[2] );
            NameValuePair linkNamePair = new BasicNameValuePair( "linkName" , params[3] );
            NameValuePair linkPhonePair = new BasicNameValuePair( "linkPhone" , params[4] );
            NameValuePair addressPair = new BasicNameValuePair( "address" , params[5] );
            // Pairs are sent in the listed order; merchantId comes from the screen rather than
            // from params.
            String json = HttpUtils.request( activity.activity , "http://203.0.113.10:8010/ShopApi/AddCloudMenuOrder_1.ashx" , 
            		memberIdPair ,
            		keyPair ,
            		merchantShopPair , 
            		dishsPair , 
            		seatPair ,
            		personsPair ,
            		dateTimePair ,
            		isWaimaiPair,
                    merchantsPair ,
                    peisongTimePair ,
                    remarkPair ,
                    linkNamePair ,
                    linkPhonePair ,
                    addressPair );
            // A non-JSON body throws here and is caught below, which also yields null.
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
    }
    
    
    @Override
    protected Object doInBackground( final Object... params )
    {
        // params must be an actual String[] with at least six elements, such as execute(new
        // String[]{...}).
        return submitOrder( (String[])params );
    }
    
    
    @Override
    protected void onPostExecute( final Object result )
    {
        JSONObject resultJson = (JSONObject)result;
        Activity acti = activity.activity;
        // Runs first on every path; this task never shows a dialog itself.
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
                    // 下单成功
                    ToastUtil.show( acti , resultJson.getString( "msg" ) );
                    // A missing CloudMenuOrderId throws JSONException after the success toast was
                    // already shown. The catch then toasts again and nothing navigates.
                    String orderId = resultJson.getString( "CloudMenuOrderId" );
                    NameValuePair merchantIdPair = new BasicNameValuePair( "merchantId" , activity.merchantId );
                    NameValuePair orderIdPair = new BasicNameValuePair( "orderId" , orderId );
                    NameValuePair selectSeatPair = new BasicNameValuePair( "IsSelectSeat" , "2" );
                    // IsSelectSeat is fixed at "2" for takeout. The pay screen is started before
                    // the two finish calls so it has a launching activity.
                    ActivityLauncher.startWithParams( acti , ActivityMenuOrderPay.class , new NameValuePair[] { merchantIdPair , orderIdPair , selectSeatPair } );
                    // Both the menu list and this order screen are finished so that back from
                    // payment does not return to the submitted order form.
                    activity.cloudMenuList.finish();
                    activity.finish();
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
     * Takeout order screen that supplies merchantId, cloudMenuList and the activity used for
     * requests and navigation.
     */
    private final ActivityMenuWaimaiOrder activity;
    
    
    private SubmitWaimaiOrderTask( final ActivityMenuWaimaiOrder activity )
    {
        this.activity = activity;
    }
    
    
    /**
     * Package entry point for creating the task; it delegates to the private constructor.
     */
    SubmitWaimaiOrderTask( final ActivityMenuWaimaiOrder activity , final byte accessFlag )
    {
        this( activity );
    }
    
}
