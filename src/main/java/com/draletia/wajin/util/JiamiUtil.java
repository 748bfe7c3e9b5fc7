/*
 * Loads a native library on first use and declares a native transform, next to a pure-Java encrypt
 * that combines two quadratic formulas.
 */
package com.draletia.wajin.util;

import android.content.Context;

public class JiamiUtil {
    static {
        System.loadLibrary("");
    }
    
    public static  native int jiamiNdk(int source, int version,Context app);
    public static int encrypt(int source) {
        // All arithmetic is int and wraps on overflow; e.g. scrambleFirst(1) = ((1 + 53) * 1 −
        // 9324) * 27 = −250290.
        if (source > 10000) {
            return scrambleFirst(source) * scrambleSecond(source);
        } else if (source < 0) {
            return scrambleSecond(scrambleFirst(source));
        } else {
            return scrambleFirst(source) * scrambleSecond(source);
        }
    }
    private static int scrambleFirst(int source) {
        return ((source + 53) * source - 9324) * 27;
    }

    private static int scrambleSecond(int source) {
        return (source + 236) * 5 * source * 27 - 23432;
    }
}
