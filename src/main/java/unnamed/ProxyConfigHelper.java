package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.webkit.ProxyConfig;
import androidx.webkit.ProxyController;
import androidx.webkit.WebViewFeature;

import com.norvanex.modulebase.globalvariable.BaseApplication;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Executor;

public final class ProxyConfigHelper {
    /**
     * Clears both the WebView override and the JVM proxy properties; the callback does nothing, so
     * completion of clearProxyOverride is not observed.
     */
    public static void clearProxy() {
        String name = BaseApplication.getAppContext().getClass().getName();
        // An empty class name ends the call before any proxy state changes; setProxy has no such
        // check.
        if (TextUtils.isEmpty(name)) {
            return;
        }
        if (WebViewFeature.isFeatureSupported(WebViewFeature.PROXY_OVERRIDE)) {
            if (!WebViewFeature.isFeatureSupported(WebViewFeature.PROXY_OVERRIDE)) {
                throw new UnsupportedOperationException("Proxy override not supported");
            }
            // no-op listener, run on the calling thread
            Runnable callback = () -> { };
            Executor executor = Runnable::run;
            // Stops before touching the controller when the override feature is unavailable. The
            // system properties below are then left unchanged too.
            // ProxyController.getInstance() is shared by clearProxy and setProxy.
            ProxyController.getInstance().clearProxyOverride(executor, callback);
        }
        // The class name read above comes from modulebase's BaseApplication, while the context
        // whose mLoadedApk is read comes from modulefunc's BaseApplication.
        Context applicationContext = com.norvanex.modulefunc.activitys.BaseApplication.getAppContext()
                .getApplicationContext();
        Properties properties = System.getProperties();
        // These properties are removed even when PROXY_OVERRIDE is unsupported, so Java URL
        // connections that read them stop using the proxy in every case.
        properties.remove("http.proxyHost");
        properties.remove("http.proxyPort");
        properties.remove("https.proxyHost");
        properties.remove("https.proxyPort");
        try {
            // getField searches only public fields of the named class and its supertypes; a
            // NoSuchFieldException here skips all receiver notification.
            Field field = Class.forName(name).getField("mLoadedApk");
            field.setAccessible(true);
            Object loadedApk = field.get(applicationContext);
            // mReceivers is read as an ArrayMap whose values are themselves ArrayMaps keyed by
            // receiver objects, and the loop below walks both levels.
            Field receiversField = Class.forName("android.app.LoadedApk").getDeclaredField("mReceivers");
            receiversField.setAccessible(true);
            // let WebView's proxy listeners pick up the changed system properties
            for (Object receiverMap : ((ArrayMap) receiversField.get(loadedApk)).values()) {
                for (Object receiver : ((ArrayMap) receiverMap).keySet()) {
                    Class<?> cls = receiver.getClass();
                    // A substring match also catches inner or derived classes whose names merely
                    // contain ProxyChangeListener.
                    if (cls.getName().contains("ProxyChangeListener")) {
                        // getDeclaredMethod finds onReceive only when the receiver's own class
                        // declares it; an inherited onReceive raises NoSuchMethodException and
                        // ends the loop.
                        Method onReceive = cls.getDeclaredMethod("onReceive", Context.class, Intent.class);
                        // The intent carries only the PROXY_CHANGE action, with no extras.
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
     * Sets the proxy for WebView through the controller and for Java networking through system
     * properties, then notifies proxy listeners.
     */
    public static void setProxy(String host, int port) {
        String name = BaseApplication.getAppContext().getClass().getName();
        if (WebViewFeature.isFeatureSupported(WebViewFeature.PROXY_OVERRIDE)) {
            ArrayList arrayList = new ArrayList();
            ArrayList arrayList2 = new ArrayList();
            // host and port are joined without a scheme, so ("proxy", 8080) gives proxy:8080.
            String proxyUrl = host + ":" + port;
            arrayList.add(new Token(proxyUrl));
            arrayList.add(new Token("direct://"));
            if (!WebViewFeature.isFeatureSupported(WebViewFeature.PROXY_OVERRIDE)) {
                throw new UnsupportedOperationException("Proxy override not supported");
            }
            Runnable callback = () -> { };
            Executor executor = Runnable::run;
            List rules = Collections.unmodifiableList(arrayList);
            ProxyConfig.Builder builder = new ProxyConfig.Builder();
            for (int i = 0; i < rules.size(); i++) {
                // each rule applies to every scheme
                builder.addProxyRule(((Token) rules.get(i)).value);
            }
            for (Object bypassRule : Collections.unmodifiableList(arrayList2)) {
                builder.addBypassRule((String) bypassRule);
            }
            // Replaces any earlier override on the same shared controller that clearProxy resets.
            ProxyController.getInstance().setProxyOverride(builder.build(), executor, callback);
        }
        Context applicationContext = com.norvanex.modulefunc.activitys.BaseApplication.getAppContext()
                .getApplicationContext();
        // Set even without PROXY_OVERRIDE support, with the same host and the decimal port string
        // for both http and https.
        System.setProperty("http.proxyHost", host);
        System.setProperty("http.proxyPort", "" + port);
        System.setProperty("https.proxyHost", host);
        System.setProperty("https.proxyPort", "" + port);
        // Same reflection walk as in clearProxy, now run after the properties hold the new proxy,
        // so listeners see the new values.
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
