/*
 * Groups channels under a name and a ua string. addChannel merges channels by name, keeping one
 * entry per name and appending new URLs to it.
 */
package com.norvanex.moduleplayer.events;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IptvGroup {
    public String name;
    public String ua;
    public List<IptvChannel> channels = new ArrayList<>();

    /**
     * Transient, so serializers that honour it skip it; addChannel rebuilds it from channels the
     * first time it finds it null.
     */
    transient Map<String, IptvChannel> index;

    public IptvGroup() {

    }

    public IptvGroup(String name) {
        this.name = name;
    }

    public final void addChannel(String channel, String logo, ArrayList<String> url) {
        if(index == null) {
            index = new HashMap<>();
            // If channels already holds duplicate names, the later one wins in the index.
            for (IptvChannel xchannel : channels) {
                index.put(xchannel.name, xchannel);
            }
        }

        IptvChannel ichnl = index.get(channel);
        if (ichnl == null) {
            ichnl = new IptvChannel();
            ichnl.name = channel;
            ichnl.logo = logo;
            index.put(channel, ichnl);
            channels.add(ichnl);
        } else if ((ichnl.logo == null || ichnl.logo.isEmpty()) && logo != null ) {
            ichnl.logo = logo;
        }
        // URLs are appended in order with duplicates dropped; url must not be null.
        for (String u : url) {
            if (!ichnl.urls.contains(u)) {
                ichnl.urls.add(u);
            }
        }
    }
}
