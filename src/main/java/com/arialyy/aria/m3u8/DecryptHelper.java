/*
 * Decrypts AES-CBC segment data and reads key bytes from files, keeping each key in memory by
 * path. decrypt is static and keeps no state. getKeyByOath's cache lives only as long as its
 * DecryptHelper instance, so sharing one instance across segments avoids reading the same key file
 * again.
 */
package com.arialyy.aria.m3u8;

import android.text.TextUtils;

import com.arialyy.aria.exception.AriaM3U8Exception;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class DecryptHelper {
    /**
     * A failed read is never stored here, so a later call for the same path tries the file again.
     */
    HashMap<String, byte[]> sKeys = new HashMap<>();

    public static byte[] decrypt(byte[] data, int dataLength, byte[] key,String iv,String method) throws Exception {
        // A method that is non-empty but lacks "AES" returns null before the key is checked.
        // Callers take null to mean "write the raw bytes".
        if(StringUtils.isNotEmpty(method)&& !method.contains("AES")){
            return null;
        }
        // Only keys of 16 bytes are used. Any other key throws
        // AriaM3U8Exception.
        if (key.length == 16) {
            // 算法/模式/补码方式
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
            byte[] ivBs = null;
            // An empty or null iv gives zero bytes here. The length check below then replaces it
            // with a zero IV.
            if (TextUtils.isEmpty(iv)) {
                ivBs = "".getBytes();
            } else if (iv.startsWith("0x")) {
                // A "0x" prefix means hex: 32 hex digits after the prefix give the 16 bytes CBC
                // needs.
                ivBs = StringUtils.hexStringToByteArray(iv.substring(2));
            } else {
                // Any other iv uses the string's own bytes, so only a 16-byte string is used as
                // the IV.
                ivBs = iv.getBytes();
            }

            // Any IV that is not exactly 16 bytes is replaced by 16 zero bytes instead of failing.
            if (ivBs.length != 16) {
                byte[] bytes = new byte[16];
                IvParameterSpec ivParameterSpec = new IvParameterSpec(bytes);
                //使用CBC模式，需要一个向量iv，可增加加密算法的强度
                cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec);
            }else{
                cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, new IvParameterSpec(ivBs));
            }


            // A failed decrypt, e.g. bad padding from a wrong key or iv, throws to the caller.
            return cipher.doFinal(data, 0, dataLength);
        }
        throw new AriaM3U8Exception("Key长度不是16位！");
    }

    public byte[] getKeyByOath(String keyPath) {
        byte[] cachedKey = this.sKeys.get(keyPath);
        if (cachedKey != null) {
            return cachedKey;
        }
        try (FileInputStream fileInputStream = new FileInputStream(new File(keyPath))) {
            // The buffer is sized from available() and filled by a single read.
            byte[] key = new byte[fileInputStream.available()];
            fileInputStream.read(key);
            this.sKeys.put(keyPath, key);
            return key;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
