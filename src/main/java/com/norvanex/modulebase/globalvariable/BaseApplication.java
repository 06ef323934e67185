/*
 * Application subclass that stores itself in a static field in onCreate and then serves as a
 * process-wide holder of shared state: weak references to registered activities, lazily created
 * Handlers, flags and values set by other code, and cached script text read from assets.
 * getAppContext and getInstance return null until onCreate has run. Handlers are created on first
 * request under the instance lock, and destoryHandler drains them all. quit finishes every live
 * tracked activity and then kills the process.
 */
package com.norvanex.modulebase.globalvariable;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Process;
import android.text.TextUtils;
import android.view.View;

import com.norvanex.modulebase.beans.VellaNexCrxBean;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.FileServer;
import unnamed.KeyValueStore;

public class BaseApplication extends Application {
    /**
     * Weak references let activities be garbage collected without an explicit remove; an entry
     * whose activity was collected stays in the list until quit replaces the list.
     */
    private static List<WeakReference<Activity>> activities = new ArrayList<>();
    String copyText;
    String copyText2;
    /**
     * Raw set, created on first call to getNeedCoreChangeBack and handed out as a Set<String>.
     */
    HashSet needCoreChangeBack;

    private static BaseApplication mAppContext;
    public boolean nightMode;
    ArrayList<VellaNexCrxBean> crxList;
    Handler mHandler;
    Handler mHomePageHandler;
    /**
     * One Handler per distinct flag string, filled by getDebounceHandler and emptied by
     * destoryHandler.
     */
    HashMap<String, Handler> debounceHandler;
    public Object sGeckoRuntime;
    boolean isUcCore = false;
    /**
     * Created eagerly, so getPostMap returns a usable map unless setPostMap replaces it.
     */
    HashMap<String, String> postMap = new HashMap<>();

    /**
     * Synchronized lazy creation returns the live list, so items callers add here are the ones the
     * id lookup below searches.
     */
    public synchronized ArrayList<VellaNexCrxBean> getCrxList() {
        if (crxList == null) {
            crxList = new ArrayList<>();
        }
        return crxList;
    }

    /**
     * Linear scan that returns the first bean whose ID matches; TextUtils.equals treats two nulls
     * as equal, so a null id matches a bean whose ID is null. Returns null if the list was never
     * created or nothing matches.
     */
    public VellaNexCrxBean getCrxList(String id) {
        if (crxList != null)
            for (VellaNexCrxBean crxBean : crxList) {
                if (TextUtils.equals(crxBean.getID(), id)) {
                    return crxBean;
                }
            }
        return null;
    }

    public static BaseApplication getAppContext() {
        return mAppContext;
    }

    public static BaseApplication getInstance() {
        return mAppContext;
    }

    /**
     * No duplicate check: adding the same activity twice leaves two entries, and removeActivity
     * drops only the first.
     */
    public void addActivity(Activity activity) {
        BaseApplication.activities.add(new WeakReference<>(activity));
    }

    /**
     * The list is created on the first add, so getFileServers returns null until then.
     */
    public void addFileList(FileServer fileServer) {
        if (mFileServers == null) {
            mFileServers = new ArrayList<>();
        }
        mFileServers.add(fileServer);
    }

    ArrayList<FileServer> mFileServers;

