package com.example.huihui;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Host support: the phone's geocoder, one for the whole phone as on a phone. A test puts a place in
 * with add(); a point is answered with the places nearest it first, a name with the places whose
 * address holds it. Robolectric's own Geocoder shadow keeps its answers on each Geocoder object,
 * which a test cannot reach.
 */
@Implements(Geocoder.class)
public class DeviceGeocoder {
    private static final List<Address> places = new ArrayList<Address>();
    private static Object device;

    private static List<Address> places() {
        if (device != RuntimeEnvironment.getApplication()) {
            places.clear();
            device = RuntimeEnvironment.getApplication();
        }
        return places;
    }

    /** Puts a place into the phone's geocoder: its point and address, whole and in its parts. */
    static void add(double latitude, double longitude, String province, String city, String district, String street, String number) {
        Address place = new Address(Locale.CHINA);
        place.setLatitude(latitude);
        place.setLongitude(longitude);
        place.setAdminArea(province);
        place.setLocality(city);
        place.setSubLocality(district);
        place.setThoroughfare(street);
        place.setSubThoroughfare(number);
        place.setAddressLine(0, province + city + district + street + number);
        places().add(place);
    }

    @Implementation
    protected List<Address> getFromLocation(final double latitude, final double longitude, int maxResults) {
        List<Address> nearest = new ArrayList<Address>(places());
        Collections.sort(nearest, new Comparator<Address>() {
            @Override
            public int compare(Address a, Address b) {
                return Float.compare(metres(a, latitude, longitude), metres(b, latitude, longitude));
            }
        });
        return nearest.subList(0, Math.min(maxResults, nearest.size()));
    }

    @Implementation
    protected List<Address> getFromLocationName(String name, int maxResults) {
        List<Address> found = new ArrayList<Address>();
        for (Address place : places()) {
            if (place.getAddressLine(0).contains(name) && found.size() < maxResults) {
                found.add(place);
            }
        }
        return found;
    }

    private static float metres(Address place, double latitude, double longitude) {
        float[] result = new float[1];
        Location.distanceBetween(latitude, longitude, place.getLatitude(), place.getLongitude(), result);
        return result[0];
    }
}
