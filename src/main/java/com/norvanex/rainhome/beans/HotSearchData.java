package com.norvanex.rainhome.beans;

import java.util.List;

/**
 * Data part of HotSearchResponse: the hot search entries.
 */
public class HotSearchData {
    public List<HotSearchItem> lists;
}
