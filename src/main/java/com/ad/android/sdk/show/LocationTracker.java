package com.ad.android.sdk.show;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.ad.android.sdk.image.Logger;

/**
 * Each fix overwrites AdManager2's shared static coordinates, so the latest fix from any provider
 * wins.
 */
class LocationTracker implements LocationListener {
    final AdManager2 manager;

    LocationTracker(AdManager2 adManager) {
        manager = adManager;
    }

    @Override
    public void onLocationChanged(Location location) {
        AdManager2.longitude = location.getLongitude();
        AdManager2.latitude = location.getLatitude();
        AdManager2.provider = location.getProvider();
        Logger.info("location provide:" + AdManager2.provider
                + " longitude:" + AdManager2.longitude + " latitude:" + AdManager2.latitude);
    }

    /**
     * Provider and status changes are ignored, and the last coordinates stay as they were.
     */
    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }
}
