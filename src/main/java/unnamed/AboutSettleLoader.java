/*
 * Rebuilds the about screen's row list on the activity, then wires up the list on the UI thread.
 * run fills activity.items with SettleActivityBean rows, and each row's int id, set here, is the
 * key the click switch reads later, so ids and cases must stay paired. Which rows appear, and some
 * of their labels, depend on PackageChecks build tests. The posted step refreshes the adapter,
 * creates and fills the header, and installs a click listener that dispatches on the row id and
 * then calls onSetupComplete. The two steps share the activity's items, headerView and listView.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import browser.ui.activities.settle.AboutSettleActivity;

import com.kongzue.dialog.v3.FullScreenDialog;
import com.norvanex.modulebase.adapters.SettleAdapter;
import com.norvanex.modulebase.beans.SettleActivityBean;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulemain.R;

import java.util.ArrayList;

/** Fills the about page's settings list, then binds it and its click handling on the UI thread. */
public final class AboutSettleLoader implements Runnable {

    /**
     * The screen whose items, headerView and listView this loader fills; rows and click actions
     * get their resources and context through it.
     */
    public final AboutSettleActivity activity;

    /**
     * Only stores the activity; nothing is built until run is called.
     */
    public AboutSettleLoader(AboutSettleActivity aboutSettleActivity) {
        this.activity = aboutSettleActivity;
    }