    /**
     * removeCallbacksAndMessages(null) drops every pending callback and message. Nulling each
     * field makes the next getter build a fresh Handler, while the debounce map is only emptied.
     */
    public void destoryHandler() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }


        if (mHomePageHandler != null) {
            mHomePageHandler.removeCallbacksAndMessages(null);
            mHomePageHandler = null;
        }

        if (debounceHandler != null) {
            for (Map.Entry<String, Handler> stringHandlerEntry : debounceHandler.entrySet()) {
                if (stringHandlerEntry != null && stringHandlerEntry.getValue() != null)
                    stringHandlerEntry.getValue().removeCallbacksAndMessages(null);
            }
            debounceHandler.clear();
        }

        if (mVideoHandler != null) {
            mVideoHandler.removeCallbacksAndMessages(null);
            mVideoHandler = null;
        }

    }

    public List<WeakReference<Activity>> getActivities() {
        return activities;
    }

    public Object getCeckoRuntime() {
        return sGeckoRuntime;
    }

    /**
     * Example: two calls with "a" return the same Handler and a call with "b" returns another. The
     * no-argument Handler constructor binds to the calling thread's Looper, so the first call for
     * a flag must come from a thread that has one.
     */
    public synchronized Handler getDebounceHandler(String flag) {
        if (debounceHandler == null) {
            debounceHandler = new HashMap<>();
        }
        Handler handler = debounceHandler.get(flag);
        if (handler == null) {
            handler = new Handler();
            debounceHandler.put(flag, handler);
        }
        return handler;
    }

    public ArrayList<FileServer> getFileServers() {
        return mFileServers;
    }

    public View getGeckoView() {
        return geckoView;
    }

    /**
     * Same lazy pattern as the debounce handlers: one shared Handler until destoryHandler clears
     * it.
     */
    public synchronized Handler getHandler() {
        if (mHandler == null) {
            mHandler = new Handler();
        }
        return mHandler;
    }

    public String getLastCopyText() {
        return copyText;
    }

    public String getLastCopyText2() {
        return copyText2;
    }

    public Set<String> getNeedCoreChangeBack() {
        if (needCoreChangeBack == null) {
            needCoreChangeBack = new HashSet();
        }
        return needCoreChangeBack;
    }

    Object newPage;

    public Object getNewPage() {
        return newPage;
    }

    public boolean getNightModeParent() {
        return nightMode;
    }

    public boolean isNightMode() {
        return nightMode;
    }

    /**
     * 1 in night mode, -1 in day mode.
     */
    public int getNightMode() {
        return nightMode ? 1 : -1;
    }

    /**
     * Incognito level as stored under "ignore": 0 off, 1 private tabs, 2 private tabs with
     * tracking protection.
     */
    public int isOpenIncognitog() {
        try {
            // Falls back to 0 when the store is not set up or decoding throws anything.
            return KeyValueStore.kv == null ? 0 : KeyValueStore.kv.decodeInt("ignore", 0);
        } catch (Throwable e) {
            return 0;
        }
    }

    /**
     * Tablet-sized screen (smallest width of 600dp or more).
     */
    public boolean isPad() {
        return getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    boolean newPageOnce = false;

    public boolean isNewPageOnce() {
        return newPageOnce;
    }

    public void setNewPageOnce(boolean newPageOnce) {
        this.newPageOnce = newPageOnce;
    }

    /**
     * Script templates shipped in assets/js; empty when the asset is absent.
     */
    public String getVellaNexCrxJs() {
        return readAssetScript("js/vellanexcrx.js");
    }

    public String getVellanexGobackjs() {
        return readAssetScript("js/vellanexgoback.js");
    }

    private final HashMap<String, String> assetScripts = new HashMap<>();

    /**
     * Caches script text by asset path. The first call for a path reads the whole asset in
     * 8192-byte chunks, decodes it once, and stores the result; later calls return the cached
     * string. A missing or unreadable asset is cached as an empty string, so it is not read again.
     */
    protected synchronized String readAssetScript(String name) {
        String script = assetScripts.get(name);
        if (script == null) {
            StringBuilder sb = new StringBuilder();
            try (java.io.InputStream in = getAssets().open(name)) {
                byte[] buf = new byte[8192];
                java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
                // Decoding only after the full read keeps multi-byte UTF-8 characters whole when
                // they straddle a chunk boundary.
                sb.append(out.toString("UTF-8"));
            } catch (java.io.IOException ignored) {
            }
            script = sb.toString();
            assetScripts.put(name, script);
        }
        return script;
    }

    public HashMap<String, String> getPostMap() {
        return postMap;
    }

    Handler mVideoHandler;

    public synchronized Handler getVideoFullHandler() {
        if (mVideoHandler == null) {
            mVideoHandler = new Handler();
        }
        return mVideoHandler;
    }

    public synchronized Handler getmHomePageHandler() {
        if (mHomePageHandler == null) {
            mHomePageHandler = new Handler();
        }
        return mHomePageHandler;
    }

    /**
     * Compares exact classes with ==, so an instance of a subclass of clazz does not count;
     * cleared references are skipped.
     */
    public Boolean isExist(Class<?> clazz) {
        boolean active = false;
        for (WeakReference<Activity> acti : activities) {
            if (acti != null && acti.get() != null &&
                    acti.get().getClass() == clazz) {
                return true;
            }
        }
        return active;
    }

    public boolean isExtensionSystemInited() {
        return extensionSystemInited;
    }

    public boolean isMustInit() {
        return mustInit;
    }

    public boolean isReloadByChrome() {
        return reloadByChrome;
    }

    public boolean isUcCore() {
        return isUcCore;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mAppContext = this;
    }

    /**
     * Finishes each activity that is still reachable, replaces the static list with null, then
     * ends its own process; after this getActivities returns null.
     */
    public void quit() {
        if (activities != null) {
            for (WeakReference<Activity> activity : activities) {
                // the activity may already have been collected
                if (activity.get() != null) {
                    activity.get().finish();
                }
            }
            activities = null;
        }
        Process.killProcess(Process.myPid());
    }

    /**
     * Matches by identity and returns right after the remove, so the loop never advances its
     * iterator over the changed list; an exception is printed rather than thrown.
     */
    public void removeActivity(Activity activity) {
        try {
            for (WeakReference<Activity> act : activities) {
                if (act.get() != null && act.get() == activity) {
                    activities.remove(act);
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void seCreateNewPage(Object newPage) {
        this.newPage = newPage;
    }

    View geckoView;

    public void setGeckoView(View geckoView) {
        this.geckoView = geckoView;
    }


    public void setLastCopyText(String copyText) {
        this.copyText = copyText;
    }

    public void setLastCopyText2(String copyText2) {
        this.copyText2 = copyText2;
    }


    public void setsGeckoRuntime(Object sGeckoRuntime) {
        this.sGeckoRuntime = sGeckoRuntime;
    }

    
    /**
     * The header views read this flag when they are built.
     */
    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
    }

    boolean reloadByChrome = false;
    boolean extensionSystemInited = false;
    boolean mustInit = false;

    public void setPostMap(HashMap<String, String> postMap) {
        this.postMap = postMap;
    }

    public void setReloadByChrome(boolean reloadByChrome) {
        this.reloadByChrome = reloadByChrome;
    }

    public void setUcCore(boolean isUcCore) {
        this.isUcCore = isUcCore;
    }

    public void setExtensionSystemInited(boolean extensionSystemInited) {
        this.extensionSystemInited = extensionSystemInited;
    }

    public void setMustInit(boolean mustInit) {
        this.mustInit = mustInit;
    }
}
