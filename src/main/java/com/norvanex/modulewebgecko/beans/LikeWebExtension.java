package com.norvanex.modulewebgecko.beans;

import org.mozilla.geckoview.Image;

/** An installed extension as the add-on lists show it. */
public class LikeWebExtension {
    public String id;
    public String name;
    public String version;
    public String description;
    public Image icon;
    public boolean enabled;
    public boolean allowedInPrivateBrowsing;
}