    /**
     * Builds the row list on whichever thread runs this task, then posts all view work through
     * runOnUiThread, because list and header views may only be touched on the UI thread.
     */
    @Override
    public final void run() {
        int code = AboutSettleActivity.defaultCode;
        AboutSettleActivity aboutSettleActivity = this.activity;
        ArrayList<SettleActivityBean> arrayList = aboutSettleActivity.items;
        // Clearing and reusing an existing list means a repeated run replaces the rows rather than
        // appending a second copy; on first use a null list is created instead.
        if (arrayList == null) {
            aboutSettleActivity.items = new ArrayList<>();
        } else {
            arrayList.clear();
        }
        // Rows with id -1 match no case in the click switch, so tapping this title or a split
        // header does nothing beyond the final onSetupComplete call.
        SettleActivityBean titleBean = new SettleActivityBean(-1, aboutSettleActivity.getString(R.string.about_us),
                SettleAdapter.SettleItemType.MAINTITLE, null);
        aboutSettleActivity.items.add(titleBean);
        SettleAdapter.SettleItemType buttonType = SettleAdapter.SettleItemType.BUTTOM;
        // Ids 22 and 23 open the pages from getPrivateHomePage and getServiceHomePage in the click
        // handler, with the row's own label passed as the page name.
        aboutSettleActivity.items.add(new SettleActivityBean(22, aboutSettleActivity.swipeActivity.getResources().getString(R.string.yinsi), buttonType, ""));
        aboutSettleActivity.items.add(new SettleActivityBean(23, aboutSettleActivity.swipeActivity.getResources().getString(R.string.service_xy), buttonType, ""));
        SettleAdapter.SettleItemType splitType = SettleAdapter.SettleItemType.SBLIT;
        aboutSettleActivity.items.add(new SettleActivityBean(-1, aboutSettleActivity.getString(R.string.about_feedback_support), splitType, ""));
        // The donate row, id 338, is left out of main builds; its click calls launchVip.
        if (!PackageChecks.isMainBuild(aboutSettleActivity.swipeActivity)) {
            aboutSettleActivity.items.add(new SettleActivityBean(338, aboutSettleActivity.swipeActivity.getResources().getString(R.string.donate), buttonType, ""));
        }
        aboutSettleActivity.items.add(new SettleActivityBean(114, aboutSettleActivity.getString(R.string.contact_us), buttonType, ""));
        // All three version-row variants share id 24 and show the version name as their value;
        // only the label changes, chosen by testing play first, then main, then any other build.
        String versionName = aboutSettleActivity.getVersionName();
        SettleAdapter.SettleItemType selectType = SettleAdapter.SettleItemType.SELECT;
        if (PackageChecks.isPlayBuild(aboutSettleActivity.swipeActivity)) {
            aboutSettleActivity.items.add(new SettleActivityBean(24, aboutSettleActivity.getString(R.string.version_label), selectType, versionName));
        } else if (PackageChecks.isMainBuild(aboutSettleActivity.swipeActivity)) {
            aboutSettleActivity.items.add(new SettleActivityBean(24, aboutSettleActivity.swipeActivity.getResources().getString(R.string.about_feedback_support), selectType, versionName));
        } else {
            aboutSettleActivity.items.add(new SettleActivityBean(24, aboutSettleActivity.swipeActivity.getResources().getString(R.string.comments), selectType, versionName));
        }
        aboutSettleActivity.items.add(new SettleActivityBean(-1, aboutSettleActivity.getString(R.string.about_system_info), splitType, ""));
        // The beian row exists only outside main builds. Its small intro is picked flagship first,
        // then Kito, else the fallback resource, and click case 400 repeats the same choice, so
        // the two must be changed together.
        if (!PackageChecks.isMainBuild(aboutSettleActivity.swipeActivity)) {
            SettleActivityBean beianBean = new SettleActivityBean(400, aboutSettleActivity.getString(
                    R.string.beian_number), selectType, "");
            if (PackageChecks.isFlagshipBuild(aboutSettleActivity.swipeActivity)) {
                beianBean.setSmallIntro(R.string.icp_2022027117_5a);
            } else if (PackageChecks.isKitoBuild(aboutSettleActivity.swipeActivity)) {
                beianBean.setSmallIntro(R.string.icp_2022027117_3a);
            } else {
                beianBean.setSmallIntro(R.string.icp_2022027117_4a);
            }
            aboutSettleActivity.items.add(beianBean);
        }
        // The open source row depends on PackageChecks.cached being true at the moment run
        // executes.
        if (PackageChecks.cached) {
            aboutSettleActivity.items.add(new SettleActivityBean(471, aboutSettleActivity.getString(R.string.open_source), buttonType, ""));
        }
        // The permission row is always added last; its click opens this app's system details
        // settings.
        aboutSettleActivity.items.add(new SettleActivityBean(505, aboutSettleActivity.getString(R.string.permission_deny), buttonType, ""));
        // Everything below touches views, so it is posted to the UI thread, where it reads the
        // items list just filled.
        aboutSettleActivity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                AboutSettleActivity settleActivity = AboutSettleLoader.this.activity;
                int code = AboutSettleActivity.defaultCode;
                // Rebinds the adapter to the new items before the header and listener are set up.
                settleActivity.refreshAdapter(-1);
                // The header is created lazily; on a rerun the existing one is reused and only its
                // version text is refreshed.
                if (settleActivity.headerView == null) {
                    settleActivity.setupHeader();
                }
                ((TextView) settleActivity.headerView.findViewById(R.id.tv_app_version)).setText(settleActivity.getString(R.string.version_name_format, settleActivity.getVersionName()));
                // Added only once; the header has no parent before the first layout and while it
                // is scrolled out of view, so its parent does not tell.
                if (settleActivity.listView.getHeaderViewsCount() == 0) {
                    settleActivity.listView.addHeaderView(settleActivity.headerView);
                }
                // Each run installs a new listener that replaces any earlier one, so only one
                // handler is active at a time.
                settleActivity.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        SettleActivityBean item;
                        AboutSettleLoader loader = AboutSettleLoader.this;
                        try {
                            // Positions come from the adapter the list actually uses, which counts
                            // the header row; a row with no bean, or a failed cast, ends the click
                            // with no action and no onSetupComplete.
                            item = (SettleActivityBean) adapterView.getAdapter().getItem(position);
                            if (item == null) {
                                return;
                            }
                        } catch (Exception e) {
                            return;
                        }
                        // Dispatches on the id given to the row in run; ids with no case, such as
                        // -1, fall through to onSetupComplete.
                        switch (item.getPos()) {
                            case 22: {
                                AboutSettleActivity owner = loader.activity;
                                int code = AboutSettleActivity.defaultCode;
                                // The row label becomes the name of the opened page.
                                ActivityLauncher2.openLightAppNamed(owner.swipeActivity, BrowserDataHelper.getPrivateHomePage(), item.getName());
                                break;
                            }
                            case 23: {
                                AboutSettleActivity owner = loader.activity;
                                int code = AboutSettleActivity.defaultCode;
                                ActivityLauncher2.openLightAppNamed(owner.swipeActivity, BrowserDataHelper.getServiceHomePage(), item.getName());
                                break;
                            }
                            case 24: {
                                AboutSettleActivity owner = loader.activity;
                                int code = AboutSettleActivity.defaultCode;
                                // Play builds return here and skip onSetupComplete. Other builds
                                // pick a target by testing Lineght, Kito, Internet and the special
                                // channel in that order, falling back to the archives path under
                                // clubUrl.
                                if (!PackageChecks.isPlayBuild(owner.swipeActivity)) {
                                    String url = PackageChecks.isLineghtBuild(BaseApplication.getAppContext()) ?
                                            CloudUrls.clubUrl().concat("single.html") :
                                            PackageChecks.isKitoBuild(BaseApplication.getAppContext()) ?
                                                    CloudUrls.clubUrl().concat("kito.html") :
                                                    PackageChecks.isInternetBuild(
                                                            BaseApplication.getAppContext()) ?
                                                            "https://forum.example/t/t-493c6d6c6e?node=9,32" :
                                                            PackageChecks.isSpecialChannel() ?
                                                                    "https://forum.example/t/t-493c6d6c6e?node=9,39" :
                                                                    CloudUrls.clubUrl().concat("archives/13/");
                                    ActivityLauncher2.openLightSysAppNamed(loader.activity.swipeActivity, url, item.getName());
                                    break;
                                } else {
                                    return;
                                }
                            }
                            case 114: {
                                AboutSettleActivity owner = loader.activity;
                                int code = AboutSettleActivity.defaultCode;
                                // The contact row opens a fixed path under clubUrl with
                                // openLightApp, passing no page name.
                                ActivityLauncher2.openLightApp(owner.swipeActivity, CloudUrls.clubUrl().concat("archives/90/"));
                                break;
                            }
                            case 338: {
                                AboutSettleActivity owner = loader.activity;
                                int code = AboutSettleActivity.defaultCode;
                                ActivityLauncher2.launchVip(owner.swipeActivity);
                                break;
                            }
                            case 400: {
                                AboutSettleActivity owner = loader.activity;
                                int code = AboutSettleActivity.defaultCode;
                                // Starts from the fallback resource and overrides it in the same
                                // flagship-then-Kito order used when run set the row's small
                                // intro.
                                int icpRes = R.string.icp_2022027117_4a;
                                if (PackageChecks.isFlagshipBuild(owner.swipeActivity)) {
                                    icpRes = R.string.icp_2022027117_5a;
                                } else if (PackageChecks.isKitoBuild(loader.activity.swipeActivity)) {
                                    icpRes = R.string.icp_2022027117_3a;
                                }
                                AppCompatActivity appCompatActivity = loader.activity.swipeActivity;
                                // Copies the chosen beian text, passing the copyok string along
                                // with it, then opens a fixed page through openLightSysApp.
                                ClipboardUtil.copyText(appCompatActivity, appCompatActivity.getResources().getString(icpRes), loader.activity.swipeActivity.getResources().getString(R.string.copyok));
                                ActivityLauncher2.openLightSysApp(loader.activity.swipeActivity, "https://beian.miit.gov.cn/");
                                break;
                            }
                            case 471: {
                                AboutSettleActivity owner = loader.activity;
                                int code = AboutSettleActivity.defaultCode;
                                // Shows a full-screen dialog whose web view
                                // OpenSourceLicenseBinder fills with the bundled license page,
                                // with a close button and the row's title.
                                FullScreenDialog.show(owner.swipeActivity, R.layout.layout_full_webview, new OpenSourceLicenseBinder()).setOkButton(R.string.close).setTitle(loader.activity.getString(R.string.open_source));
                                break;
                            }
                            case 505: {
                                // Opens the system details screen for this package, where the user
                                // can change the app's permissions.
                                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                                intent.setData(Uri.fromParts("package", loader.activity.getPackageName(), null));
                                loader.activity.startActivity(intent);
                                break;
                            }
                        }
                        // Runs after every case that breaks and after unmatched ids; the early
                        // returns above skip it.
                        loader.activity.onSetupComplete();
                    }
                });
            }
        });
    }
}
