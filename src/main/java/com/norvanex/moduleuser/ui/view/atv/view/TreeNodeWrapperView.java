package com.norvanex.moduleuser.ui.view.atv.view;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.norvanex.modulebase.R;

/**
 * Wraps a tree node's own view and, below it, the container (R.id.node_items) its children's
 * views go into.
 */
public class TreeNodeWrapperView extends LinearLayout {
    private final int containerStyle;
    private LinearLayout nodeItemsContainer;
    private ViewGroup nodeContainer;

    public TreeNodeWrapperView(Context context, int containerStyle) {
        super(context);
        this.containerStyle = containerStyle;
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        nodeContainer = new RelativeLayout(getContext());
        nodeContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // A style of 0 leaves the children's container unstyled.
        Context itemsContext = containerStyle == 0 ? getContext() : new ContextThemeWrapper(getContext(), containerStyle);
        nodeItemsContainer = new LinearLayout(itemsContext, null, containerStyle);
        nodeItemsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        nodeItemsContainer.setId(R.id.node_items);
        nodeItemsContainer.setOrientation(VERTICAL);
        nodeItemsContainer.setVisibility(View.GONE);
        addView(nodeContainer);
        addView(nodeItemsContainer);
    }

    public void insertNodeView(View nodeView) {
        nodeContainer.addView(nodeView);
    }
}
