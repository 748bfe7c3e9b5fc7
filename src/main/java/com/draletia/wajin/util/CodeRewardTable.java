/*
 * Two parallel static maps keyed by the same reward codes, one to text and one to a numeric
 * amount. Both are filled once when the class loads, and each put into codes is paired with a put
 * into amounts under the same key.
 */
package com.draletia.wajin.util;

import java.util.HashMap;
import java.util.Map;

public abstract class CodeRewardTable {
    private static Map<String,String> codes=new HashMap<String, String>();
    private static Map<String,Integer> amounts=new HashMap<String, Integer>();
    
    static {
        codes.put("01", "");
        amounts.put("01", 10000);
        codes.put("12", "");
        amounts.put("12", 20000);
        codes.put("13", "");
        amounts.put("13", 50000);
        codes.put("02", "");
        amounts.put("02", 100000);
        codes.put("03", "");
        amounts.put("03", 12000);
        codes.put("14", "");
        amounts.put("14", 52000);
        codes.put("04", "");
        amounts.put("04", 100000);
        codes.put("11", "");
        amounts.put("11", 190000);
        codes.put("05", "");
        amounts.put("05", 470000);
        codes.put("06", "");
        amounts.put("06", 900000);
        codes.put("07", "");
        amounts.put("07", 100000);
        codes.put("08", "");
        amounts.put("08", 300000);
        codes.put("09", "");
        amounts.put("09", 500000);
        codes.put("10", "");
        amounts.put("10", 1000000);
        codes.put("19", "");
        amounts.put("19", 50000);
        codes.put("15", "");
        amounts.put("15", 100000);
        codes.put("16", "");
        amounts.put("16", 300000);
        codes.put("17", "");
        amounts.put("17", 500000);
        codes.put("18", "");
        amounts.put("18", 1000000);
    }
    public static String lookup(String rewardCode) {
        return codes.get(rewardCode);
    }
    /**
     * The Integer is unboxed, so a code not in the table, such as "20", throws
     * NullPointerException instead of returning 0; lookup returns null for that code.
     */
    public static int amountOf(String rewardCode) {
        return amounts.get(rewardCode);
    }
}
