package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.norvanex.modulebase.globalvariable.BaseApplication;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

/**
 * Applies or clears a proxy in two places. The WebView override runs only when PROXY_OVERRIDE is
 * reported. The JVM http/https system properties are then updated, and proxy-change receivers are
 * called directly.
 */
public final class ProxyConfigHelper {
    public static void clearProxy() {
        String name = BaseApplication.getAppContext().getClass().getName();
        if (TextUtils.isEmpty(name)) {
            return;
        }
        if (e54.e("PROXY_OVERRIDE")) {
            if (!e54.e("PROXY_OVERRIDE")) {
                od0.a("Proxy override not supported");
                return;
            }
            ClearProxyCallback callback = new ClearProxyCallback();
            ClearProxyExecutor executor = new ClearProxyExecutor();
            // Stops before touching the controller when the override feature is unavailable. The
            // system properties below are then left unchanged too.
            if (!ProxyFeatures.PROXY_OVERRIDE.isSupported()) {
                od0.a("This method is not supported by the current version of the framework and the current WebView APK");
                return;
            }
            ProxyControllerWrapper wrapper = ProxyControllerHolder.INSTANCE.controller;
            // The controller boundary is created on first use and shared by clearProxy and
            // setProxy.
            if (wrapper.boundary == null) {
                wrapper.boundary = WebViewProviderHolder.INSTANCE.factory.getProxyController();
            }
            wrapper.boundary.clearProxyOverride(executor, callback);
        }
        Context applicationContext = com.norvanex.modulefunc.activitys.BaseApplication.getAppContext()
                .getApplicationContext();
        // Removing all four properties makes JVM HTTP and HTTPS connections go direct again. This
        // must run before the receiver loop, which reads them.
        Properties properties = System.getProperties();
        properties.remove("http.proxyHost");
        properties.remove("http.proxyPort");
        properties.remove("https.proxyHost");
        properties.remove("https.proxyPort");
        try {
            // getField finds public fields only, inherited ones included, so the field may live on
            // a superclass of the application class.
            Field field = Class.forName(name).getField("mLoadedApk");
            field.setAccessible(true);
            Object loadedApk = field.get(applicationContext);
            // mReceivers is not public, so it needs getDeclaredField and setAccessible.
            Field receiversField = Class.forName("android.app.LoadedApk").getDeclaredField("mReceivers");
            receiversField.setAccessible(true);
            // let WebView's proxy listeners pick up the changed system properties
            for (Object receiverMap : ((ArrayMap) receiversField.get(loadedApk)).values()) {
                // Each value is itself a map whose keys are the registered receiver objects.
                for (Object receiver : ((ArrayMap) receiverMap).keySet()) {
                    Class<?> cls = receiver.getClass();
                    // Matching is by class-name substring. Every receiver whose class name
                    // contains ProxyChangeListener is invoked, synchronously on this thread.
                    if (cls.getName().contains("ProxyChangeListener")) {
                        Method onReceive = cls.getDeclaredMethod("onReceive", Context.class, Intent.class);
                        // The intent carries only the action and no proxy extras.
                        Intent intent = new Intent("android.intent.action.PROXY_CHANGE");
                        onReceive.invoke(receiver, applicationContext, intent);
                    }
                }
            }
        } catch (ClassNotFoundException e) {
            StringWriter stringWriter = new StringWriter();
            e.printStackTrace(new PrintWriter(stringWriter));
            stringWriter.toString();
            e.getMessage();
        } catch (NoSuchFieldException e) {
            StringWriter stringWriter = new StringWriter();
            e.printStackTrace(new PrintWriter(stringWriter));
            stringWriter.toString();
            e.getMessage();
        } catch (IllegalAccessException e) {
            StringWriter stringWriter = new StringWriter();
            e.printStackTrace(new PrintWriter(stringWriter));
            stringWriter.toString();
            e.getMessage();
        } catch (IllegalArgumentException e) {
            StringWriter stringWriter = new StringWriter();
            e.printStackTrace(new PrintWriter(stringWriter));
            stringWriter.toString();
            e.getMessage();
        } catch (NoSuchMethodException e) {
            StringWriter stringWriter = new StringWriter();
            e.printStackTrace(new PrintWriter(stringWriter));
            stringWriter.toString();
            e.getMessage();
        } catch (InvocationTargetException e) {
            StringWriter stringWriter = new StringWriter();
            e.printStackTrace(new PrintWriter(stringWriter));
            stringWriter.toString();
            e.getMessage();
        }
    }

