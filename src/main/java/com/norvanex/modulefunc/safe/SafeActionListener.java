/*
 * Runs the toolbox action chosen in SafeActionAdapter, keyed by the integer action type. It gets
 * the current tab from its SafeUtil owner and casts the owner's mContext to BrowserView, Activity
 * or AppCompatActivity for actions that need them. Several actions close the owner's panel with
 * dismiss(). Others hand work to helper classes in this package that reach back through this
 * listener's owner field: ClearDataListener after confirmation, SaveArchiveListener when the
 * archive directory is ready, ShowResultCallback when the shortened link arrives, and the shortcut
 * or PWA callbacks of the home-screen dialog.
 */
package com.norvanex.modulefunc.safe;

import org.greenrobot.eventbus.EventBus;
import android.app.Activity;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import core.CoreType;

import app.browser.web.BrowserTab;
import app.browser.web.BrowserView;
import app.dialog.CertificateInfo;
import unnamed.ExternalOpener;
import app.web.AppUtils;
import app.web.DensityUtil;
import app.web.FeatureFlags;
import app.web.ToastUtil;
import app.web.UrlUtils;


import com.example.moduledatabase.sql.model.LauncherIconBean;
import com.example.moduledatabase.sql.model.LauncherIconTitleBean;
import com.kongzue.dialog.v3.WaitDialog;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulecommon.views.AddToHomeDialog;
import com.norvanex.modulefunc.R;
import com.norvanex.modulefunc.utils.AddonListFetcher;
import com.norvanex.modulefunc.utils.BadgeManager;
import com.norvanex.modulefunc.utils.DownloadDirs;

import custom.DataManager;

import java.net.URLEncoder;

// 安全操作监听器
class SafeActionListener implements SafeActionAdapter.OnActionClickListener {

    /**
     * Provides the context, current tab, dismiss, drawerView and shareUrl; the helper callbacks
     * reach the owner through this field.
     */
    final SafeUtil owner;
    
