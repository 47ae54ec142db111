package app.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding; the key and the 16-character iv are taken as their bytes, the cipher text
 * travels as Base64.
 */
public class AesCipher {

    public static String encrypt(String plainText, String key, String iv) throws Exception {
        byte[] bytes = cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(plainText.getBytes("UTF-8"));
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }

    public static String decrypt(String base64, String key, String iv) throws Exception {
        // The decoder skips line breaks, so wrapped Base64 is read as well.
        byte[] bytes = cipher(Cipher.DECRYPT_MODE, key, iv).doFinal(Base64.decode(base64, Base64.DEFAULT));
        return new String(bytes, "UTF-8");
    }

    private static Cipher cipher(int mode, String key, String iv) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key.getBytes("UTF-8"), "AES"), new IvParameterSpec(iv.getBytes("UTF-8")));
        return cipher;
    }
}
