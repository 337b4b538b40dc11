/*
 * Binds invitation records into invite_records_item rows with a view-holder tag. AppKeys.joinedKey
 * picks one of two layouts: joined members with nickname, phone, status, real name and date and no
 * button, or pending invitations with an action button. For a pending row, getView builds an
 * InviteRecordClickListener that carries the row's status, invite code text, phone, name and sex.
 * That listener reads the activity field to open the next screen. clear, setData and appendData
 * replace or extend the records and redraw.
 */
package com.example.huihui.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.example.huihui.config.AppKeys;
import com.example.huihui.ui.InviteRecordActivity;
import com.example.huihui.ui.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 邀请记录adapter
 *
 */
public class InviteRecordAdapter extends BaseAdapter {
	private static String TAG = "GradeAdapter";
	private JSONArray records = new JSONArray();
	
	/**
	 * Package-private so that InviteRecordClickListener can start activities from it.
	 */
	InviteRecordActivity  activity;
	
    public InviteRecordAdapter(InviteRecordActivity _activity) {
        activity = _activity;
    }
	
    public void clear(){
    	records = new JSONArray();
    	notifyDataSetChanged();
    }
	
	public void setData(JSONArray _orders){
		if(_orders != null){
			records = _orders;
			notifyDataSetChanged();
		}
	}

	/**
	 * Appends into the current array, which after setData is the caller's own; a throw partway
	 * through leaves the added items in place without a redraw.
	 */
	public void appendData(JSONArray result) throws JSONException {
		if(result != null){
			for(int i=0;i<result.length();i++)
				records.put(result.get(i));
			notifyDataSetChanged();
		}
	}


	@Override
	public int getCount() {
		return records.length();
	}

	@Override
	public Object getItem(int position) {
		Object obj = null;
		try{
			obj = records.get(position);
		} catch (JSONException e) {
			Log.e(TAG, "", e);
		}
		
		return obj;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		InviteRecordHolder holder;
		JSONObject record;
		
		try {
			record = records.getJSONObject(position);
			
			//标识布局是否被缓存过
			if (convertView == null) {
				holder = new InviteRecordHolder();
				convertView = LayoutInflater.from(parent.getContext()).inflate(
						R.layout.invite_records_item, null);
				
				holder.nicknameView = (TextView)convertView.findViewById(R.id.invite_nickname);
				holder.phoneView = (TextView)convertView.findViewById(R.id.invite_phone);
				holder.statusView = (TextView)convertView.findViewById(R.id.invite_status);
				holder.nameView = (TextView)convertView.findViewById(R.id.invite_name);
				holder.dateView = (TextView)convertView.findViewById(R.id.invite_date);
				holder.actionButton = (Button)convertView.findViewById(R.id.btn_look);
				convertView.setTag(holder);
			}else{
				holder = (InviteRecordHolder)convertView.getTag();
			}
			//受邀用户列表数据
			if(AppKeys.joinedKey.equals("Joined")){
				
				holder.actionButton.setVisibility(View.GONE);
				
				holder.nicknameView.setText(record.getString("NickName"));
				holder.phoneView.setText(record.getString("InvitePhone"));
				holder.statusView.setText("状态："+record.getString("MemberStatus"));
				holder.nameView.setText(record.getString("RealName"));
				holder.dateView.setText(record.getString("CreateDate"));
			}else{//邀请列表
				
				holder.nicknameView.setText(record.getString("InviteName"));
				holder.phoneView.setText(record.getString("InvitePhone"));
				String _status = record.getString("InviteStatus");
				// Pending rows show no status text; clearing also removes any text left in a
				// recycled row.
				holder.statusView.setText("");
				
				// Only the exact status "Invitation" counts as in progress; any other value is
				// shown as expired with a re-invite button.
				if(_status.equals("Invitation")){
					holder.nameView.setText("邀请中");
					holder.actionButton.setText("查看");
				}else{
					holder.nameView.setText("已过期");
					holder.actionButton.setText("重新邀请");
				}
				
				holder.dateView.setText(record.getString("InviteDate"));
				String message = record.getString("InviteCodeView");
				String phone = record.getString("InvitePhone");
				String _sex = record.getString("InviteSex");
				String name = record.getString("InviteName");
	
				// Set visible on every bind, so the button shows even on a recycled row view that
				// had it hidden.
				holder.actionButton.setVisibility(View.VISIBLE);

				// A fresh listener replaces the one left on a recycled button, so clicks always
				// use this record's values.
				holder.actionButton.setOnClickListener(new InviteRecordClickListener(this, _status, message,phone,name,_sex));
				
			}

		} catch (JSONException e) {
			e.printStackTrace();

		}
		
		return convertView;
		
		
	}
}
