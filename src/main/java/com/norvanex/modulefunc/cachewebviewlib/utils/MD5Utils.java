/*
 * Hashes a string with MD5 and writes the 16-byte digest as 32 hex characters. getMD5 does the
 * hashing and bytesToHex the formatting, in upper or lower case.
 */
package com.norvanex.modulefunc.cachewebviewlib.utils;

import java.security.MessageDigest;

public class MD5Utils {

    /**
     * 获得大写32位MD5结果
     */
    public static String getMD5(String text) {
        return getMD5(text, true);
    }

    public static String bytesToHex(byte[] bytes, boolean bigCase) {
        StringBuffer sb = new StringBuffer();
        String temp = null;
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF first turns the signed byte into 0–255, so byte -1 gives "ff" and
            // not a sign-extended "ffffffff".
            temp = Integer.toHexString(bytes[i] & 0xFF);
            // Single-digit values get a leading zero, so 10 gives "a" and then "0a", which keeps
            // two characters per byte.
            if (temp.length() == 1) {
                sb.append("0");
            }
            sb.append(temp);
        }
        if (bigCase) {
            return sb.toString().toUpperCase();
        } else {
            return sb.toString().toLowerCase();
        }
    }

    public static String getMD5(String text, boolean bigCase) {
        String md = "";
        try {
            MessageDigest mDigest = MessageDigest.getInstance("MD5");
            // Encodes with the platform's default charset. A null text throws here, and the catch
            // leaves "" as the result.
            byte[] bytes = mDigest.digest(text.getBytes());
            // 假如bigCase==true则为32位大写MD5,bigCase==false则为32位小写MD5
            md = bytesToHex(bytes, bigCase);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return md;
    }

}
