package app.web;

import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 hex digests, used as file names, storage keys and change markers.
 */
public class HashUtils {

    public static String md5(String text) {
        if (text == null) {
            text = "";
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String hash(String text) {
        return md5(text);
    }

    public static String computeHash(String text) {
        return md5(text);
    }

    /**
     * True when the url is a non-empty address a download can start from.
     */
    public static boolean checkUrl(String url) {
        return !TextUtils.isEmpty(url) && url.contains(":");
    }

    public static String md5Hex(String text) {
        return md5(text);
    }

    public static String md(String text) {
        return md5(text);
    }
}
