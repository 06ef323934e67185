// Stand-in for the URI jump parameter of the Taobao AppLink SDK (not served).
package com.taobao.applink.param;

public class TBURIParam extends TBBaseParam {
    private final String uri;

    public TBURIParam(String uri) {
        this.uri = uri;
    }

    @Override
    protected String getLink() {
        return uri;
    }
}
