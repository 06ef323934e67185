// Stand-in for Cling UPnP (org.fourthline.cling, not served): a unique device name uuid:....
package org.fourthline.cling.model.types;

import java.util.UUID;

public class UDN {
    public static final String PREFIX = "uuid:";
    private final String identifierString;

    public UDN(String identifierString) {
        this.identifierString = identifierString;
    }

    public UDN(UUID uuid) {
        this(uuid.toString());
    }

    public String getIdentifierString() {
        return identifierString;
    }

    public static UDN valueOf(String udnString) {
        return new UDN(udnString.startsWith(PREFIX) ? udnString.substring(PREFIX.length()) : udnString);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof UDN && identifierString.equals(((UDN) o).identifierString);
    }

    @Override
    public int hashCode() {
        return identifierString.hashCode();
    }

    @Override
    public String toString() {
        return PREFIX + identifierString;
    }
}
