package com.norvanex.modulebase.events;

/** Asks the film search screen (LightVipCode, sticky subscriber) to search a title or open a link. */
public class SearchVipEvent {
    private final String keyword;

    public SearchVipEvent(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }
}
