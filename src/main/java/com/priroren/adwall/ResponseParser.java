/*
 * Static JSON parsers for the service's responses, each reading a top-level status and msg plus a
 * data object. Each throws JSONException when a required key is missing or has the wrong type.
 * parseAdList and parseAdRecords build lists of PackageItem and AdRecord, parseConfig fills a
 * ConfigResponse, and the three points parsers share one shape that yields a PointsResult.
 */
package com.priroren.adwall;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ResponseParser {

    static List parseAdList( final String ret, final String url, final String msg ) throws JSONException {

        JSONObject jObject = new JSONObject( ret );
        // The top-level status is kept and later copied into every item's extra field; getString
        // on msg also throws if that key is absent.
        String flag = jObject.getString( "status" );
        String contentMsg = jObject.getString( "msg" );
        jObject = jObject.getJSONObject( "data" );

        JSONArray appArray = jObject.getJSONArray( "apps" );

        List result = new ArrayList( );

        // Every app object must carry all the keys read below, so one missing key aborts the whole
        // list, not just that item.
        for ( int i = 0; i < appArray.length( ); i++ ) {

            PackageItem item = new PackageItem( );

            item.setPackageId( appArray.getJSONObject( i ).getString( "name" ) );
            item.setImageUrl( appArray.getJSONObject( i ).getString( "url" ) );
            item.setCmsId( appArray.getJSONObject( i ).getString( "cms_id" ) );
            item.setActivityId( appArray.getJSONObject( i ).getString( "activity_id" ) );
            item.setTitle( appArray.getJSONObject( i ).getString( "head" ) );
            item.setDescription( appArray.getJSONObject( i ).getString( "body" ) );
            item.setSizeMb( appArray.getJSONObject( i ).getString( "appsize" ) );
            item.setActionText( appArray.getJSONObject( i ).getString( "paytype" ) );
            // getInt also accepts a numeric string such as "30", but throws on text that is not a
            // number.
            item.setPoints( appArray.getJSONObject( i ).getInt( "pay" ) );
            item.setTrailingText( appArray.getJSONObject( i ).getString( "util" ) );
            item.setNote( appArray.getJSONObject( i ).getString( "back_url" ) );
            item.setDetail( appArray.getJSONObject( i ).getString( "target_url" ) );
            item.setTag( appArray.getJSONObject( i ).getString( "app_url" ) );
            item.setStatus( appArray.getJSONObject( i ).getString( "score_status" ) );
            item.setExtra( flag );

            result.add( item );
        }

        return result;
    }

    static ConfigResponse parseConfig( final String resp, final String url, final String proxy )
            throws JSONException {
        JSONObject configInfo = new JSONObject( resp );

        String status = configInfo.getString( "status" );
        String msg = configInfo.getString( "msg" );

        JSONObject data = configInfo.getJSONObject( "data" );

        ConfigResponse cr = new ConfigResponse( );

        cr.setCycleTime( data.getInt( "cycletime" ) );
        cr.setHeartBeatTime( data.getInt( "heartbeattime" ) );
        // downloadtime is read as text and parsed, so "30" works, while text that is not a number
        // throws NumberFormatException rather than JSONException.
        cr.setDownloadTime( Integer.parseInt( data.getString( "downloadtime" ) ) );
        cr.setKey( data.getString( "key" ) );
        cr.setShowPoints( Boolean.parseBoolean( data.getString( "showpoints" ) ) );

        return cr;
    }

    static List parseAdRecords( final String ret, final String url, final String msg ) throws JSONException {
        List result = new ArrayList( );
        JSONObject jObject = new JSONObject( ret );

        String status = jObject.getString( "status" );
        String message = jObject.getString( "msg" );

        // Only status 0000 or 0004 yields records. Any other status logs msg with the status as
        // the log tag and returns an empty list.
        if ( status.equals( "0000" ) || status.equals( "0004" ) ) {
            jObject = jObject.getJSONObject( "data" );
            JSONArray adArray = jObject.getJSONArray( "ad" );

            for ( int i = 0; i < adArray.length( ); i++ ) {

                AdRecord record = new AdRecord( );
                record.setCmsId( adArray.getJSONObject( i ).getString( "cms_id" ) );
                record.setActivityId( adArray.getJSONObject( i ).getString( "activity_id" ) );
                record.setPay( adArray.getJSONObject( i ).getInt( "pay" ) );
                record.setUtil( adArray.getJSONObject( i ).getString( "util" ) );

                result.add( record );
            }

            // A missing or non-numeric points field leaves Config.points unchanged, because the
            // exception is swallowed.
            try {
                Config.points = Integer.parseInt( jObject.getString( "points" ) );
            }
            catch ( Exception e ) {

            }

            if ( status != null ) {
                if ( status.equals( "0003" ) ) {
                    Config.adsLoaded = true;
                }
            }
        }
        else {
            Log.i( status, message );
        }
        return result;
    }

    static PointsResult parsePointsResponse( final String resp, final String url, final String proxy )
            throws JSONException {
        JSONObject pointsInfo = new JSONObject( resp );

        String status = pointsInfo.getString( "status" );
        String msg = pointsInfo.getString( "msg" );

        JSONObject data = pointsInfo.getJSONObject( "data" );

        PointsResult result = new PointsResult( );
        // points is read as text and parsed. The status inside data becomes the result message;
        // the top-level status is read but not stored.
        result.setPoints( Integer.parseInt( data.getString( "points" ) ) );
        result.setMessage( data.getString( "status" ) );
        return result;
    }

    /**
     * Same fields and same parsing as parsePointsResponse.
     */
    static PointsResult parseScoreResponse( final String resp, final String url, final String proxy )
            throws JSONException {
        JSONObject scoreInfo = new JSONObject( resp );

        String status = scoreInfo.getString( "status" );
        String msg = scoreInfo.getString( "msg" );

        JSONObject data = scoreInfo.getJSONObject( "data" );

        PointsResult result = new PointsResult( );
        result.setPoints( Integer.parseInt( data.getString( "points" ) ) );
        result.setMessage( data.getString( "status" ) );
        return result;
    }

    /**
     * Same fields and same parsing as parsePointsResponse.
     */
    static PointsResult parseExchangeResponse( final String resp, final String url, final String proxy )
            throws JSONException {
        JSONObject exchangeInfo = new JSONObject( resp );

        String status = exchangeInfo.getString( "status" );
        String msg = exchangeInfo.getString( "msg" );

        JSONObject data = exchangeInfo.getJSONObject( "data" );

        PointsResult result = new PointsResult( );
        result.setPoints( Integer.parseInt( data.getString( "points" ) ) );
        result.setMessage( data.getString( "status" ) );
        return result;
    }

}
