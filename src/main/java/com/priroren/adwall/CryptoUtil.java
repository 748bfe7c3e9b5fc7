/*
 * Two static helpers: one formats the current local time as text, the other DES-encrypts bytes
 * under a string key and returns Base64 text.
 */
package com.priroren.adwall;

import android.text.format.Time;
import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

class CryptoUtil {

    /**
     * Builds "yyyy-MM-dd HH:mm:ss" from the device clock. Time.month counts from zero, hence the
     * +1: month 2 with day 5 at 9:07:03 gives "-03-05 09:07:03" after the year.
     */
    static String getCurrentTime() {
        Time t = new Time();
        t.setToNow();
        int year = t.year;
        int month = t.month + 1;
        int date = t.monthDay;
        int hour = t.hour;
        int min = t.minute;
        int sec = t.second;
        return String.format("%04d", year) + "-" + String.format("%02d", month) + "-" + String.format("%02d", date)
                + " " + String.format("%02d", hour) + ":" + String.format("%02d", min) + ":"
                + String.format("%02d", sec);
    }

    static String desEncrypt(String str_key, byte[] data) throws Exception {
        try {
            // Only the first eight characters of the key are used, both as the DES key material
            // and as the CBC IV. A key shorter than eight characters makes substring throw, and
            // that error comes back wrapped.
            DESKeySpec dks = new DESKeySpec(str_key.substring(0, 8).getBytes());
            SecretKeyFactory skf = SecretKeyFactory.getInstance("DES");
            SecretKey key = skf.generateSecret(dks);
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            IvParameterSpec iv = new IvParameterSpec(str_key.substring(0, 8).getBytes());
            cipher.init(Cipher.ENCRYPT_MODE, key, iv);
            byte encryptedData[] = cipher.doFinal(data);
            // Base64.DEFAULT breaks long output into lines, so the result can contain newline
            // characters.
            return Base64.encodeToString(encryptedData, Base64.DEFAULT);
        } catch (Exception e) {
            // Any failure is rethrown wrapped in a plain Exception, with the original kept as its
            // cause.
            throw new Exception(e);
        }
    }
}
