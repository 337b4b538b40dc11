// Stand-in for the Baidu map SDK: the geocoding service hands on to the device's geocoder (android.location.Geocoder, on the application that SDKInitializer keeps). A point is answered with the address the device's geocoder gives for it, a city and address with the first place it finds under that name; "no result" where it has none.
package com.baidu.mapapi.search.geocode;

import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.io.IOException;
import java.util.List;

public class GeoCoder {
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean geocode(final GeoCodeOption option) {
        final OnGetGeoCoderResultListener target = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                GeoCodeResult result = new GeoCodeResult();
                String name = option.city != null && option.address != null && !option.address.contains(option.city)
                        ? option.city + option.address : option.address;
                Address found = name == null ? null : first(name, null);
                if (found != null) {
                    result.error = SearchResult.ERRORNO.NO_ERROR;
                    result.location = new LatLng(found.getLatitude(), found.getLongitude());
                    result.address = found.getAddressLine(0);
                }
                if (target != null) {
                    target.onGetGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    public boolean reverseGeoCode(final ReverseGeoCodeOption option) {
        final OnGetGeoCoderResultListener target = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                ReverseGeoCodeResult result = new ReverseGeoCodeResult();
                Address found = first(null, option.location);
                if (found != null) {
                    result.error = SearchResult.ERRORNO.NO_ERROR;
                    result.address = found.getAddressLine(0);
                    result.addressDetail.province = found.getAdminArea();
                    result.addressDetail.city = found.getLocality();
                    result.addressDetail.district = found.getSubLocality();
                    result.addressDetail.street = found.getThoroughfare();
                    result.addressDetail.streetNumber = found.getSubThoroughfare();
                }
                if (target != null) {
                    target.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    /** The device geocoder's first address for a name or a point, or null where it has none. */
    private static Address first(String name, LatLng point) {
        Geocoder geocoder = new Geocoder(SDKInitializer.context);
        try {
            List<Address> found = name != null ? geocoder.getFromLocationName(name, 1)
                    : geocoder.getFromLocation(point.latitude, point.longitude, 1);
            return found == null || found.isEmpty() ? null : found.get(0);
        } catch (IOException e) {
            return null;
        }
    }

    public void destroy() {
        listener = null;
    }
}
