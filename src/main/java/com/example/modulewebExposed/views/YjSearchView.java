package com.example.modulewebExposed.views;

import com.norvanex.modulenetrequest.model.YjSearchResultBean;

import java.util.ArrayList;

/**
 * Callbacks of the in-page search ("yjsearch") requests.
 */
public final class YjSearchView {

    /**
     * Receives the parsed results of a search request; on a network failure it gets the list
     * collected so far.
     */
    public interface SearchCallback {
        void onResult(ArrayList<YjSearchResultBean> results);
    }

    /**
     * Receives a raw response body, or null when the request failed.
     */
    public interface ResponseListener {
        void onResult(String body);
    }
}
