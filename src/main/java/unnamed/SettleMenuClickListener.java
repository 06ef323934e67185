/*
 * Dispatches a click on one item of the page tools menu by the item's pos value, acting on the
 * current web tab of the SafeUtil reached through the adapter's listener. Each case copies text,
 * opens a dialog, posts a HomeActivityEvent, starts a save or a background fetch, or hands a query
 * page to SafeUtil.openQueryPage. Several cases cast util.mContext to BrowserBridge,
 * BrowserHostView, Activity or AppCompatActivity, so that context must implement those types. Some
 * cases dismiss the menu and others leave it open; a pos with no case does nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.http.SslCertificate;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.moduledatabase.sql.model.LauncherIconBean;
import com.example.moduledatabase.sql.model.LauncherIconTitleBean;
import com.pelvivel.thread.GeekThreadPools;
import com.kongzue.dialog.v3.WaitDialog;
import com.norvanex.modulebase.beans.SettleActivityBean;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulefunc.R;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulefunc.safe.ClearDataClickListener;
import com.norvanex.modulefunc.safe.SafeDialogListener;
import com.norvanex.modulefunc.safe.SafeDismissListener;
import com.norvanex.modulefunc.safe.SafeUiCallback;
import com.norvanex.modulefunc.safe.SafeUtil;
import com.norvanex.modulefunc.safe.SaveArchiveCallback;

import java.net.URLEncoder;

public final class SettleMenuClickListener implements View.OnClickListener {
    /**
     * The adapter's listener links back to the SafeUtil menu. Clicks are ignored while that
     * listener is null.
     */
    public final SafeActionAdapter host;
    public final SettleActivityBean settleBean;

    public SettleMenuClickListener(SafeActionAdapter host, SettleActivityBean settleBean) {
        this.host = host;
        this.settleBean = settleBean;
    }

    @Override
    public final void onClick(View v) {
        SafeActionAdapter adapter = this.host;
        // Guarding here keeps every case below from dereferencing a null listener.
        if (adapter.listener == null) return;
        int pos = this.settleBean.getPos();
        SafeUtil util = adapter.listener.owner;
        // Without a tab, every action is skipped, including ones that never read webTab.
        WebTab webTab = util.getWebTab();
        if (webTab == null) return;
        // Several cases use getCurrentTab() from the context rather than webTab. When the two
        // differ, those cases act on the context's tab.
        switch (pos) {
            case 6:
                // Only a confirmation is shown here; the clearing is left to
                // ClearDataClickListener once the user confirms.
                ClipboardUtil.showConfirmDialog(util.mContext, R.string.tip, R.string.resure_clearn, new ClearDataClickListener(adapter.listener));
                return;
            case 9:
                try {
                    WebTab webHostView = ((BrowserBridge) util.mContext).getCurrentTab();
                    // The current URL is URL-encoded into the query of an external translation
                    // page and posted as a sticky HomeActivityEvent to open in a new tab. If this
                    // throws, the failure is swallowed and the menu stays open.
                    EventDispatcher.getDefault().postSticky(new HomeActivityEvent(HomeActivityEvent.Type.TOURLADDTAB, "http://fanyi.baidu.com/transpage?query=" + URLEncoder.encode(webHostView.getUrl()) + "&source=url&ie=utf8&from=auto&to=zh&render=1"));
                    util.dismiss();
                } catch (Exception e) {
                    // the failure is ignored
                }
                return;
            case 12:
                try {
                    // Builds a launcher icon for the page with fixed id 99999, mode 1, the page
                    // favicon, background 0 and a white title. The soft keyboard is hidden before
                    // the add-icon dialog is filled in.
                    LauncherIconBean bean = new LauncherIconBean();
                    bean.setId(99999);
                    bean.setUrl(webTab.getUrl());

                    LauncherIconTitleBean titleBean = new LauncherIconTitleBean();
                    titleBean.setTitle(webTab.getTitle());
                    titleBean.setMode(1);
                    titleBean.setImg(AppImageLoader.getFaviconUrl(webTab.getUrl()));
                    titleBean.setColorbg(0);
                    titleBean.setColortitle(util.mContext.getResources().getColor(R.color.white));
                    bean.setTitle(titleBean);
                    ScreenUtils.hideSoftInput((Activity) util.mContext);
                    util.addIconDialog = new AddIconDialog((Activity) util.mContext, bean, null, new SafeDismissListener(adapter.listener));
                    util.addIconDialog.populateFields();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The menu is dismissed even when building the icon failed.
                util.dismiss();
                return;
            case 2:
                // Cases 2 to 5 differ only in the base address given to openQueryPage; two bases
                // end in an open query parameter and two do not.
                SafeUtil.openQueryPage(util, "https://mtool.chinaz.com/Tool/WebScan?host=");
                return;
            case 3:
                SafeUtil.openQueryPage(util, "https://mwhois.chinaz.com/");
                return;
            case 4:
                SafeUtil.openQueryPage(util, "https://micp.chinaz.com/");
                return;
            case 5:
                SafeUtil.openQueryPage(util, "https://mip.chinaz.com/?query=");
                return;
            case 0:
                // The title and URL copies show a success message and leave the menu open.
                ClipboardUtil.copyText(util.mContext, webTab.getTitle(), util.mContext.getString(R.string.copysuccess));
                return;

            case 1:
                ClipboardUtil.copyText(util.mContext, webTab.getUrl(), util.mContext.getString(R.string.copysuccess));
                return;
            case 8:
                try {
                    // The menu is dismissed before the save starts, so it closes even if saving
                    // fails.
                    util.dismiss();
                    WebTab webHostView = ((BrowserBridge) util.mContext).getCurrentTab();
                    // Chrome-based and Gecko-based tabs hand saving to the host's savePage. All
                    // other cores are saved below as an .mht archive.
                    if (webHostView.getCoreTag() == WebViewType.CHROMEVIEW.getState()) {
                        ((BrowserHostView) util.mContext).savePage();
                        return;
                    }
                    if (webHostView.getCoreTag() == WebViewType.GECKOVIEW.getState()) {
                        ((BrowserHostView) util.mContext).savePage();
                        return;
                    }
                    String title = webHostView.getTitle();
                    // Spaces are removed from the title for the file name; for example, "My Page"
                    // becomes "MyPage.mht".
                    title = title.replace(" ", "");
                    String cacheUrl = webHostView.getUrl();
                    title = title.replace(" ", "");
                    // If the permission check fails, nothing is saved and no message is shown
                    // here.
                    if (DownloadMediaHelper.checkDownloadPermission(util.mContext)) {
                        DownloadMediaHelper.trackDownloadProgress(cacheUrl, title + ".mht", new SaveArchiveCallback(webHostView, title), DownloadMediaHelper.getDownloadDirectory());
                        String Dtitle = ((BrowserBridge) util.mContext).getDownloadTitle();
                        DownloadSnackBar.getInstance().showDownloadStart(util.mContext, Dtitle);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            case 10:
                try {
                    WebTab webHostView = ((BrowserBridge) util.mContext).getCurrentTab();
                    // A missing tab or an empty URL shows a toast instead of a wait dialog.
                    if (webHostView == null || TextUtils.isEmpty(webHostView.getUrl())) {
                        ToastUtils.showToastRes(R.string.nourltip);
                        return;
                    }
                    // The wait dialog goes up before the QR code request, and the result is
                    // delivered to SafeUiCallback.
                    WaitDialog.show((AppCompatActivity) util.mContext, util.mContext.getString(R.string.loading));
                    CloudClient.getInstance().createQrcode(webHostView.getUrl(), new SafeUiCallback(adapter.listener));

                } catch (Exception e) {
                    // the failure is ignored
                }
                return;
            case 11:
                try {
                    WebTab webHostView = ((BrowserBridge) util.mContext).getCurrentTab();
                    // The menu is dismissed only after the page opens externally; if opening
                    // throws, the menu stays up.
                    ExternalOpener.open(util.mContext, webHostView.getUrl());
                    util.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            case 19:
                // An empty cookie shows a toast that tells a still-loading page apart from a plain
                // failure.
                String cookie = webTab.getCookie(webTab.getUrl());
                if (TextUtils.isEmpty(cookie)) {
                    if (webTab.isLoading()) {
                        ToastUtils.showToast(util.mContext.getString(R.string.wait_page_load));
                    } else {
                        ToastUtils.showToast(util.mContext.getString(R.string.cookie_fail));
                    }
                }

                // showCookieDialog returns early on an empty cookie, so the dialog appears only
                // when a cookie was found.
                showCookieDialog(util.mContext, cookie);
                return;
            case 16:
                // The UI is refreshed only for a BrowserHostView context, but the menu is
                // dismissed in every case.
                if (util.mContext instanceof BrowserHostView) {
                    ((BrowserHostView) util.mContext).refreshUi();
                }
                util.dismiss();
                return;
            case 13:
                // This event is posted without the sticky flag, and the menu stays open.
                EventDispatcher.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.DIFINEDFUC, "45"));
                return;
            case 17:
                Context context = util.mContext;
                // The certificate is shown without dismissing the menu.
                showCertificateInfo(context);
                return;
            case 21:
                try {
                    LauncherIconBean bean = new LauncherIconBean();
                    bean.setId(99999);
                    bean.setUrl(webTab.getUrl());

                    LauncherIconTitleBean titleBean = new LauncherIconTitleBean();
                    titleBean.setTitle(webTab.getTitle());
                    titleBean.setMode(1);
                    titleBean.setImg(AppImageLoader.getFaviconUrl(webTab.getUrl()));
                    titleBean.setColorbg(0);
                    titleBean.setColortitle(util.mContext.getResources().getColor(R.color.white));
                    bean.setTitle(titleBean);
                    ScreenUtils.hideSoftInput((Activity) util.mContext);
                    // This differs from the icon case above only in using SafeDialogListener
                    // instead of SafeDismissListener.
                    util.addIconDialog = new AddIconDialog((Activity) util.mContext, bean, null, new SafeDialogListener(adapter.listener));
                    util.addIconDialog.populateFields();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                util.dismiss();
                return;
        }

    }

    private void showCertificateInfo(Context context) {
        WebTab webHostView = ((BrowserBridge) context).getCurrentTab();

        SslCertificate sslCertificate = webHostView.getSslCertificate();
        String cacheUrl = webHostView.getUrl();
        // Null and non-https URLs get a toast before any certificate lookup.
        if(cacheUrl == null || !cacheUrl.startsWith("https://")) {
            ToastUtils.showToast(context.getString(R.string.http_no_https));
            return;
        }
        // When the tab holds no certificate, one is fetched for the URL on a background thread
        // pool; otherwise the tab's certificate is shown at once.
        if (sslCertificate == null) {
            GeekThreadPools.executeWithGeekThreadPool(new CertificateFetcher(context, cacheUrl));
        } else {
            CertificateViewer.show(context, sslCertificate);
        }
    }

    private void showCookieDialog(Context context, String cookie) {
        // Callers may pass an empty cookie; in that case no dialog is built.
        if (TextUtils.isEmpty(cookie)) return;
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_cookie_info, null);
        per.goweii.anylayer.dialog.DialogLayer builder = new per.goweii.anylayer.dialog.DialogLayer(context);
        builder.getViewHolder().h = contentView;
        builder.getConfig().h = true;
        int color = Color.parseColor("#370C0C0C");
        builder.getConfig().o = color;
        builder.getConfig().i = Gravity.BOTTOM;
        builder.getConfig().f = true;
        builder.setCancelableOnTouchOutside(true);
        LayerAnimatorFactory animatorFactory = new LayerAnimatorFactory();
        builder.getConfig().d = animatorFactory;
        builder.show();
        // The views are looked up after show(), from the inflated content view given to the
        // dialog.
        View rootView = contentView.findViewById(R.id.ll_root);
        // The background drawable follows the application's night mode.
        boolean isNight = BaseApplication.getAppContext().isNightMode();
        int ground = isNight ? R.drawable.ignore_addpage_night : R.drawable.ignore_addpage;
        rootView.setBackgroundResource(ground);
        TextView tvCookie = contentView.findViewById(R.id.tv_cookie);
        tvCookie.setText(cookie);
        TextView tvCopy = contentView.findViewById(R.id.btn_copy);
        TextView tvCancel = contentView.findViewById(R.id.btn_cancel);
        // Copy receives both the cookie and the dialog; cancel receives only the dialog.
        tvCopy.setOnClickListener(new CopyCookieListener(context, cookie, builder));
        tvCancel.setOnClickListener(new CancelDialogListener(builder));
    }


}
