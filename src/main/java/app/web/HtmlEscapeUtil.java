package app.web;

import android.text.TextUtils;

public class HtmlEscapeUtil {

    /** Escapes the characters that HTML treats as markup. */
    public static String escapeHtml(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /** Splits on the literal separator (not a regex); empty pieces are dropped. */
    public static String[] split(String text, String separator) {
        if (TextUtils.isEmpty(text)) {
            return new String[0];
        }
        java.util.List<String> parts = new java.util.ArrayList<>();
        int start = 0;
        int idx;
        while ((idx = text.indexOf(separator, start)) >= 0) {
            if (idx > start) parts.add(text.substring(start, idx));
            start = idx + separator.length();
        }
        if (start < text.length()) parts.add(text.substring(start));
        return parts.toArray(new String[0]);
    }
}
