/*
 * Fixed map from two-digit channel codes to text, filled once by the static initializer; lookup
 * returns null for any code not listed, such as "09".
 */
package com.draletia.wajin.util;

import java.util.HashMap;
import java.util.Map;

public abstract class ChannelCodeTable {
    private static Map<String,String> codes=new HashMap<String, String>();
    static {
        codes.put("01", "");
        codes.put("02", "");
        codes.put("03", "");
        codes.put("04", "");
        codes.put("05", "");
        codes.put("06", "");
        codes.put("07", "");
        codes.put("08", "");
        codes.put("10", "");
        
    }
    public static String lookup(String channelCode) {
        return codes.get(channelCode);
    }
    
}
