package com.norvanex.moduleuser.ui.view.flowingdrawer;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The home screen's side drawer (id drawerlayout): an ElasticDrawer whose menu edge flows while
 * it moves.
 */
public class FlowingDrawer extends ElasticDrawer {

    public FlowingDrawer(Context context) {
        super(context);
    }

    public FlowingDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowingDrawer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
