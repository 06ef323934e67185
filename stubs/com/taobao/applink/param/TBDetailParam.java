// Stand-in for the item-detail jump parameter of the Taobao AppLink SDK (not served).
package com.taobao.applink.param;

public class TBDetailParam extends TBBaseParam {
    private final String itemId;

    public TBDetailParam(String itemId) {
        this.itemId = itemId;
    }

    @Override
    protected String getLink() {
        return "https://item.taobao.com/item.htm?id=" + itemId;
    }
}
