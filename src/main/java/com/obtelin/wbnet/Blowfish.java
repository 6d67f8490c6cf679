package com.obtelin.wbnet;

import android.util.Base64;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

/**
 * Enciphers the metadata that Hydra requests carry in their x-hydra-metadata header.
 */
public class Blowfish {
    /**
     * The map as JSON, enciphered with Blowfish (ECB, PKCS5 padding) under the key's UTF-8 bytes,
     * in base64 on one line. A key Blowfish can't take (under 4 or over 56 bytes) throws.
     */
    public static String encodeValue(Map<String, String> data, String key) throws IOException {
        try {
            Cipher cipher = Cipher.getInstance("Blowfish/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "Blowfish"));
            byte[] sealed = cipher.doFinal(new JSONObject(data).toString().getBytes("UTF-8"));
            // NO_WRAP keeps the base64 on one line, because the value goes into an HTTP header and
            // cannot contain line breaks.
            return Base64.encodeToString(sealed, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // Cipher errors, including a rejected key length, reach the caller as IOException, the
            // same as network failures.
            throw new IOException(e);
        }
    }
}
