/*
 * Requests place-name suggestions from the Baidu suggestion search as the user types, using the
 * current keyword and the city typed in the city field. Results go to whatever listener the search
 * screen registered on suggestionSearch.
 */
package com.example.huihui.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.example.huihui.R;

/**
 * POI搜索建议文字变化监听
 *
 */
final class PoiSuggestionWatcher implements TextWatcher
{
	PoiSuggestionWatcher(PoiSearchActivity poisearchactivity) {
		poiActivity = poisearchactivity;
	}
	@Override
    public void afterTextChanged(Editable s) {
        
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
   
    }
    @Override
    public void onTextChanged(CharSequence cs, int start, int before, int count) {

        // Empty text, for example after clearing the field, sends no request.
        if (cs.length() <= 0)
            return;
        // The city is read again on every change, so editing the city field affects the next
        // keystroke's search.
        EditText et=(EditText)poiActivity.findViewById(R.id.city);
        String city = et.getText().toString();
        /**
         * 使用建议搜索服务获取建议列表
         */
        poiActivity.suggestionSearch
                .requestSuggestion((new SuggestionSearchOption())
                        .keyword(cs.toString()).city(city));
    }
    private final PoiSearchActivity poiActivity;
}
