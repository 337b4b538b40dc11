/*
 * Screen showing an agency list next to a WebView. onCreate builds the expandable-list adapter and
 * starts AgencyListTask. It then configures the WebView with JavaScript on, zoom off, passwords
 * and form data not saved, and AgencyWebViewClient handling navigation.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import org.json.JSONArray;

public class ActivityAgency extends BaseActivity{
    Activity activity = this;
    LinearLayout emptyLayout;
    WebView webView;
    ExpandableListView expandableList;
    JSONArray agencyArray;
    AgencyListAdapter agencyAdapter;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agency);
        initTitleBar();
        initBackButton();
        initBackButton();
        expandableList = (ExpandableListView) findViewById(R.id.expandablelist);
        agencyAdapter = new AgencyListAdapter(this, activity);
        webView = (WebView) findViewById(R.id.webView);
        emptyLayout = (LinearLayout) findViewById(R.id.layout_noagency);
        // The task starts before the WebView settings are applied, but its main-thread results
        // arrive only after onCreate returns.
        new AgencyListTask(this).execute("");
        WebSettings webSettings = webView.getSettings(); 
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webView.setWebViewClient(new AgencyWebViewClient(this));
    }
    
    @Override
    protected void onResume() {
        super.onResume();
    }
}
