/*
 * Shows a paged, pull-to-refresh list of transaction records. The fields page and recordUrl are
 * shared state. onRefresh resets page to 1 and onLoadMore increments it, and both call
 * loadRecords, which starts TransactionRecordsTask with the URL and the page number as strings.
 * Checking the income radio in onCreate fires RecordTypeCheckListener once with this activity.
 * Tapping a row serializes its JSONObject and opens TransactionInfoActivity with it under
 * "transaction".
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.huihui.adapter.PaymentRecordAdapter;
import com.example.huihui.config.AppKeys;
import com.example.huihui.util.ActivityLauncher;
import com.example.huihui.widget.LoadListener;
import com.example.huihui.widget.XListView;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class PaymentRecordActivity extends BaseActivity implements OnItemClickListener, LoadListener{
	
	private RadioGroup typeRadioGroup;
	Activity  context;
    private RadioButton incomeRadio;
   
    private Button cashButton;
	/**
	 * Starts as the income key; it is package-visible, so other classes in the package can change
	 * which records are requested.
	 */
	String recordUrl = AppKeys.incomeKey;
	int page = 1;
	XListView recordList;
	TextView emptyText;
	PaymentRecordAdapter recordAdapter;
	static String TAG = "PaymentRecordActivity";
	@Override
	public final void onRefresh() {
		// Both indicators are finished at once, before the new request starts, not when it
		// completes.
		recordList.finishRefresh();
		recordList.finishLoadMore();
		recordList.setHeaderTime("刚刚");
		// A refresh always requests the first page again.
		page = 1;
		loadRecords();
	}

	@Override
	public final void onLoadMore() {
		recordList.finishLoadMore();
		// page is advanced before the request, so going from page 1 asks for page 2; it is never
		// rolled back if the load fails.
		page = page + 1;
		loadRecords();
	}
	
	public final void loadRecords(){
		new TransactionRecordsTask(this).execute(new String[] { recordUrl, String.valueOf(page) });
	}

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);	
		context = this;
		setContentView(R.layout.tran_records);
		initTitleBar();
		initBackButton();	
	    initHomeButton();
		recordList = (XListView)findViewById(R.id.listView_record);	
		recordList.setPullLoadEnabled(true);
		recordList.setPullRefreshEnabled(true);
		recordAdapter = new PaymentRecordAdapter();
		recordList.setRefreshListener(this);
		recordList.setAdapter(recordAdapter);		
		recordList.setOnItemClickListener(this);
		emptyText = (TextView)findViewById(R.id.txt_notran);
		incomeRadio = (RadioButton)findViewById(R.id.radio_income);	
	    typeRadioGroup = (RadioGroup)findViewById(R.id.radioGroup_list);
		typeRadioGroup.setOnCheckedChangeListener(new RecordTypeCheckListener(this));
		// Checked after the listener is attached, so the type listener runs once for the initial
		// selection.
		incomeRadio.setChecked(true);	
		cashButton = (Button)findViewById(R.id.btnGetcash);	
   
        cashButton.setOnClickListener(new CashRecordClickListener(this));

	}

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions are one ahead of adapter indexes here: position 1 maps to adapter item 0.
        JSONObject data = (JSONObject) recordAdapter.getItem(position - 1);
        // The whole record travels as its JSON text under the key "transaction".
        BasicNameValuePair transaction = new BasicNameValuePair("transaction", data.toString());
        ActivityLauncher.startWithParams(context, TransactionInfoActivity.class, new NameValuePair[]{transaction});	
    }


}
