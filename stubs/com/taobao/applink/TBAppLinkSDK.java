// Stand-in for com.taobao.applink.TBAppLinkSDK of the Taobao AppLink SDK (not served): a jump asks
// Android to view the parameter's link (the shopping app, or else a browser, takes it).
package com.taobao.applink;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.taobao.applink.exception.TBAppLinkException;
import com.taobao.applink.param.TBBaseParam;

public class TBAppLinkSDK {
    private static final TBAppLinkSDK INSTANCE = new TBAppLinkSDK();

    public static TBAppLinkSDK getInstance() {
        return INSTANCE;
    }

    /** The stand-in needs no app key, so there is nothing to initialise. */
    public void checkInit() throws TBAppLinkException {
    }

    public void jumpDetail(Context context, TBBaseParam param) throws TBAppLinkException {
        jump(context, param);
    }

    public void jumpShop(Context context, TBBaseParam param) throws TBAppLinkException {
        jump(context, param);
    }

    public void jumpTBURI(Context context, TBBaseParam param) throws TBAppLinkException {
        jump(context, param);
    }

    private void jump(Context context, TBBaseParam param) throws TBAppLinkException {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(param.getJumpUrl()));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            throw new TBAppLinkException(e.getMessage());
        }
    }
}
