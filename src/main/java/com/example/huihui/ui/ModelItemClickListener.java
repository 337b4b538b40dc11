/*
 * Item handler for the model popup. It records the tapped position on the detail activity and in
 * CategoryAdapter's static selection, then looks up that row's CloudMenuModelID in bankList. It
 * starts a ChangeModelTask with that id and closes the popup.
 */
package com.example.huihui.ui;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.example.huihui.adapter.CategoryAdapter;

import org.json.JSONException;

final class ModelItemClickListener implements AdapterView.OnItemClickListener {
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int i,
			long l) {
		try {
			
			popup.detailActivity.pendingCount = i;
			Log.d(MerchantDetailActivity.logTag, (new StringBuilder("position:")).append(popup.detailActivity.pendingCount).toString());
			
			CategoryAdapter.selectedPosition = i;
			
			// Position i indexes bankList directly, which matches because ModelListLoader built
			// selectedList from bankList in the same order.
			String modelID = popup.detailActivity.bankList.getJSONObject(i).getString("CloudMenuModelID");
			
			ChangeModelTask changeModelTask = new ChangeModelTask(popup.detailActivity, (byte) 0);
			String params[] = new String[]{modelID};
			changeModelTask.execute(params);
			
			popup.dismiss();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	ModelItemClickListener(ModelPopupWindow popupWindow) {
		popup = popupWindow;
	}

	final ModelPopupWindow popup;
}