    /**
     * Routes all schemes through host:port, falling back to direct, for WebView when supported and
     * for JVM connections.
     */
    public static void setProxy(String host, int port) {
        String name = BaseApplication.getAppContext().getClass().getName();
        if (e54.e("PROXY_OVERRIDE")) {
            ArrayList arrayList = new ArrayList();
            // The bypass list stays empty, so no host skips the proxy.
            ArrayList arrayList2 = new ArrayList();
            // No scheme is added. For example, host "localhost" and port 8080 give
            // "localhost:8080".
            String proxyUrl = host + ":" + port;
            arrayList.add(new Token(proxyUrl));
            arrayList.add(new Token("direct://"));
            if (!e54.e("PROXY_OVERRIDE")) {
                od0.a("Proxy override not supported");
                return;
            }
            SetProxyCallback callback = new SetProxyCallback();
            SetProxyExecutor executor = new SetProxyExecutor();
            FeatureFlag proxyOverride = ProxyFeatures.PROXY_OVERRIDE;
            FeatureFlag reverseBypass = ProxyFeatures.REVERSE_BYPASS;
            List rules = Collections.unmodifiableList(arrayList);
            int[] dimensions = new int[2];
            dimensions[1] = 2;
            dimensions[0] = rules.size();
            String[][] ruleArray = (String[][]) Array.newInstance(String.class, dimensions);
            for (int i = 0; i < rules.size(); i++) {
                // each rule applies to every scheme
                ruleArray[i][0] = "*";
                ruleArray[i][1] = ((Token) rules.get(i)).value;
            }
            String[] bypassRules = (String[]) Collections.unmodifiableList(arrayList2).toArray(new String[0]);
            boolean supported = proxyOverride.isSupported();
            ProxyControllerWrapper wrapper = ProxyControllerHolder.INSTANCE.controller;
            // The four-argument override is used when PROXY_OVERRIDE is supported.
            if (supported) {
                if (wrapper.boundary == null) {
                    wrapper.boundary = WebViewProviderHolder.INSTANCE.factory.getProxyController();
                }
                wrapper.boundary.setProxyOverride(ruleArray, bypassRules, executor, callback);
            } else {
                if (!proxyOverride.isSupported() || !reverseBypass.isSupported()) {
                    od0.a("This method is not supported by the current version of the framework and the current WebView APK");
                    return;
                }
                if (wrapper.boundary == null) {
                    wrapper.boundary = WebViewProviderHolder.INSTANCE.factory.getProxyController();
                }
                wrapper.boundary.setProxyOverride(ruleArray, bypassRules, executor, callback, false);
            }
        }
        Context applicationContext = com.norvanex.modulefunc.activitys.BaseApplication.getAppContext()
                .getApplicationContext();
        // Set before the receiver loop below so the listeners read the new values.
        System.setProperty("http.proxyHost", host);
        // System properties are strings, so port 8080 is stored as "8080".
        System.setProperty("http.proxyPort", "" + port);
        System.setProperty("https.proxyHost", host);
        System.setProperty("https.proxyPort", "" + port);
        try {
            Field field = Class.forName(name).getField("mLoadedApk");
            field.setAccessible(true);
            Object loadedApk = field.get(applicationContext);
            Field receiversField = Class.forName("android.app.LoadedApk").getDeclaredField("mReceivers");
            receiversField.setAccessible(true);
            // let WebView's proxy listeners pick up the changed system properties
            for (Object receiverMap : ((ArrayMap) receiversField.get(loadedApk)).values()) {
                for (Object receiver : ((ArrayMap) receiverMap).keySet()) {
                    Class<?> cls = receiver.getClass();
                    if (cls.getName().contains("ProxyChangeListener")) {
                        Method onReceive = cls.getDeclaredMethod("onReceive", Context.class, Intent.class);
                        Intent intent = new Intent("android.intent.action.PROXY_CHANGE");
                        onReceive.invoke(receiver, applicationContext, intent);
                    }
                }
            }
        } catch (ClassNotFoundException e) {
            StringWriter stringWriter = new StringWriter();
            e.printStackTrace(new PrintWriter(stringWriter));
            stringWriter.toString();
            e.getMessage();
        } catch (NoSuchFieldException e) {
            StringWriter stringWriter = new StringWriter();
            e.printStackTrace(new PrintWriter(stringWriter));
            stringWriter.toString();
            e.getMessage();
        } catch (IllegalAccessException e) {
            StringWriter stringWriter = new StringWriter();
            e.printStackTrace(new PrintWriter(stringWriter));
            stringWriter.toString();
            e.getMessage();
        } catch (IllegalArgumentException e) {
            StringWriter stringWriter = new StringWriter();
            e.printStackTrace(new PrintWriter(stringWriter));
            stringWriter.toString();
            e.getMessage();
        } catch (NoSuchMethodException e) {
            StringWriter stringWriter = new StringWriter();
            e.printStackTrace(new PrintWriter(stringWriter));
            stringWriter.toString();
            e.getMessage();
        } catch (InvocationTargetException e) {
            StringWriter stringWriter = new StringWriter();
            e.printStackTrace(new PrintWriter(stringWriter));
            stringWriter.toString();
            e.getMessage();
        }
    }
}
