package com.norvanex.modulemovie.ui.likedouyin;

/**
 * Page events of {@link ViewPagerLayoutManager}: the first page laid out, a page left (with the
 * scroll direction) and a page settled on.
 */
public interface OnViewPagerListener {
    /** The first page is attached (one child in the layout). */
    void onInitComplete();

    /** A page was detached; isNext is true when scrolling forward. */
    void onPageRelease(boolean isNext, int position);

    /** Scrolling stopped on a page; isBottom when it is the last one. */
    void onPageSelected(int position, boolean isBottom);
}
