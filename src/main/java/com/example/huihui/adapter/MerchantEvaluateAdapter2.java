/*
 * Backs a check-box list of users from a JSONArray of objects carrying NickName and Account.
 * Selection lives in the static checkedStates vector, indexed by list position and shared by every
 * instance. getView copies each flag into its row's check box, and EvaluateCheckClickListener
 * flips the flag, adjusts selectedCount and notifies the optional selection listener. Something
 * outside this adapter must fill checkedStates with one Boolean per row before the list draws,
 * because nothing here adds entries.
 */
package com.example.huihui.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.example.huihui.ui.MyUsers;
import com.example.huihui.ui.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MerchantEvaluateAdapter2 extends BaseAdapter implements View.OnClickListener {
    private static String TAG = "MerchantEvaluateAdapter";
    /**
     * Changed only by EvaluateCheckClickListener; clearItems and setItems do not reset it.
     */
    public int selectedCount;
    MyUsers activity;
    private JSONArray items;
    OnSelectedCountChangeListener selectionListener;
    public static List<String> selectedIds = new ArrayList<String>();
    /**
     * Flags are keyed by position, not by item, so after setItems or appendItems they stay at the
     * same indexes.
     */
    public static Vector<Boolean> checkedStates = new Vector<Boolean>();
    
    public MerchantEvaluateAdapter2(MyUsers activity) {
        this.items = new JSONArray();
        this.selectedCount = 0;
        this.selectionListener = null;
        this.activity = activity;
    }

    public final void clearItems() {
    	items = new JSONArray();
        notifyDataSetChanged();
    }

    public final void setSelectionListener(OnSelectedCountChangeListener onselectedcountchangeListener) {
        selectionListener = onselectedcountchangeListener;                                                              // 设置选择变化监听器
    }

    /**
     * A null array is ignored and the current rows stay; otherwise the caller's array itself
     * becomes the data.
     */
    public final void setItems(JSONArray jsonarray) {
        if (jsonarray != null) {
        	items = jsonarray;
            notifyDataSetChanged();
        }
    }
    
    /**
     * Copies each element onto the end of the current array. A JSONException from items.get
     * propagates before notifyDataSetChanged, leaving the elements copied so far in place.
     */
    public final void appendItems(JSONArray items) throws JSONException {
        if(items == null)
            return;
        for(int i = 0; i < items.length(); i++)
            this.items.put(items.get(i));

        notifyDataSetChanged();
    }

    
    @Override
    public final int getCount() {
        return items.length();                                                                                          // 返回内容的总数量
    }

    @Override
    public final Object getItem(int position) {
        // An out-of-range position is logged and yields null.
        Object obj = null;
        try {
            obj=items.get(position);
        }catch (JSONException e) {
            Log.e(TAG, "", e);
        }
        return obj;                                                                                 // 获取position位置上的jsonobject对象
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup viewgroup) {
        JSONObject orderInfo;
        EvaluateViewHolder orderItem;
        try {
            orderInfo = items.getJSONObject(position);
            // A recycled row already carries its holder as its tag; a new row is inflated and its
            // views are looked up once and cached.
            if (convertView != null) {
                orderItem = (EvaluateViewHolder)convertView.getTag();
            }else {
                orderItem = new EvaluateViewHolder();
                convertView = LayoutInflater.from(viewgroup.getContext()).inflate(R.layout.my_users_item, null);
                
                orderItem.checkBox = ((CheckBox)convertView.findViewById(R.id.isselected));
                orderItem.nickNameView = ((TextView)convertView.findViewById(R.id.nickName));
                orderItem.accountView = ((TextView)convertView.findViewById(R.id.phone));
                convertView.setTag(orderItem);
            }
            
            // A recycled check box keeps the state of the row it last showed, so each bind forces
            // it to match checkedStates[position]. setChecked is only called when the two differ.
            // A missing entry throws here, outside the JSONException catch.
            if (checkedStates.get(position).booleanValue()) {
            	
				if (orderItem.checkBox.isChecked()) {
					
				} else {
					orderItem.checkBox.setChecked(true);
				}
			} else {
				if (orderItem.checkBox.isChecked()) {
					orderItem.checkBox.setChecked(false);
				} else {

				}
			}
            // 设置必要基本信息
            orderItem.nickNameView.setText(orderInfo.getString("NickName")); 	// 昵称
            orderItem.accountView.setText(orderInfo.getString("Account")); 		// 账号
            // A fresh listener on every bind ties the box to this position and holder, since the
            // row may have shown another position before.
            orderItem.checkBox.setOnClickListener(new EvaluateCheckClickListener(this, position, orderItem));
        } catch (JSONException e) {
            // On a missing key the row is returned with only the fields bound before the failure.
            Log.e(TAG, "", e);
        }
        return convertView;
    }


	@Override
	public void onClick(View arg0) {
	}

}
