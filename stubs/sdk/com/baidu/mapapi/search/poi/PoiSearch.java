// Stand-in for the Baidu map SDK: the place-search service can't be had here, so every search answers "no result".
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

public class PoiSearch {
    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /**
     * Ignores the option and always answers an empty PoiResult marked RESULT_NOT_FOUND, where the
     * Baidu SDK queries its online place search.
     */
    public boolean searchInCity(PoiCitySearchOption option) {
        final OnGetPoiSearchResultListener target = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (target != null) {
                    target.onGetPoiResult(new PoiResult());
                }
            }
        });
        return true;
    }

    /**
     * Likewise ignores the uid and always answers RESULT_NOT_FOUND.
     */
    public boolean searchPoiDetail(PoiDetailSearchOption option) {
        final OnGetPoiSearchResultListener target = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (target != null) {
                    target.onGetPoiDetailResult(new PoiDetailResult());
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
