// Stand-in for the shop jump parameter of the Taobao AppLink SDK (not served).
package com.taobao.applink.param;

public class TBShopParam extends TBBaseParam {
    private final String shopId;

    public TBShopParam(String shopId) {
        this.shopId = shopId;
    }

    @Override
    protected String getLink() {
        return "https://shop" + shopId + ".taobao.com";
    }
}
