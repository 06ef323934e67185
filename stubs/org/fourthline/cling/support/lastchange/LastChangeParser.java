// Stand-in for Cling UPnP support (org.fourthline.cling.support, not served): names the namespace of a LastChange event document.
package org.fourthline.cling.support.lastchange;

public abstract class LastChangeParser {
    protected abstract String getNamespace();

    /** Writes the given values as an Event document in this parser's namespace. */
    public String generate(java.util.Map<String, java.util.Map<String, EventedValue>> instances) {
        StringBuilder xml = new StringBuilder("<Event xmlns=\"").append(getNamespace()).append("\">");
        for (java.util.Map.Entry<String, java.util.Map<String, EventedValue>> instance : instances.entrySet()) {
            xml.append("<InstanceID val=\"").append(instance.getKey()).append("\">");
            for (EventedValue value : instance.getValue().values()) {
                xml.append('<').append(value.getName()).append(" val=\"").append(value.getValue()).append("\"/>");
            }
            xml.append("</InstanceID>");
        }
        return xml.append("</Event>").toString();
    }
}
