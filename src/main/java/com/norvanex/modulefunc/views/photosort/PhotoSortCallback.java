/*
 * Interprets clicks on the menu built by showSaveMenu. Index 0 downloads the image at
 * currentIndex, index 1 enters multi-select, and index 2 toggles between the single-picture pager
 * and a vertical list of every image. Entering the list swaps the menu to two entries and hands
 * clicks to PhotoSortFallbackCallback. The list adapter is built only on first entry and is stored
 * on the activity for reuse.
 */
package com.norvanex.modulefunc.views.photosort;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvanex.modulebase.R;
import com.norvanex.modulebase.beans.IntStringBean;
import com.norvanex.modulebase.views.WrapContentLinearLayoutManager;

import java.util.ArrayList;


public final class PhotoSortCallback implements MutiCtrolRecycleView.PositionCallBack {

    public final PhotoSortrActivity activity;

    public PhotoSortCallback(PhotoSortrActivity activity) {
        this.activity = activity;
    }



    @Override
    public final void onPositionClick(int position) {
        if (position == 0) {
            // The single current URL is wrapped in an array so it takes the same download path as
            // a multi-image save.
            PhotoSortrActivity.downloadImages(activity, new String[]{activity.imageUrls[activity.currentIndex]});
        } else if (position == 1) {
            activity.enterMultiSelect(activity);
        } else if (position == 2) {
            // Visibility of the thumbnail strip serves as the mode flag: visible means the pager
            // view is showing.
            if (activity.horizonList.getVisibility() == View.VISIBLE) {
                activity.header.setTitle(R.string.see_all_mode);
                activity.viewPager.setVisibility(View.GONE);
                activity.horizonList.setVisibility(View.GONE);


                final ArrayList<IntStringBean> items = new ArrayList<>();
                items.add(new IntStringBean(com.norvanex2.modulefunc.R.drawable.collect_selectall_white, activity.moreMenu.getContext().getString(com.norvanex2.modulefunc.R.string.select_pictures)));
                items.add(new IntStringBean(com.norvanex2.modulefunc.R.drawable.pic_line_white, activity.moreMenu.getContext().getString(com.norvanex2.modulefunc.R.string.single_pic_mode)));

                ((Activity) activity.moreMenu.context).runOnUiThread(new TwoColumnAdapterTask(activity.moreMenu, items));

                // Set right after the menu task; click handlers already run on the UI thread,
                // where runOnUiThread runs the task at once, so the new entries and their callback
                // take effect together.
                activity.moreMenu.setPosCallBack(new PhotoSortFallbackCallback(activity));
                RecyclerView recyclerView = activity.findViewById(R.id.rv_verticl);
                // Only the first entry builds the linear layout and adapter; later entries just
                // show the list again.
                if (activity.verticalAdapter == null) {
                    recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(
                            LinearLayoutManager.VERTICAL));
                    String[] data = activity.imageUrls;
                    ImagePreviewAdapter listAdapter = new ImagePreviewAdapter(activity, data);
                    activity.verticalAdapter = listAdapter;
                    recyclerView.setAdapter(activity.verticalAdapter);
                }
                recyclerView.setVisibility(View.VISIBLE);

            } else {
                activity.showSinglePicMode(activity);
            }
        }
    }

}
