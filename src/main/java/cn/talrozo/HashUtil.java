/*
 * Hex-encoded message digests. md5 hashes the platform-default bytes and returns null for null
 * input, while sha1 hashes UTF-8 bytes and signs API requests. Both return null if hashing fails;
 * the error is only printed.
 */
package cn.talrozo;

import java.security.MessageDigest;

public class HashUtil
{
    private static String algorithm = "RSA";

    public static String md5(String value)
    {
        String result = null;
        if (value != null)
        {
            try
            {
                MessageDigest digest = MessageDigest.getInstance("MD5");
                digest.update(value.getBytes());
                result = HexUtil.encode(digest.digest());
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static String sha1(String value)
    {
        String result = null;
        try
        {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            digest.update(value.getBytes("UTF-8"));
            result = HexUtil.encode(digest.digest());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return result;
    }
}