    SafeActionListener(final SafeUtil owner) {
        this.owner = owner;
    }
    // 实现了 OnActionClickListener 接口的 onActionSelected 方法，用于处理操作项的点击事件。
    // 每一个被点击的操作项都会有一个 actionType 参数，根据这个参数可以判断用户点击的是哪个操作项，然后执行相应的操作。
    @Override
    public void onActionSelected(int actionType) {
        // 获取当前页面
        BrowserTab tab = owner.getCurrentTab();

        // Without a current tab no action runs at all, not even those that read the tab again from
        // the context.
        if (tab == null) {
            return;
        }

        // Types not listed here, such as 7, 14, 15, 18 or 20, match no case and do nothing.
        switch (actionType) {
            case 0:
                // 复制标题
                AppUtils.copyToClipboard(owner.mContext, tab.getTitle(), owner.mContext.getString(R.string.copysuccess));
                break;

            case 1:
                // 复制网址
                AppUtils.copyToClipboard(owner.mContext, tab.getUrl(), owner.mContext.getString(R.string.copysuccess));
                break;

            // Cases 2 to 5 differ only in the query base URL handed to SafeUtil.openQueryPage; how
            // the page is built and opened is decided there.
            case 2:
                // 网站安全监测
                SafeUtil.openQueryPage(owner, "https://mtool.chinaz.com/Tool/WebScan?host=");
                break;

            case 3:
                // Whois查询
                SafeUtil.openQueryPage(owner, "https://mwhois.chinaz.com/");
                break;

            case 4:
                // 备案查询
                SafeUtil.openQueryPage(owner, "https://micp.chinaz.com/");
                break;

            case 5:
                // IP查询
                SafeUtil.openQueryPage(owner, "https://mip.chinaz.com/?query=");
                break;
            // Only asks for confirmation; the data is cleared later in ClearDataListener if the
            // user confirms.
            case 6:
                // 清除网站数据
                AppUtils.showConfirmDialog(owner.mContext, -1, R.string.tip, R.string.resure_clearn, new ClearDataListener(this));
                break;
            case 8:
                // 保存网页（归档）
                try {
                    // The panel is closed first. For GeckoView and ChromeView cores the page is
                    // then only refreshed and the method returns without saving, so an archive is
                    // written only for other cores.
                    owner.dismiss();
                    BrowserTab currentTab = ((BrowserView) owner.mContext).getCurrentTab();
                    if (currentTab.getCoreTag() == CoreType.GECKOVIEW.getState()) {
                        ((BrowserView) owner.mContext).refreshPage();
                        return;
                    } else if (currentTab.getCoreTag() == CoreType.CHROMEVIEW.getState()) {
                        ((BrowserView) owner.mContext).refreshPage();
                        return;
                    }
                    // 保存网页归档
                    String title = currentTab.getTitle().replace(" ", "");
                    // The title with spaces removed becomes the file name, so a tab titled "My
                    // Page" is saved as "MyPage.mht".
                    String path = currentTab.getUrl();
                    title = title.replace(" ", "");
                    final String finalTitle = title;
                    // Only when DownloadDirs reports permission. requestDir later calls
                    // SaveArchiveListener to write the file, while the saved badge is notified
                    // right away with the path built from getDownloadPath.
                    if (DownloadDirs.checkPermission(owner.mContext)) {
                        DownloadDirs.requestDir(path, finalTitle + ".mht", new SaveArchiveListener(this, currentTab, finalTitle));
                        String finalPath = DownloadDirs.getDownloadPath() + "/" + finalTitle + ".mht";
                        BadgeManager.getInstance().notifySaved(finalPath, owner.mContext);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 9:
                // 网页翻译
                try {
                    BrowserTab currentTab = ((BrowserView) owner.mContext).getCurrentTab();
                    EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.TOURLADDTAB, "http://fanyi.baidu.com/transpage?query="
                            + URLEncoder.encode(currentTab.getUrl()) + "&source=url&ie=utf8&from=auto&to=zh&render=1"));
                    owner.dismiss();
                } catch (Exception  ex) {

                }
                break;
            case 10: {
                // 生成二维码
                try {
                    BrowserTab currentTab = ((BrowserView) owner.mContext).getCurrentTab();
                    // A missing tab or empty URL only shows a toast; otherwise a wait dialog stays
                    // up until ShowResultCallback closes it.
                    if (currentTab == null || TextUtils.isEmpty(currentTab.getUrl())) {
                        ToastUtil.showRes(R.string.nourltip);
                        return;
                    }
                    WaitDialog.show((AppCompatActivity) owner.mContext, owner.mContext.getString(R.string.loading));
                    AddonListFetcher.getInstance().shortenUrl(currentTab.getUrl(), new ShowResultCallback(this));
                } catch (Exception e) {

                }

                break;
            }
            case 11:
                // 打开App
                try {
                    BrowserTab currentTab = ((BrowserView) owner.mContext).getCurrentTab();
                    // If opening throws, dismiss is skipped because it sits inside the same try.
                    ExternalOpener.open(owner.mContext, currentTab.getUrl());
                    owner.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case 12:
                //添加快捷方式
                try {
                    // The bean is filled with fixed values and the tab's URL, title and
                    // icon-service image. The dialog is kept in owner.drawerView, and the keyboard
                    // is hidden before it shows.
                    LauncherIconBean launcherIconBean = new LauncherIconBean();
                    launcherIconBean.setId(99999);
                    launcherIconBean.setUrl(tab.getUrl());
                    LauncherIconTitleBean iconTitleBean = new LauncherIconTitleBean();
                    iconTitleBean.setTitle(tab.getTitle());
                    iconTitleBean.setMode(1);
                    iconTitleBean.setImg(UrlUtils.getIconServiceUrl(tab.getUrl()));
                    iconTitleBean.setColorbg(0);
                    iconTitleBean.setColortitle(owner.mContext.getResources().getColor(R.color.white));
                    launcherIconBean.setTitle(iconTitleBean);
                    DensityUtil.hideKeyboard((Activity) owner.mContext);
                    owner.drawerView = new AddToHomeDialog((Activity) owner.mContext, launcherIconBean, null, new ShortcutCallback(this));
                    owner.drawerView.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs after the try, so the panel closes even when building the dialog fails.
                owner.dismiss();
                break;
            case 13:
                // 自定义功能
                EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.DIFINEDFUC, "45"));
                break;
            case 16: {
                // 隐藏导航
                if (owner.mContext instanceof BrowserView) {
                    ((BrowserView) owner.mContext).hideToolbar();
                }
                // Runs even when the context is not a BrowserView and the toolbar stays.
                owner.dismiss();
                break;
            }
            case 17:
                //查看证书
                if(FeatureFlags.isEnabled()) {
                    // With the flag on, the certificate is shown only if the stored
                    // CertificateChainHelper value is exactly "false". Any other or missing value
                    // leaves the switch. With the flag off it is always shown.
                    if (!TextUtils.equals(DataManager.getConfigValue("CertificateChainHelper" ,owner.mContext), "false")) {
                        break;
                    }
                }
                // Reads the tab again from the context rather than using the tab fetched above.
                CertificateInfo.showCertificate(owner.mContext, ((BrowserView) owner.mContext).getCurrentTab());
                break;
            case 19: {
                // 复制Cookie
                String cookie = tab.getCookie(tab.getUrl());
                // An empty cookie while loading only asks the user to wait; once loading is done a
                // failure toast is shown and nothing is shared.
                if (TextUtils.isEmpty(cookie)) {
                    if (tab.isLoading()) {
                        ToastUtil.show(owner.mContext.getString(R.string.wait_page_load));
                        return;
                    } else {
                        ToastUtil.show(owner.mContext.getString(R.string.cookie_fail));
                        return;
                    }
                }
                // The non-empty cookie string for the current URL is passed to owner.shareUrl as
                // text.
                owner.shareUrl(cookie);
                break;
            }
            case 21: {
                // 添加应用至桌面
                if (FeatureFlags.isEnabled()) {
                    ((BrowserView) owner.mContext).closeAllTabs();
                    // With the flag on, this action closes every tab instead of offering the
                    // home-screen dialog.
                    owner.dismiss();
                }else{
                    // Same bean as case 12, but the dialog reports back through PwaCallback.
                    try {
                        LauncherIconBean launcherIconBean = new LauncherIconBean();
                        launcherIconBean.setId(99999);
                        launcherIconBean.setUrl(tab.getUrl());
                        LauncherIconTitleBean iconTitleBean = new LauncherIconTitleBean();
                        iconTitleBean.setTitle(tab.getTitle());
                        iconTitleBean.setMode(1);
                        iconTitleBean.setImg(UrlUtils.getIconServiceUrl(tab.getUrl()));
                        iconTitleBean.setColorbg(0);
                        iconTitleBean.setColortitle(owner.mContext.getResources().getColor(R.color.white));
                        launcherIconBean.setTitle(iconTitleBean);
                        DensityUtil.hideKeyboard((Activity) owner.mContext);
                        owner.drawerView = new AddToHomeDialog((Activity) owner.mContext, launcherIconBean, null, new PwaCallback(this));
                        owner.drawerView.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Closes the panel for both branches, including after a failed dialog build.
                owner.dismiss();
                break;
            }
        }
    }
}
