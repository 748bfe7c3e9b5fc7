/*
 * Caches carrier and cell details read once from TelephonyManager. The mobile country and network
 * codes are split from the network operator string, and the cell id, network id and line number
 * come from a CDMA or GSM cell location. The first getInstance call fixes these values, and an
 * exception while reading leaves every field not yet set as null. Only getMnc reads any of them
 * back.
 */
package com.ad.view.builder.util;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

public class TelephonyInfo {

    private String phoneNumber;
    private String mcc;
    private String mnc;
    private String cellId;
    private String networkId;

    private static TelephonyInfo instance;

    private TelephonyInfo(Context context){
        try{
    		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String networkOperator = telephonyManager.getNetworkOperator();
            // The operator string is the three-digit MCC followed by the MNC; for example,
            // "310260" gives mcc "310" and mnc "260". A string shorter than three characters
            // throws, the catch absorbs it, and all fields stay null.
            mcc = networkOperator.substring(0, 3) ;
            mnc = networkOperator.substring(3);
            // For CDMA, cellId is the base station id and networkId is the network id; for GSM,
            // they are the cell id and the location area code. Any other or null location leaves
            // them null.
            if (telephonyManager.getCellLocation() instanceof CdmaCellLocation) {
                CdmaCellLocation location =(CdmaCellLocation) telephonyManager.getCellLocation();
                cellId=String.valueOf(location.getBaseStationId());
                networkId=String.valueOf(location.getNetworkId());
                phoneNumber=telephonyManager.getLine1Number();
            }else if (telephonyManager.getCellLocation() instanceof GsmCellLocation) {
                GsmCellLocation location = (GsmCellLocation) telephonyManager.getCellLocation();
                cellId=String.valueOf(location.getCid());
                networkId=String.valueOf(location.getLac());
                phoneNumber=telephonyManager.getLine1Number();
            }
        }catch (Exception e){
            e.getStackTrace();
        }
    }

    public static TelephonyInfo getInstance(Context context){
        // Created without locking on first call, and the values are never refreshed afterwards.
        if (instance == null) {
            instance = new TelephonyInfo(context);
        }
        return instance;
    }

    public String getMnc() {
        return mnc;
    }
}
