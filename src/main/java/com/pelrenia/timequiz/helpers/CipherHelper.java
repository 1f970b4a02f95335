package com.pelrenia.timequiz.helpers;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Deciphers the question texts, choices and image names as the game server sends them: Base64 of a
 * 16-byte IV followed by the AES/CBC/PKCS5Padding cipher text under the app's question key.
 */
public class CipherHelper {
    private static final byte[] KEY = "tq.questions.k1!".getBytes(StandardCharsets.US_ASCII);

    public static String decrypt(String text) {
        try {
            byte[] bytes = Base64.getDecoder().decode(text);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(bytes, 0, 16));
            return new String(cipher.doFinal(bytes, 16, bytes.length - 16), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
