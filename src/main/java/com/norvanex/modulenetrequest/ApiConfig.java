package com.norvanex.modulenetrequest;

/**
 * Fixed addresses of outside services the app links to.
 */
public final class ApiConfig {

    private ApiConfig() {
    }

    /** The item page of a goods card: the prefix before the item's Taobao id (tao_id). */
    public static String getGoodsUrlPrefix() {
        return "https://item.taobao.com/item.htm?id=";
    }
}
