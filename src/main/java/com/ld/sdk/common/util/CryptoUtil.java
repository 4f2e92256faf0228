/*
 * Decrypts one Base64 AES layer with a key derived from text. Callers undo the two layers by
 * calling decrypt twice, with different keys.
 */
package com.ld.sdk.common.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The external login app's result: AES/ECB/PKCS5Padding, the AES key being the MD5 of the key
 * text's UTF-8 bytes, the cipher text Base64. It wraps twice: inner with the result's secretKey,
 * outer with KEY.
 */
public class CryptoUtil {
    public static final String KEY = "sdk-quick-login-result";

    public static String decrypt(String data, String key) throws Exception {
        // MD5 always yields 16 bytes, so any key text gives a valid AES-128 key.
        byte[] aesKey = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey, "AES"));
        // A wrong key usually fails the padding check and throws, and the exception propagates to
        // the caller.
        return new String(cipher.doFinal(Base64.decode(data, Base64.DEFAULT)), StandardCharsets.UTF_8);
    }
}
