/*
 * Builds an editor for the attribute list held in the shared MyCloudMenuAdd.attributeObject under
 * "AttributeList". Each attribute becomes a row with its name, a collapse arrow, plus and minus
 * buttons and a nested list of value rows. Every listener gets the attribute position, and value
 * listeners also get the value index, so edits and removals can be written back into the JSON.
 * Rows are rebuilt from scratch by clearing the container first, so calling the loaders again
 * after the JSON changes redraws the screen from the current data.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCloudMenuCustom extends BaseActivity{
	static String TAG="MyCloudMenuCustom";
	private Activity activity;
	private ImageButton addButton;
	private Button submitButton;
	private MyCloudMenuAdd menuAdd;
	/**
	 * Container for the attribute rows; loadAttributeViews empties it and refills it with one row
	 * per attribute.
	 */
	LinearLayout classCustomLayout;
	
	public MyCloudMenuCustom() {
		
		this.activity=this;
	}
	/**
	 * 设置属性值
	 * @param valueList
	 */
	final void addValueViews(LinearLayout valueList, final int position, JSONArray valueListArray) {
		valueList.removeAllViews();
		for(int i = 0; i < valueListArray.length(); i++)
		{
			// Each entry has its own try, so an entry that is not an object or has no "Value"
			// loses only its row, and the later entries are still built.
			try {
				// Copied into a final local so each row's listeners keep their own index rather
				// than the loop counter.
				final int index = i;
				JSONObject valueItem = valueListArray.getJSONObject(i);
				View convertView = LayoutInflater.from(this).inflate(R.layout.activity_menu_add_custom_item, null);
				Button btnMinus = (Button) convertView.findViewById(R.id.btnMinus);
				EditText etValue = (EditText) convertView.findViewById(R.id.etValue);
				etValue.setText(valueItem.getString("Value"));
				etValue.addTextChangedListener(new ValueTextWatcher(this,position,index));
				btnMinus.setOnClickListener(new ValueDeleteClickListener(this,valueListArray,index,position,valueList));				
				valueList.addView(convertView);	
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	//设置分类和属性
	void loadAttributeViews(JSONArray attrArray) {
		classCustomLayout.removeAllViews();
		for(int i = 0; i < attrArray.length(); i++)
		{
			try {
				final int position = i;
				JSONObject attrItem = attrArray.getJSONObject(i);
				
				View convertView = LayoutInflater.from(this).inflate(R.layout.activity_menu_add_custom_class_item, null);
					
				Button btnMinus =(Button)convertView.findViewById(R.id.btnMinus);
				Button btnPlus = (Button) convertView.findViewById(R.id.btnPlus);
				ImageView ivPicture =(ImageView)convertView.findViewById(R.id.ivPicture);
				EditText etValue = (EditText) convertView.findViewById(R.id.etValue);
				LinearLayout lvCustom = (LinearLayout)convertView.findViewById(R.id.lv_custom);
				etValue.setText(attrItem.getString("AttributeName"));
				
				etValue.addTextChangedListener(new AttributeNameWatcher(this,position));
				
				// getJSONArray throws when "ValueList" is absent, which drops the whole attribute
				// row; an empty array instead shows the row collapsed with arrow_up.
				JSONArray valueListarray = attrItem.getJSONArray("ValueList");
				if(valueListarray==null||valueListarray.length()==0)
				{
					ivPicture.setImageResource(R.drawable.arrow_up);
					lvCustom.setVisibility(View.GONE);
				}
				else
				{
					ivPicture.setImageResource(R.drawable.arrow_down);
					lvCustom.setVisibility(View.VISIBLE);
					// The nested rows are built with this attribute's position, so their listeners
					// address attrArray[position].ValueList.
					this.addValueViews(lvCustom, position, attrItem.getJSONArray("ValueList"));
				}
				// The toggle listener receives both the value area and the arrow so it can switch
				// the visibility and the icon together.
				ivPicture.setOnClickListener(new ToggleVisibilityListener(this,lvCustom,ivPicture));
				btnMinus.setOnClickListener(new RemoveAttributeListener(this,position));
		
				// The plus listener gets the attribute object itself along with the arrow and
				// value area, so it can add to this attribute's ValueList and expand the row.
				btnPlus.setOnClickListener(new ValueListToggleListener(this,attrItem,position,ivPicture,lvCustom));
							
				classCustomLayout.addView(convertView);		
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_menu_add_custom);
		
		initTitleBar();
		initBackButton();
		initHomeButton();
		menuAdd=MyCloudMenuAdd.getInstance();
		
		submitButton = (Button) findViewById(R.id.btnSubmit);
		addButton=(ImageButton) findViewById(R.id.btnAdd);
		classCustomLayout=(LinearLayout) this.findViewById(R.id.lv_classCustom);
		addButton.setOnClickListener(new AddAttributeListener(this));
		
		submitButton.setOnClickListener(new ConfirmAttributeListener(this));
		
		// attributeObject is static state owned by MyCloudMenuAdd; if it has no "AttributeList"
		// the exception is caught and the layout stays empty.
		try {
			classCustomLayout.setVisibility(View.VISIBLE);
			this.loadAttributeViews(MyCloudMenuAdd.attributeObject.getJSONArray("AttributeList"));
		} catch (JSONException e) {
			e.printStackTrace();
		}	
	}

}
