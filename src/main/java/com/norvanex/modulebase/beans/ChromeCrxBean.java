/*
 * String fields and an enabled flag with no methods, so only code in the same package can reach
 * them.
 */
package com.norvanex.modulebase.beans;

public class ChromeCrxBean {

    String id;

    String name;
    String description;
    String version;
    String path;
    String optionsUrl;
    String updateUrl;
    String shortName;
    String homepageUrl;
    boolean enabled;
}
