package util;

import app.web.StringCipher;

/** Signs a value for the account server: the value encrypted under the given key. */
public final class SignUtils {

    private SignUtils() {
    }

    public static String sign(String value, String key) {
        try {
            return new StringCipher(key).encrypt(value);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
