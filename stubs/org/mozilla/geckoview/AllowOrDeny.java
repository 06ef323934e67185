// Stand-in for GeckoView (the page engine, not rebuilt): AllowOrDeny, the answer to engine requests.
package org.mozilla.geckoview;

public enum AllowOrDeny {
    ALLOW,
    DENY
}
