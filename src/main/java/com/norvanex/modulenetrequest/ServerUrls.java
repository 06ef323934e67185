package com.norvanex.modulenetrequest;

import unnamed.CloudUrls;

/**
 * Addresses of the light-app service, under the API base the app currently uses.
 */
public final class ServerUrls {

    /** One page of the light-app list (form field "page"). */
    public static String getLightAppListUrl() {
        return CloudUrls.baseApiUrl() + "/Lightapp/lists";
    }

    /** One page of the light apps matching form field "key". */
    public static String getLightAppSearchUrl() {
        return CloudUrls.baseApiUrl() + "/Lightapp/search";
    }
}
