/*
 * Drives the WebView inside ActivityHotel. It decides which link navigations load, and stores the
 * resulting URL in hotel.currentUrl, which HotelBackClickListener compares to choose between going
 * back and showing the exit dialog. After each page finishes, it injects a script tag. Its only
 * state outside the WebView is hotel.currentUrl.
 */
package com.example.huihui.ui;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class HotelWebViewClient extends WebViewClient
{

    final ActivityHotel hotel;

    private HotelWebViewClient(ActivityHotel activityhotel)
    {
        hotel = activityhotel;
    }

    /**
     * Ignores the byte argument and delegates to the private constructor.
     */
    HotelWebViewClient(ActivityHotel activityhotel, byte byte0)
    {
        this(activityhotel);
    }

    @Override
    public final void onPageFinished(WebView webview, String s)
    {
        super.onPageFinished(webview, s);
        Log.d("ActivityTrain", "11121212122222222222222222222");
        // The script creates a script element whose src is the finished page's own URL. When it
        // loads, the script hides the first element of class jalfjadsjf and calls myFunction, then
        // appends itself to the body. String.valueOf turns a null URL into the text "null" before
        // escaping.
        String s1 = (new StringBuilder(String.valueOf(new StringBuilder(String.valueOf(new StringBuilder(String.valueOf("var newscript = document.createElement(\"script\");")).append("newscript.src=\"").append(escapeJsString(String.valueOf(s))).append("\";").toString())).append("newscript.onload=function(){myFunction(document.getElementsByClassName('jalfjadsjf')[0].style.display = 'none');};").toString()))).append("document.body.appendChild(newscript);").toString();
        // Prefixing javascript: makes loadUrl run the script in the current page instead of
        // navigating.
        webview.loadUrl((new StringBuilder("javascript:")).append(s1).toString());
    }

    private static String escapeJsString(String value)
    {
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++)
        {
            char c = value.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9'))
            {
                sb.append(c);
            } else
            {
                String hex = Integer.toHexString(c);
                sb.append("\\u");
                // Pads the hex to four digits. A Java char never exceeds 0xffff, so four digits
                // always suffice.
                for (int j = hex.length(); j < 4; j++)
                    sb.append('0');
                sb.append(hex);
            }
        }
        return sb.toString();
    }

    /**
     * URLs in the listed set are not loaded here, except the train app's download links, which load
     * the train home page instead; every other URL loads in this same WebView.
     * Either way the URL is stored as currentUrl, which the back button compares against.
     * Returning true keeps the navigation out of other apps.
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView webview, String s)
    {
        if (s.equals("http://m.17u.cn/client/qr/26903253") || s.equals("http://m.ly.com/home/index.html") || s.equals("http://www.ly.com/?fromwap=1") || s.equals("http://m.ly.com/help/index.html") || s.equals("http://m.ly.com/member/") || s.equals("https://passport.ly.com/m/login.html?returnUrl=https%3A%2F%2Fpassport.ly.com%2Fm%2Flogin.html%3FreturnUrl%3Dhttp%253A%252F%252Fm.ly.com%252Fmember%252F") || s.equals("http://m.ly.com/tuan/hotel/list_226.html") || s.equals("https://passport.ly.com/m/login.html?returnUrl=http%3A%2F%2Fm.ly.com%2Fscenery%2F%3Frefid%3D40019126") || s.equals("https://passport.ly.com/m/login.html?returnUrl=http%3A%2F%2Fm.ly.com%2Fhotel%2F%3Frefid%3D40019126") || s.equals("https://passport.ly.com/m/login.html?returnUrl=http%3A%2F%2Fm.ly.com%2Fflightnew%2F%3Frefid%3D40019126") || s.equals("tel:4007-555-555") || s.equals("http://m.17u.cn/client/qr/42931179") || s.equals("http://m.17u.cn/client/qr/42931214") || s.equals("http://m.17u.cn/client/qr/42931218/flight%7Chome") || s.equals("http://m.tieyou.com/download/android.html?f=h_02") || s.equals("http://m.tieyou.com/download/android.html?f=h_04") || s.equals("http://m.tieyou.com/download/android.html?f=h_09"))
        {
            if (s.equals("http://m.tieyou.com/download/android.html?f=h_02") || s.equals("http://m.tieyou.com/download/android.html?f=h_04") || s.equals("http://m.tieyou.com/download/android.html?f=h_09"))
            {
                // s is reassigned so the log and currentUrl record the train home page that is
                // actually loaded, not the download link.
                s = "http://m.tieyou.com/jy/index.php?param=/default/home.html?utm_source=cityandcity";
                webview.loadUrl("http://m.tieyou.com/jy/index.php?param=/default/home.html?utm_source=cityandcity");
            }
        } else
        {
            webview.loadUrl(s);
        }
        Log.d("ActivityTrain", (new StringBuilder("url:")).append(s).toString());
        hotel.currentUrl = s;
        // Every path returns true, including the listed URLs that load nothing.
        return true;
    }
}
