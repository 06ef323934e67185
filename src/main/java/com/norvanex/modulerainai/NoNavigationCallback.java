/*
 * A task listener whose onSelectItem returns false for every request; the search page uses it
 * instead of the assistant's routing listener.
 */
package com.norvanex.modulerainai;

import unnamed.DefaultTaskListener;
import unnamed.WebRequestInfo;

public final class NoNavigationCallback extends DefaultTaskListener {
    @Override
    public final boolean onSelectItem(WebRequestInfo info, boolean flag) {
        return false;
    }
}
