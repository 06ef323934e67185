/*
 * Keeps an ordered list of Gecko tab sessions, a current index and an active session. activateTab
 * adds the tab if it is new, makes it current and marks it active in the runtime's web extension
 * controller. selectTab does the same bookkeeping without telling Gecko. The list is static, so
 * all instances share it, while the index and active session belong to each instance.
 */
package custom;

import android.content.Context;

import app.browser.web.BrowserView;

import java.util.ArrayList;

import org.mozilla.geckoview.GeckoRuntime;
import org.mozilla.geckoview.GeckoSession;
import org.mozilla.geckoview.TabSession;

/**
 * TabSessionManager - 标签页管理器
 * 用于处理 GeckoWebExtension 的 tab 激活和管理
 */
public class TabSessionManager {
    public static ArrayList<TabSession> tabSessions = new ArrayList<>();
    public int currentIndex = 0;

    public TabSession activeSession = null;

    /**
     * 激活标签页 - 调用 webExtensionController.setTabActive
     */
    public void activateTab(TabSession tab, Context context) {
        if (!tabSessions.contains(tab)) {
            tabSessions.add(tab);
        }
        currentIndex = tabSessions.indexOf(tab);
        activeSession = tab;
        // The context must be a BrowserView whose holder is a GeckoRuntime, or these casts throw
        // ClassCastException.
        GeckoRuntime geckoRuntime = (GeckoRuntime) ((BrowserView) context).getWebViewHolder();
        geckoRuntime.getWebExtensionController().setTabActive(tab, true);
    }

    /**
     * 关闭标签页
     */
    public void closeTab(TabSession tab) {
        if (tab != null) {
            tab.close();
            tabSessions.remove(tab);
            try {
                // If the closed tab was the active one, indexOf returns -1 and getCurrentSession
                // then yields null, while activeSession still refers to the closed tab.
                currentIndex = tabSessions.indexOf(activeSession);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * currentIndex keeps its old value, but with the list empty getSession returns null for it.
     */
    public void closeAll() {
        // Closes every tab and removes them all from the list.
        for (TabSession tab : tabSessions) {
            tab.close();
        }
        tabSessions.clear();
        activeSession = null;
    }

    /**
     * 获取当前标签页
     */
    public TabSession getCurrentSession() {
        return getSession(currentIndex);
    }

    /**
     * 根据索引获取标签页
     */
    public TabSession getSession(int index) {
        // Any out-of-range index, including -1, returns null instead of throwing.
        if (index >= tabSessions.size() || index < 0) {
            return null;
        }
        return tabSessions.get(index);
    }

    /**
     * 查找标签页
     */
    public TabSession findTab(GeckoSession session) {
        // Matches by equals against the list entries, so only a session that is itself stored in
        // the list is found.
        int index = tabSessions.indexOf(session);
        if (index == -1) {
            return null;
        }
        return getSession(index);
    }

    /**
     * 选择标签页
     */
    public void selectTab(TabSession tab) {
        int index = tabSessions.indexOf(tab);
        if (index == -1) {
            tabSessions.add(tab);
            index = tabSessions.size() - 1;
        }
        currentIndex = index;
        activeSession = tab;
    }
}
