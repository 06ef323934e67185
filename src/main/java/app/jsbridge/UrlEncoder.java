/*
 * Percent-encodes a string as UTF-8. Letters, digits and -_.!~*'() are kept unchanged; a null or
 * blank input, or an unsupported charset, returns the input as given.
 */
package app.jsbridge;

import java.io.UnsupportedEncodingException;

public class UrlEncoder {
	private static final String CHAR_SET = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789-_.!~*'()";

	public static String encode(String url) {
		if (url == null || "".equals(url.trim()))
			return url;
		StringBuilder sb = new StringBuilder(url.length() * 3);
		int i = 0;
		int len = url.length();
		try {
			while (i < len) {
				// Works one code point at a time, so a surrogate pair is kept together and
				// encoded as a single character.
				String c = url.substring(i, url.offsetByCodePoints(i, 1));
				if (CHAR_SET.indexOf(c) == -1)
					sb.append(encodeBytes(c.getBytes("utf-8")));
				else
					sb.append(c);
				i += c.length();
			}
			return sb.toString();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return url;
	}

	private static String encodeBytes(byte[] bytes) {
		StringBuilder sb = new StringBuilder(bytes.length * 3);
		int i = 0;
		while (i < bytes.length) {

			// The mask turns signed bytes into the range 0..255, and single hex digits get a
			// leading zero. For example, é becomes %C3%A9 and a space becomes %20.
			int val = bytes[i] & 0xff;
			sb.append("%");
			if (val < 16) sb.append("0");
			sb.append(Long.toString(val, 16).toUpperCase());
			i++;
		}
		return sb.toString();
	}

}
