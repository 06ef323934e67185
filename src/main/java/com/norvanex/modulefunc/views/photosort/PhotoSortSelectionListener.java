/*
 * Handles taps on the multi-select menu of a photo grid, by position. Position 0 toggles between
 * selecting every image and clearing the selection. Position 1 downloads the images behind the
 * selected positions and then clears the selection. Any other position switches the activity to
 * single-picture mode. Each branch edits the adapter's selectedPositions set, whose entries are
 * indices into the activity's imageUrls array, then notifies the adapter, updates the title with
 * the count and refreshes the menu.
 */
package com.norvanex.modulefunc.views.photosort;

import java.util.HashSet;
import java.util.Iterator;


public final class PhotoSortSelectionListener implements MutiCtrolRecycleView.PositionCallBack {
    public final PhotoSortrActivity activity;

    public PhotoSortSelectionListener(PhotoSortrActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPositionClick(int position) {
        PhotoSortrActivity owner = activity;
        if (position == 0) {
            // The set holds distinct indices, so a size equal to the URL count means every image
            // is selected. With 5 images and 5 selected the tap clears them; with fewer it fills
            // in indices 0 to 4.
            if (owner.multiAdapter.selectedPositions.size() == owner.imageUrls.length) {
                if (owner.multiAdapter != null) {
                    HashSet<Integer> set = owner.multiAdapter.selectedPositions;
                    set.clear();
                    owner.multiAdapter.notifyDataSetChanged();
                    owner.updateSelectedTitle(set.size());
                    owner.refreshMultiMenu();
                }
            } else if (owner.multiAdapter != null) {
                SelectableImageAdapter adapter = owner.multiAdapter;
                HashSet<Integer> selected = adapter.selectedPositions;
                for (int i = 0; i < owner.imageUrls.length; i++) {
                    selected.add(i);
                }
                adapter.notifyDataSetChanged();
                owner.updateSelectedTitle(selected.size());
                owner.refreshMultiMenu();
            }
        } else if (position == 1) {
            // Using a set means positions that share the same URL yield one download. An index
            // outside imageUrls throws, is logged and is skipped.
            HashSet urls = new HashSet();
            Iterator<Integer> it = owner.multiAdapter.selectedPositions.iterator();
            while (it.hasNext()) {
                try {
                    urls.add(owner.imageUrls[it.next()]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            PhotoSortrActivity.downloadImages(owner, (String[]) urls.toArray(new String[urls.size()]));
            owner.multiAdapter.selectedPositions.clear();
            owner.multiAdapter.notifyDataSetChanged();
            owner.updateSelectedTitle(owner.multiAdapter.selectedPositions.size());
            owner.refreshMultiMenu();
        } else {
            PhotoSortrActivity.showSinglePicMode(owner);
        }
    }
}
