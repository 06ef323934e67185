// Stand-in for seamless-util's MimeType (org.seamless.util, used by Cling, not served): a type/subtype pair.
package org.seamless.util;

public class MimeType {
    public static final String WILDCARD = "*";
    private final String type;
    private final String subtype;

    public MimeType() {
        this(WILDCARD, WILDCARD);
    }

    public MimeType(String type, String subtype) {
        this.type = type == null ? WILDCARD : type;
        this.subtype = subtype == null ? WILDCARD : subtype;
    }

    public String getType() {
        return type;
    }

    public String getSubtype() {
        return subtype;
    }

    public static MimeType valueOf(String s) {
        if (s == null || s.equals(WILDCARD)) {
            return new MimeType();
        }
        int slash = s.indexOf('/');
        return slash < 0 ? new MimeType(s.trim(), WILDCARD)
                : new MimeType(s.substring(0, slash).trim(), s.substring(slash + 1).trim());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MimeType && type.equalsIgnoreCase(((MimeType) o).type)
                && subtype.equalsIgnoreCase(((MimeType) o).subtype);
    }

    @Override
    public int hashCode() {
        return type.toLowerCase().hashCode() * 31 + subtype.toLowerCase().hashCode();
    }

    @Override
    public String toString() {
        return type + "/" + subtype;
    }
}
