/*
 * Handles the two-entry menu shown in see-all mode: index 0 enters multi-select, and any other
 * index returns to single-picture mode.
 */
package com.norvanex.modulefunc.views.photosort;

public final class PhotoSortFallbackCallback implements MutiCtrolRecycleView.PositionCallBack {

    public final PhotoSortrActivity activity;

    public PhotoSortFallbackCallback(PhotoSortrActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPositionClick(int position) {
        if (position == 0) {
            activity.enterMultiSelect(activity);
        } else {
            activity.showSinglePicMode(activity);
        }
    }

}
