/*
 * Computes HMAC-SHA1 digests and returns them Base64-encoded with no line wrapping. Both methods
 * encode the key as UTF-8. makeHMACSHA1, which AuthUtils uses, encodes the data with
 * String.getBytes(), the platform default charset (UTF-8 on Android). HmacSHA1Encrypt encodes the
 * data explicitly as UTF-8. Both return "" on a caught error.
 */
package com.alrilix.android.util;

import android.util.Base64;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class EncryptUtil {
    private static final String LOG_TAG = "HMAC";
    private static final String MAC_NAME = "HmacSHA1";
    private static final String ENCODING = "UTF-8";

    public static String makeHMACSHA1(String data, String key) {
        String hmacSHA1 = "";
        try {
            Mac mac = Mac.getInstance(MAC_NAME);
            SecretKeySpec secretKey = new SecretKeySpec(key.getBytes(ENCODING), mac.getAlgorithm());
            mac.init(secretKey);

            byte[] text = data.getBytes();
            byte[] digest = mac.doFinal(text);
            // NO_WRAP keeps the result on one line, which suits a header value. The 20-byte digest
            // becomes 28 characters.
            hmacSHA1 = Base64.encodeToString(digest, Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            Log.e(LOG_TAG, "Hash algorithm SHA-1 is not supported", e);
        } catch (UnsupportedEncodingException e) {
            Log.e(LOG_TAG, "Encoding " + ENCODING + " is not supported", e);
        } catch (InvalidKeyException e) {
            Log.e(LOG_TAG, "Invalid key", e);
        }
        // On a caught exception this stays "", so the caller receives an empty signature rather
        // than an exception.
        return hmacSHA1;
    }

    public static String HmacSHA1Encrypt(String encryptText, String encryptKey) {
        try {
            byte[] data = encryptKey.getBytes(ENCODING);
            SecretKey secretKey = new SecretKeySpec(data, MAC_NAME);

            Mac mac = Mac.getInstance(MAC_NAME);
            mac.init(secretKey);

            byte[] text = encryptText.getBytes(ENCODING);
            byte[] digest = mac.doFinal(text);
            return Base64.encodeToString(digest, Base64.NO_WRAP);
        } catch (Exception e) {
            Log.e(LOG_TAG, "Invalid key", e);
        }

        return "";
    }

}
