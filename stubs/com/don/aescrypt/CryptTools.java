// Stand-in for com.don.aescrypt.CryptTools (the app's AES body encryption library, not served).
// Real AES with a fixed key, shared by the app and the backend stand-in (stubs/backend).
package com.don.aescrypt;

import android.content.Context;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptTools {
    private static final SecretKeySpec KEY = new SecretKeySpec("khp-stub-aes-key".getBytes(StandardCharsets.UTF_8), "AES");
    private static final IvParameterSpec IV = new IvParameterSpec("khp-stub-aes-iv0".getBytes(StandardCharsets.UTF_8));

    public static void init(Context context) {
    }

    public static byte[] encrypt(byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, KEY, IV);
        return cipher.doFinal(data);
    }

    public static byte[] decrypt(byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, KEY, IV);
        return cipher.doFinal(data);
    }
}
