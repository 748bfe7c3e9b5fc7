/*
 * Static map from the codes "1" to "4" to text, built once at class load; lookup returns null for
 * any other code.
 */
package com.draletia.wajin.util;

import java.util.HashMap;
import java.util.Map;

public abstract class SmallCodeTable {
    private static Map<String,String> codes=new HashMap<String, String>();
    static {
        codes.put("1", "");
        codes.put("2", "");
        codes.put("3", "");
        codes.put("4", "");
        
    }
    public static String lookup(String smallCode) {
        return codes.get(smallCode);
    }
}
