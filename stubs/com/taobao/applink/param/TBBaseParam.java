// Stand-in for the base jump parameter of the Taobao AppLink SDK (not served): a link plus the
// back url and the extra parameters, added to the link as query parameters.
package com.taobao.applink.param;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public abstract class TBBaseParam {
    protected String backUrl;
    protected final HashMap<String, String> params = new HashMap<>();

    public void setBackUrl(String backUrl) {
        this.backUrl = backUrl;
    }

    public void setParams(HashMap<String, String> params) {
        this.params.putAll(params);
    }

    protected abstract String getLink();

    public String getJumpUrl() {
        Uri.Builder builder = Uri.parse(getLink()).buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        if (backUrl != null) {
            builder.appendQueryParameter("back_url", backUrl);
        }
        return builder.build().toString();
    }
}
