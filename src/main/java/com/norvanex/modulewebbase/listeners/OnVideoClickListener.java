package com.norvanex.modulewebbase.listeners;

import com.norvanex.modulenetrequest.model.YjSearchResultBean;

import java.util.ArrayList;

/**
 * Implemented by screens that open the short-video player when a video in a list is tapped.
 */
public interface OnVideoClickListener {
    /**
     * @param resultLists the videos of the list
     * @param index       the tapped video in resultLists
     * @param position    the list position the tap came from
     * @param wd          the search word the list was found with, or empty
     * @param goods       goods shown with the videos, or null
     */
    void onVideoClick(ArrayList<YjSearchResultBean> resultLists, int index, int position, String wd, ArrayList<YjSearchResultBean> goods);
}
