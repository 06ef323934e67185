/*
 * Page client whose URL-loading hook returns the flag it receives unchanged, without looking at
 * the view or the request.
 */
package com.norvanex.modulecommon.activitys;

import unnamed.WebRequestInfo;

import webclient.FileChooserParams;
import webclient.PageEventListener;

public final class ResultFilter extends PageEventListener {

    @Override
    public final boolean shouldOverrideUrlLoading(FileChooserParams view, WebRequestInfo requestInfo, boolean flag) {
        return flag;
    }
}
