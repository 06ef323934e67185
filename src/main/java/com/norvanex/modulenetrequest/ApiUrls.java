package com.norvanex.modulenetrequest;

import config.UrlConfig;

/** Addresses of the film screens. */
public final class ApiUrls {

    private ApiUrls() {
    }

    /** The parse sites of SeeVipActivity: a JSON array of {name, url} on the app's own web service. */
    public static String getSiteListUrl() {
        return UrlConfig.getBaseUrl() + "api/video/sites";
    }

    /**
     * The picture host a complaint's picture is posted to (multipart "file"; the reply is an
     * UploadBean), the same host LoginActivity.uploadAvatar posts to.
     */
    public static String getUploadUrl() {
        return "https://images.example/api.php";
    }
}
