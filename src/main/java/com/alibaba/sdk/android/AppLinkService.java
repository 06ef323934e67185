/*
 * Thin wrapper over TBAppLinkSDK that opens item details, shops or arbitrary URIs through one
 * generic jump helper. Each public jump method builds the matching param object plus a method
 * reference to the SDK call. jump then moves an optional back_url out of the extra parameters,
 * checks SDK initialization and runs the call. The class is a lazily created singleton with no
 * other state.
 */
package com.alibaba.sdk.android;

import android.content.Context;

import com.taobao.applink.TBAppLinkSDK;
import com.taobao.applink.exception.TBAppLinkException;
import com.taobao.applink.param.TBShopParam;
import com.taobao.applink.param.TBURIParam;

import java.util.HashMap;

public class AppLinkService {
    public static final String PARAM_KEY_BACK_URL = "back_url";
    public static final String PARAM_KEY_ISV_CODE = "isv_code";
    public static final String PARAM_KEY_PID = "pid";
    private static AppLinkService instance;

    private AppLinkService() {
    }

    public static AppLinkService getInstance() {
        if (instance == null) {
            instance = new AppLinkService();
        }
        return instance;
    }

    /**
     * Any TBAppLinkException, whether it comes from checkInit or from the jump itself, is printed
     * and swallowed, so callers get no sign of failure.
     */
    private static <T extends com.taobao.applink.param.TBBaseParam> void jump(T param, HashMap<String, String> paramsMap, Context context, JumpAction<T> cb) {
        if (paramsMap != null) {
            // the back url is handed to the param on its own, the rest as a map
            if (paramsMap.containsKey("back_url")) {
                param.setBackUrl(paramsMap.get("back_url"));
                // Removal changes the caller's map, which no longer holds back_url after the call;
                // a null map leaves the param without a back url or extra params.
                paramsMap.remove("back_url");
            }

            param.setParams(paramsMap);
        }

        try {
            TBAppLinkSDK.getInstance().checkInit();
            cb.jump(context, param);
        } catch (TBAppLinkException ex) {
            ex.printStackTrace();
        }

    }

    public void jumpDetail(Context context, String itemID) {
        this.jumpDetail(context, itemID, null);
    }

    public void jumpDetail(Context context, String itemID, HashMap<String, String> paramsMap) {
        // The bound reference TBAppLinkSDK.getInstance()::jumpDetail evaluates getInstance here,
        // before jump calls checkInit.
        jump(new com.taobao.applink.param.TBDetailParam(itemID), paramsMap, context, TBAppLinkSDK.getInstance()::jumpDetail);
    }

    public void jumpShop(Context context, String userID) {
        this.jumpShop(context, userID, null);
    }

    public void jumpShop(Context context, String userID, HashMap<String, String> paramsMap) {
        jump(new TBShopParam(userID), paramsMap, context, TBAppLinkSDK.getInstance()::jumpShop);
    }

    public void jumpTBURI(Context context, String url) {
        this.jumpTBURI(context, url, null);
    }

    public void jumpTBURI(Context context, String url, HashMap<String, String> paramsMap) {
        jump(new TBURIParam(url), paramsMap, context, TBAppLinkSDK.getInstance()::jumpTBURI);
    }

    /**
     * Lets SDK methods that throw the checked TBAppLinkException be passed as method references.
     */
    public interface JumpAction<T extends com.taobao.applink.param.TBBaseParam> {
        void jump(Context context, T param) throws TBAppLinkException;
    }
}
