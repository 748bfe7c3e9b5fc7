/*
 * Receives location fixes, writes each fix's longitude, latitude and provider into AdManager's
 * public static fields, and logs them. AdManager creates one of these as a field initialiser.
 */
package com.ad.android.sdk.show;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.ad.android.sdk.image.Logger;

/**
 * Each fix overwrites AdManager's shared static coordinates, so the latest fix from any provider
 * wins.
 */
class LocationTracker implements LocationListener {
    final AdManager manager;

    LocationTracker(AdManager adManager) {
        manager = adManager;
    }

    @Override
    public void onLocationChanged(Location location) {
        AdManager.longitude = location.getLongitude();
        AdManager.latitude = location.getLatitude();
        AdManager.provider = location.getProvider();
        Logger.info("location provide:" + AdManager.provider
                + " longitude:" + AdManager.longitude + " latitude:" + AdManager.latitude);
    }

    /**
     * The disable, enable and status callbacks do nothing, so the last stored fix stays in place
     * after a provider goes away.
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
