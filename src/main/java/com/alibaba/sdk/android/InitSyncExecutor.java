/*
 * Sets up the app-link SDK from values in the app's manifest meta-data. If
 * com.alibaba.sdk.android.AlibabaSDK can be loaded, init does nothing further. Otherwise it starts
 * SecurityGuardManager's initializer through reflection. It then configures the app-link classes
 * with the app key, secret, back URL and pid, each read by getAndroidManifestMetadata.
 */
package com.alibaba.sdk.android;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.taobao.applink.param.JumpFailedMode;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import unnamed.LogUtil;

public class InitSyncExecutor {
    /**
     * Returns the meta-data value as a string, or null when the app has no meta-data, the key is
     * absent or the lookup throws. Numeric values, which Android stores as numbers, come back
     * through toString, so 12345 becomes "12345".
     */
    public static String getAndroidManifestMetadata(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = info.metaData;
            if (bundle == null) {
                return null;
            } else {
                Object ret = bundle.get(key);
                return ret == null ? null : ret.toString();
            }
        } catch (Exception e) {
            return null;
        }
    }

    public static void init(Context context) {
        ClassLoader classLoader = InitSyncExecutor.class.getClassLoader();

        try {
            // Loading succeeds only when the full SDK is on the classpath, and that path skips all
            // setup below.
            classLoader.loadClass("com.alibaba.sdk.android.AlibabaSDK");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();

            // without the full SDK, start the security guard through reflection
            try {
                // getInitializer is static, hence the null receiver. A null initializer skips
                // initialize, and any reflection failure is printed without stopping the app-key
                // setup that follows.
                Class<?> initializerFactoryClass = classLoader.loadClass("com.alibaba.wireless.security.open.SecurityGuardManager");
                Method getInitializerMethod = initializerFactoryClass.getDeclaredMethod("getInitializer");
                Object initializerInstance = getInitializerMethod.invoke((Object)null);
                if (initializerInstance != null) {
                    Class<?> initializerClass = classLoader.loadClass("com.alibaba.wireless.security.open.initialize.IInitializeComponent");
                    Method initializeMethod = initializerClass.getDeclaredMethod("initialize", Context.class);
                    initializeMethod.invoke(initializerInstance, context);
                }
            } catch (ClassNotFoundException | NoSuchMethodException | InvocationTargetException | IllegalAccessException e1) {
                e1.printStackTrace();
            }

            String appKey = getAndroidManifestMetadata(context, "com.alibaba.app.appkey");
            String appSecret = getAndroidManifestMetadata(context, "com.alibaba.app.appsecret");
            // The app key must be one or more digits: "23456789" passes, while "" or "abc12" logs
            // Invalid AppKey and skips configuration. appSecret, backurl and pid may still be null
            // here.
            if (appKey != null && appKey.matches("\\d+")) {
                String appLinkBackUrl = getAndroidManifestMetadata(context, "com.alibaba.app.applink.backurl");
                String pid = getAndroidManifestMetadata(context, "com.alibaba.app.pid");
                com.taobao.applink.a appLinkConfig = new com.taobao.applink.a(appKey, appSecret, appLinkBackUrl, pid);
                com.taobao.applink.b appLink = com.taobao.applink.b.a();
                appLink.a(appLinkConfig);
                appLink.a(JumpFailedMode.OPEN_H5);
            } else {
                LogUtil.log("Invalid AppKey");
            }
        }

    }
}
