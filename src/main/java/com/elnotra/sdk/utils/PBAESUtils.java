package com.elnotra.sdk.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The cipher of the packaged config files and of the BI upload: AES/ECB/PKCS5Padding under the MD5
 * of the key string, the cipher bytes carried as Base64 without line breaks.
 */
public class PBAESUtils {

    private static Cipher getCipher(int mode, String key) throws Exception {
        // An MD5 digest is 16 bytes, so the key is always AES-128 whatever the length of the key
        // string.
        byte[] keyBytes = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
        // PKCS5 padding fills to whole 16-byte blocks: 5 bytes of text give 16 cipher bytes, and
        // 16 give 32.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(keyBytes, "AES"));
        return cipher;
    }

    /**
     * Returns null when the text cannot be encrypted.
     */
    public static String encrypt(String key, String text) {
        try {
            byte[] bytes = getCipher(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes(StandardCharsets.UTF_8));
            // NO_WRAP keeps the Base64 on a single line.
            return Base64.encodeToString(bytes, Base64.NO_WRAP);
        } catch (Exception e) {
            Log.e("abch", "encrypt error: " + e);
            // Callers get null, not an exception, and must check for it.
            return null;
        }
    }

    /**
     * Reads the whole stream and returns its plain UTF-8 text, or null when it cannot be decrypted.
     */
    public static String decryptionMapperFile(InputStream is, String key) {
        try {
            // The whole file is held in memory before decoding.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = is.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            is.close();
            // trim() drops whitespace around the Base64 text, such as a trailing newline.
            byte[] cipherBytes = Base64.decode(out.toString("UTF-8").trim(), Base64.DEFAULT);
            // A wrong key or damaged data throws here and ends in null.
            return new String(getCipher(Cipher.DECRYPT_MODE, key).doFinal(cipherBytes), StandardCharsets.UTF_8);
        } catch (Exception e) {
            Log.e("abch", "decrypt error: " + e);
            return null;
        }
    }
}
