/*
 * Encrypts outgoing request bodies and decrypts HTTP 200 response bodies with DES keyed from
 * StorageKeys.encryptKey, and logs each request. postProcess runs logRequest on the request side
 * and preProcess runs decryptResponse on the response side. Both skip cancelled requests, and any
 * cipher failure is swallowed, leaving the body unchanged.
 */
package com.ad.view.builder.interceptor;

import com.ad.view.builder.info.StorageKeys;
import com.ad.view.builder.util.LogUtil;
import com.ad.view.builder.text.ChoiceUtil;
import com.ad.view.builder.text.StringConstants;

import java.net.HttpURLConnection;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DesInterceptor implements PostProcessor, Worker {

    private static final String desKey = StringConstants.desKey;

    /**
     * DESKeySpec takes the first 8 bytes of the password in the platform default charset and
     * throws InvalidKeyException if there are fewer. Cipher.getInstance("DES") uses the provider's
     * default mode and padding, so the other side must use the same.
     */
    public static byte[] encrypt(byte[] datasource, String password) throws InvalidKeyException,
            InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        DESKeySpec desKey = new DESKeySpec(password.getBytes());
        SecretKeyFactory keyFactory = null;
        Cipher cipher = null;
        try {
            keyFactory = SecretKeyFactory.getInstance("DES");
            cipher = Cipher.getInstance("DES");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        SecretKey securekey = keyFactory.generateSecret(desKey);
        cipher.init(Cipher.ENCRYPT_MODE, securekey);
        return cipher.doFinal(datasource);
    }

    /**
     * Mirror of encrypt; a wrong key or damaged data usually surfaces as BadPaddingException from
     * doFinal.
     */
    public static byte[] decrypt(byte[] src,String password) throws InvalidKeyException,
            InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        DESKeySpec desKey = new DESKeySpec(password.getBytes());
        SecretKeyFactory keyFactory = null;
        Cipher cipher = null;
        try {
            keyFactory = SecretKeyFactory.getInstance("DES");
            cipher = Cipher.getInstance("DES");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        SecretKey securekey = keyFactory.generateSecret(desKey);
        cipher.init(Cipher.DECRYPT_MODE, securekey);
        return cipher.doFinal(src);
    }


    /**
     * The body is encrypted first, then the plaintext request JSON is logged under
     * ChoiceUtil.currentEntry() plus the cache key.
     */
    public void logRequest(RequestParams param) {
        if (param.getRequestBody() != null) {
            if (!param.getCancelled()) {
                try {
                    param.setRequestBody(encrypt(param.getRequestBody(), StorageKeys.encryptKey));
                } catch (Exception e) {
                }
            }
        }
        if (!param.getCancelled()) {
            LogUtil.logTagged(StringConstants.requestLogTag, ChoiceUtil.currentEntry()
                    + param.getCacheKey(), "request:" + param.getRequestJson());
        }
    }

    @Override
    public void preProcess(Object item) {
        decryptResponse((RequestParams)item);
    }

    public void decryptResponse(RequestParams param) {
        // Only a 200 response is decrypted; error bodies stay as received.
        if (param.getHttpStatus() == HttpURLConnection.HTTP_OK) {
            if (param.getResponseBody() != null && !param.getCancelled()) {
                try {
                    param.setResponseBody(decrypt(param.getResponseBody(), StorageKeys.encryptKey));
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public void postProcess(Object item) {
        logRequest((RequestParams)item);
    }
}
