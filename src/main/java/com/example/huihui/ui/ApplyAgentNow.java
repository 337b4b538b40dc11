/*
 * Agent application screen: onCreate resets CategoryAdapter's shared selection, wires the pick
 * button to a popup listener and the submit button to a submit listener, then starts
 * LoadAgentLevelsTask.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.example.huihui.R;
import com.example.huihui.adapter.CategoryAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class ApplyAgentNow extends BaseActivity {
	static String tag = "ApplyAgentNow";
	Activity activity = this;
	EditText agentEdit;
	Button selectAgentButton;
	ListView agentListView;
	CategoryAdapter agentHelper;
	AgentLevelPopup agentAdapter;
	JSONArray agentArray;
	String selectedAgent;
	
	private Button submitButton;
	List<String> agentNames = new ArrayList<String>();

	int selectedIndex = 0;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apply_agent);
		initTitleBar();
        initBackButton();
        initHomeButton();
		// selectedPosition is static and outlives this screen, so it is reset to the first entry
		// before the levels load; otherwise an earlier pick would carry over.
		CategoryAdapter.selectedPosition = 0;
		
		agentEdit = (EditText)findViewById(R.id.etAgent);
		selectAgentButton = (Button) findViewById(R.id.btnSelectAgent);
		selectAgentButton.setOnClickListener(new AgentLevelPopupClickListener(this));
		
		submitButton = (Button) findViewById(R.id.btnSubmit);
		submitButton.setOnClickListener(new SubmitAgentClickListener(this));
		
		new LoadAgentLevelsTask(this, (byte) 0).execute();
	}
	
}
