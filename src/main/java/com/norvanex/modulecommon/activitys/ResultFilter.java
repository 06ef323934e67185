package com.norvanex.modulecommon.activitys;

import unnamed.DefaultTaskListener;
import unnamed.WebRequestInfo;

public final class ResultFilter extends DefaultTaskListener {

    @Override
    public final boolean onSelectItem(WebRequestInfo requestInfo, boolean flag) {
        return flag;
    }
}
