// Stand-in for Cling UPnP support (org.fourthline.cling.support, not served): collects the evented values of each instance until they are sent.
package org.fourthline.cling.support.lastchange;

import org.fourthline.cling.model.types.UnsignedIntegerFourBytes;

import java.util.LinkedHashMap;
import java.util.Map;

public class LastChange {
    protected final LastChangeParser parser;
    protected final Map<String, Map<String, EventedValue>> instances = new LinkedHashMap<>();

    public LastChange(LastChangeParser parser) {
        this.parser = parser;
    }

    public synchronized void setEventedValue(UnsignedIntegerFourBytes instanceId, EventedValue... values) {
        Map<String, EventedValue> instance = instances.get(instanceId.toString());
        if (instance == null) {
            instance = new LinkedHashMap<>();
            instances.put(instanceId.toString(), instance);
        }
        for (EventedValue value : values) {
            if (value != null) {
                instance.put(value.getName(), value);
            }
        }
    }

    public synchronized EventedValue getEventedValue(UnsignedIntegerFourBytes instanceId, String name) {
        Map<String, EventedValue> instance = instances.get(instanceId.toString());
        return instance == null ? null : instance.get(name);
    }

    public synchronized void reset() {
        instances.clear();
    }

    @Override
    public synchronized String toString() {
        return parser.generate(instances);
    }
}
