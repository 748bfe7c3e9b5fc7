/*
 * HTTP helpers for the offer endpoints. request builds a GET URL from a base string and a
 * parameter map, reads the whole body and parses it as one JSON object, returning null on any
 * failure. sign adds a hex digest of selected parameters under "token", so it must run after those
 * parameters are in the map and before the map goes to request.
 */
package com.draletia.wajin.myad.api;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class OfferApi {
    
    public static JSONObject request(String servletUrl,Map<String,String> params) {
        JSONObject response = null;
        try {
            StringBuilder url=new StringBuilder("").append(servletUrl);
            // Entries with null values are skipped; the first kept pair gets '?' and later ones
            // '&', e.g. {adid=7, umac=null} gives "?adid=7". HashMap iteration decides the pair
            // order.
            if(params!=null&&params.keySet().size()>0) {
                String paramFlag = "?";
                Iterator<String> iterator=params.keySet().iterator();
                while(iterator.hasNext()) {
                    String param=iterator.next();
                    if(params.get(param)!=null) {
                        // Only values are URL-encoded; keys are appended as given.
                        url.append(paramFlag).append(param).append("=").append(URLEncoder.encode(params.get(param)));
                        paramFlag="&";
                    }
                }
            }
            URL myurl = new URL(url.toString());
            HttpURLConnection con = (HttpURLConnection) myurl.openConnection();
            con.setReadTimeout(30000);
            StringBuilder contentBuilder=new StringBuilder();
            BufferedReader br=new BufferedReader(new InputStreamReader(con.getInputStream()));
            String line=br.readLine();
            // Every line gets a trailing newline, which JSONObject treats as whitespace.
            while(line!=null) {
                contentBuilder.append(line).append('\n');
                line= br.readLine();
            }
            response=new JSONObject(contentBuilder.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }
    //为请求参数计算签名
    public static void sign(Map<String,String> params) {
        // The parts are concatenated in a fixed order (luid, a second device field, umac,
        // uandroid, adid), missing ones are skipped, and a constant suffix is added before
        // hashing; changing the order changes every token.
        try {
            MessageDigest md=MessageDigest.getInstance("");
            StringBuilder buff=new StringBuilder();
            String param=params.get("luid");
            if(param!=null)
                buff.append(param);
            param=params.get("");
            if(param!=null)
                buff.append(param);
            param=params.get("umac");
            if(param!=null)
                buff.append(param);
            param=params.get("uandroid");
            if(param!=null)
                buff.append(param);
            param=params.get("adid");
            if(param!=null)
                buff.append(param);
            buff.append("YOUR_SIGN_SALT");
            md.update(buff.toString().getBytes());
            byte[] token=md.digest();
            
            StringBuffer s=new StringBuffer();
            // Each byte becomes two lowercase hex digits: 0xFF & b maps -1 to 255, giving "ff",
            // and 10 gives "a", which is padded to "0a".
            for(int i=0;i<token.length;i++) {
                if(Integer.toHexString(0xFF & token[i]).length()==1){
                     s.append("0").append(Integer.toHexString(0xFF & token[i])); 
                } else {
                     s.append(Integer.toHexString(0xFF & token[i])); 
                }
            }
            // The token goes into the caller's own map, so that same map must then be passed to
            // request.
            params.put("token", s.toString());
            Log.d("MyOffer",""+s.toString());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }
}
