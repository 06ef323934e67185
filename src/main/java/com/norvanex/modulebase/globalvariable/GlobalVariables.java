package com.norvanex.modulebase.globalvariable;

/**
 * Process-wide switches read by the page loaders.
 */
public class GlobalVariables {

    /** Verbose session logging. */
    public static boolean debug = false;

    /** Host that greasyfork.org pages are sent to; the same host means no redirect. */
    public static String greasyforkMirror = "greasyfork.org";
}
