/*
 * Runs the news screen. onCreate picks a theme, asks once for agreement to the news terms, builds
 * the news view, requests its data and then sets the background. The back key, pause and resume
 * are passed to newsView. onDestroy asks for a platform sync before destroying the view. The
 * agreement flag lives in MmkvPrefs under "NEWSXIEYI" and is set by AgreeClickListener.
 */
package com.norvanex.modulenews;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.example.modulewebExposed.FullScreenAcitivity;
import com.example.modulewebExposed.views.NewV2View;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.norvanex.modulefunc.activitys.BaseApplication;

import okhttp3.Request;

import unnamed.CloudApiCallback;
import unnamed.CloudClient;
import unnamed.CloudUrls;
import unnamed.GsonProvider;
import unnamed.MmkvPrefs;
import unnamed.NewsListenerAdapter;
import unnamed.NewsPlatformSync;
import unnamed.NewsResultListener;
import unnamed.PackageChecks;

public class NewsV2Activity extends FullScreenAcitivity {

    public static final int DEFAULT_VALUE = 0;
    /**
     * Created in loadNews and set back to null in onDestroy, which is why the lifecycle methods
     * check it for null first.
     */
    public NewV2View newsView;

    /**
     * Back is offered first to the news view itself, then to the view's own history, and only
     * after both decline does it close the activity.
     */
    @Override
    public final void onBackPressed() {
        if (newsView.consumeBackPress()) {
            return;
        }
        if (newsView.canGoBack()) {
            newsView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        // The night theme is applied only for the main build on Android 13 or later in night mode.
        // It is set before super.onCreate so that it applies to the inflated layout. Any error in
        // the check is logged and the default theme is kept.
        try {
            if (PackageChecks.isMainBuild(this)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && BaseApplication.getAppContext().isNightMode()) {
                    setTheme(R.style.AppThemeNight);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newsv2);

        // Until agreement is stored, a dialog asks for it. setCancelable(false) keeps it open
        // until a button is pressed; denying finishes the activity and agreeing saves the flag.
        // The dialog does not block, so loading below starts either way.
        if (!MmkvPrefs.getBoolean("NEWSXIEYI", false)) {
            MessageDialog.show(NewsV2Activity.this, R.string.tip, R.string.riyao_xieyi, R.string.agree_this, R.string.deny)
                    .setOnOkButtonClickListener(new AgreeClickListener())
                    .setOnCancelButtonClickListener(new OnDialogButtonClickListener() {

                        @Override
                        public final boolean onClick(BaseDialog baseDialog, View v) {
                            finish();
                            return false;
                        }
                    }).setCancelable(false);
        }

        loadNews();
        int backgroundColor;
        // In night mode the background comes from the shared theme, read after
        // GsonProvider.getInstance(); otherwise it is white.
        if (BaseApplication.getAppContext().isNightMode()) {
            GsonProvider.getInstance();
            backgroundColor = GsonProvider.theme.backgroundColor;
        } else {
            backgroundColor = getResources().getColor(com.norvanex.modulebase.R.color.white);
        }
        contentLayout.setBackgroundColor(backgroundColor);

    }

    @Override
    public final void onDestroy() {
        // The sync request is made before the view is torn down. Clearing the field makes any
        // later pause or resume skip the view.
        NewsPlatformSync.requestSync(this,true);
        if (newsView != null) {
            newsView.destroy();
            newsView = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        if (newsView != null) {
            newsView.pause();
        }
        super.onPause();
    }

    @Override
    public final void onResume() {

        if (newsView != null) {
            // Only the page that the pager currently shows is resumed.
            newsView.resumePage(newsView.viewPager.getCurrentItem());

        }
        super.onResume();

    }


    /**
     * Builds the news view inside the R.id.rl container, then fetches the list with a GET to the
     * cloud API's /Newso/newv2 path. OkHttp's enqueue runs the request asynchronously, and the
     * response goes through CloudApiCallback to a NewsResultListener that holds this activity.
     */
    public final void loadNews() {
        ViewGroup vr = findViewById(R.id.rl);
        newsView = new NewV2View(vr, this, new NewsListenerAdapter(NewsV2Activity.this));

        CloudClient apiClient = CloudClient.getInstance();

        NewsResultListener callback = new NewsResultListener(NewsV2Activity.this);

        String url = CloudUrls.baseApiUrl() + "/Newso/newv2";


        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();

        okhttp3.Call call = apiClient.httpClient.newCall(request);
        call.enqueue(new CloudApiCallback(callback));


    }

}
