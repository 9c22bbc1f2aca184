/* Stand-in for the AMap location SDK (not served by any registry): hands on to android.location.LocationManager
   (GPS and network providers) and fills the address from the fix's extras and through android.location.Geocoder. */
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Unlike the AMap SDK, which positions and reverse-geocodes through its own service, this stub
 * gives fixes from the GPS and network providers only, a cached last-known one first when caching
 * is on. As a result the address fields and district code are often empty, and the once option
 * stops at the first fix from any provider. A missing location permission shows up only as a
 * single fix with error code 12.
 */
public class AMapLocationClient {
    private final Context context;
    private final LocationManager manager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(new AMapLocation(location));
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
        manager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        started = true;
        List<String> providers = new ArrayList<>();
        for (String p : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (manager.getAllProviders().contains(p)) {
                providers.add(p);
            }
        }
        try {
            Location last = null;
            if (option.locationCacheEnable) {
                for (String p : providers) {
                    Location l = manager.getLastKnownLocation(p);
                    if (l != null && (last == null || l.getTime() > last.getTime())) {
                        last = l;
                    }
                }
            }
            if (last != null) {
                final AMapLocation cached = new AMapLocation(last);
                handler.post(() -> deliver(cached));
            }
            for (String p : providers) {
                manager.requestLocationUpdates(p, option.interval, 0, updates, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            AMapLocation failed = new AMapLocation(LocationManager.GPS_PROVIDER);
            failed.errorCode = AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION;
            failed.errorInfo = "缺少定位权限";
            handler.post(() -> deliver(failed));
        }
    }

    public void stopLocation() {
        started = false;
        manager.removeUpdates(updates);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void deliver(AMapLocation location) {
        if (!started || listener == null) {
            return;
        }
        if (option.onceLocation) {
            stopLocation();
        }
        if (location.errorCode == 0 && option.needAddress) {
            fillAddress(location);
        }
        listener.onLocationChanged(location);
    }

    private void fillAddress(AMapLocation location) {
        // AMap's own reverse geocoding gives the district code (adCode), which Android's Geocoder does not: a fix
        // that carries it in its extras ("adcode", "city"; a mock provider or the host gives them) hands it on
        Bundle extras = location.getExtras();
        if (extras != null) {
            location.adCode = extras.getString("adcode", "");
            location.city = extras.getString("city", "");
        }
        if (!Geocoder.isPresent()) {
            return;
        }
        try {
            List<Address> found = new Geocoder(context, Locale.getDefault())
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (found == null || found.isEmpty()) {
                return;
            }
            Address a = found.get(0);
            if (a.getLocality() != null) location.city = a.getLocality();
            if (a.getMaxAddressLineIndex() >= 0) location.address = a.getAddressLine(0);
            if (a.getFeatureName() != null) location.poiName = a.getFeatureName();
            // a geocoder that knows the district code hands it on in its extras
            if (a.getExtras() != null && a.getExtras().getString("adcode") != null) {
                location.adCode = a.getExtras().getString("adcode");
            }
        } catch (IOException e) {
            // no geocoding service reached: the address fields stay empty
        }
    }
}
