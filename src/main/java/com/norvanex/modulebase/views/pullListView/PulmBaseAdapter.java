package com.norvanex.modulebase.views.pullListView;

import android.widget.BaseAdapter;

/**
 * Base of the adapters shown in the pull-to-load lists (PulmListView, PulmGridView).
 */
public abstract class PulmBaseAdapter extends BaseAdapter {
}
