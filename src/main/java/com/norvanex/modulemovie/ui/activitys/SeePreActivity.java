/*
 * Shows one video series as the first row of a list, followed by search results for its title that
 * pass a title check. onCreate binds the views and then calls loadVideoList, which reads the
 * series, message bean and url from the launching intent and shows the series row. It then asks
 * VideoApi.checkTitle about the series title: a denial ends the screen through a dialog, while
 * approval starts ConfigManager.searchVideos and a further title check for each hit. searchResults
 * is the one list shared by showSearchResults, the adapter and the item click handler. A complaint
 * dialog can be opened, and onActivityResult uploads a picked file whose returned URL is handed to
 * that dialog.
 */
package com.norvanex.modulemovie.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.moduledatabase.prefs.CacheStore;
import com.example.modulewebExposed.api.VideoApi;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.kongzue.dialog.interfaces.OnBackClickListener;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.interfaces.OnDismissListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import app.web.ActivityLauncher;
import app.web.AppUtils;
import app.web.FileUtils;
import unnamed.UrlUtil;
import com.norvanex.modulebase.events.UploadBean;
import com.norvanex.modulefunc.activitys.BaseActivity;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulefunc.beans.M360msgBean;
import com.norvanex.modulefunc.manager.ConfigManager;
import com.norvanex.modulemovie.R;
import com.norvanex.modulemovie.data.model.VideoSeries;
import com.norvanex.modulemovie.ui.adapter.YjVideoSearchAdapter;
import unnamed.FeedbackDialog;
import com.norvanex.modulenetrequest.model.YjSearchResultBean;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class SeePreActivity extends BaseActivity {
    private Context context;

    /**
     * Filled from the launching intent and only passed on to SeeVipActivity by openVipPage.
     */
    private M360msgBean repMsg;
    private VideoSeries listBean;
    private String url;

    private ListView listView;

    /**
     * Created each time the complaint button is tapped; uploadFile only reports a URL to it when
     * it is non-null.
     */
    private FeedbackDialog complaintDialog;

    private YjVideoSearchAdapter adapter;
    /**
     * Set on the UI thread by whichever search reply is handled first, so the other reply's
     * handler returns at once.
     */
    private boolean searchShown;
    /**
     * Backing list of the adapter; showSearchResults replaces its contents in place so the adapter
     * keeps the same reference.
     */
    public ArrayList<YjSearchResultBean> searchResults = new ArrayList<>();

    /**
     * Wrapped in runOnUiThread so it can be called from the check callback's thread; dismissing
     * the dialog finishes the activity.
     */
    private void showLawDenyDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listView.setVisibility(View.GONE);
                MessageDialog.show((AppCompatActivity) context, R.string.tip, R.string.law_deny)
                        .setOnDismissListener(new OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                finish();
                            }
                        });
            }

        });
    }


    /**
     * Forwards the extras this screen received, plus the caller's position extra, which defaults
     * to 0 when absent.
     */
    private void openVipPage() {
        Intent intent = new Intent(context, SeeVipActivity.class);
        intent.putExtra("list", listBean);
        intent.putExtra("repmsg", repMsg);
        intent.putExtra("url", url);
        intent.putExtra("position", getIntent().getIntExtra("position", 0));
        startActivity(intent);
    }

    private void loadVideoList() {
        WaitDialog.show((AppCompatActivity) context, "Loading...").setOnBackClickListener(new OnBackClickListener() {
            @Override
            public boolean onBackClick() {
                TipDialog.dismiss();
                return false;
            }
        });
        // The series, message bean and url are read here and used by the rest of the method and by
        // openVipPage.
        if (getIntent() != null) {
            repMsg = (M360msgBean) getIntent().getSerializableExtra("repmsg");
            listBean = (VideoSeries) getIntent().getSerializableExtra("list");
            url = getIntent().getStringExtra("url");
        } else {
            finish();
        }
        // Builds the top row from the series; for example, listtag "S1" and title "Foo" give the
        // see_pre_copyright text followed by "S1-Foo".
        YjSearchResultBean bean = new YjSearchResultBean();
        bean.setTitle(getString(R.string.see_pre_copyright) + listBean.getListtag() + "-" + listBean.getTitle());
        bean.setIntroduction(listBean.getIntroduction());
        bean.setUrl(listBean.getUrl());
        bean.setImgurl(listBean.getImgurl());
        // If the host can't be taken from the url, bottom stays unset, and the adapter then shows
        // it as empty text.
        try {
            bean.setBottom(UrlUtil.getHost(bean.getUrl()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Copies the current results and puts the series row at index 0, so it stays first in the
        // list.
        ArrayList<YjSearchResultBean> resultList = new ArrayList<>(searchResults);
        resultList.add(0, bean);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    TipDialog.dismiss();
                    showSearchResults(resultList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        VideoApi.getInstance().checkTitle(listBean.getTitle(), new VideoApi.CheckCallback() {
            @Override
            public void onResult(String s) {
                // "1" means the title is allowed; anything else shows the denial dialog
                if (TextUtils.equals(s, "1")) {
                    // The same search with the same callback logic is issued twice, and only
                    // the first reply to arrive is used.
                    ConfigManager.getInstance().searchVideos(listBean.getTitle(), 1, new ConfigManager.SniffCallback() {
                        @Override
                        public void onFail() {

                        }

                        @Override
                        public void onSuccess(Object object) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (searchShown) return;
                                    searchShown = true;
                                    TipDialog.dismiss();
                                    try {
                                        TipDialog.dismiss();
                                        // The reply object is cast to a list of result beans, and
                                        // each hit gets its own title check; only hits answered
                                        // with "1" are appended.
                                        ArrayList<YjSearchResultBean> list = (ArrayList) object;
                                        for (int index = 0; index < list.size(); index++) {
                                            int hitIndex = index;
                                            VideoApi.getInstance().checkTitle(list.get(index).getTitle(), new VideoApi.CheckCallback() {
                                                @Override
                                                public void onResult(String s) {
                                                    if (TextUtils.equals(s, "1")) {
                                                        // Takes a copy of searchResults as it is when this
                                                        // answer arrives, adds this hit, and shows the copy;
                                                        // with hits A and B accepted in turn, the list grows
                                                        // from [series, A] to [series, A, B] if A's list was
                                                        // shown before B's copy was taken.
                                                        ArrayList<YjSearchResultBean> rows = new ArrayList<>(searchResults);
                                                        rows.add(list.get(hitIndex));
                                                        runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                showSearchResults(rows);
                                                            }
                                                        });
                                                    }

                                                }
                                            });
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            });
                        }
                    });
                    ConfigManager.getInstance().searchVideos(listBean.getTitle(), 1, new ConfigManager.SniffCallback() {
                        @Override
                        public void onFail() {

                        }

                        @Override
                        public void onSuccess(Object object) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (searchShown) return;
                                    searchShown = true;
                                    // Same handling as the first reply, but without a try/catch
                                    // around the cast and loop.
                                    ArrayList<YjSearchResultBean> list = (ArrayList) object;
                                    for (int index = 0; index < list.size(); index++) {
                                        int hitIndex = index;
                                        VideoApi.getInstance().checkTitle(list.get(index).getTitle(), new VideoApi.CheckCallback() {
                                            @Override
                                            public void onResult(String s) {
                                                if (TextUtils.equals(s, "1")) {
                                                    ArrayList<YjSearchResultBean> rows = new ArrayList<>(searchResults);
                                                    rows.add(list.get(hitIndex));
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            showSearchResults(rows);
                                                        }
                                                    });
                                                }

                                            }
                                        });
                                    }
                                }
                            });
                        }
                    });
                } else {
                    showLawDenyDialog();
                }
            }
        });
    }

    /**
     * Must run after setContentView, because every view is looked up by id here.
     */
    private void bindViews() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_tousu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Kept in a field so a later file upload can pass its URL to this dialog.
                complaintDialog = new FeedbackDialog(SeePreActivity.this, listBean.getTitle());
                complaintDialog.show();
            }
        });


        ConstraintLayout constraintLayout = findViewById(R.id.ll_root);
        // The root colour follows the app's night-mode flag at the time the screen is built.
        constraintLayout.setBackgroundColor(BaseApplication.getInstance().isNightMode() ? Color.parseColor("#202327") : Color.parseColor("#f5f5f5"));
        listView = findViewById(R.id.lv_all);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the url of the row at the tapped position in searchResults; rows with an
                // empty url do nothing.
                if (!TextUtils.isEmpty(searchResults.get(position).getUrl())) {
                    ActivityLauncher.openUrl(context, searchResults.get(position).getUrl());
                }
            }
        });
        LinearLayout coLL = findViewById(R.id.ll_co);
        coLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag defaults to true, so the first tap shows a confirm dialog; confirming
                // opens the page and clears the flag, and later taps open the page at once.
                if (CacheStore.getBoolean("VIDEOMODEXY", true)) {
                    AppUtils.showConfirmDialog(context, -1, R.string.tip, R.string.videomode, new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(BaseDialog baseDialog, View v) {
                            openVipPage();
                            CacheStore.putBoolean("VIDEOMODEXY", false);
                            return false;
                        }
                    });
                } else {
                    openVipPage();
                }
            }
        });
    }

    /**
     * Synchronized so that two refills can't interleave; callers here reach it through
     * runOnUiThread because it touches listView. The first call creates the adapter over
     * searchResults itself, and later calls only notify it.
     */
    public synchronized void showSearchResults(ArrayList<YjSearchResultBean> results) {
        searchResults.clear();
        searchResults.addAll(results);
        if (adapter == null) {
            adapter = new YjVideoSearchAdapter(context, searchResults);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Sends the file as a multipart form part named "file" with the filename "headimg" to the
     * upload URL, with a 10-second connect timeout and a 15-second write timeout. A failed call
     * does nothing.
     */
    public void uploadFile(String path) {
        File uploadFile = new File(path);
        RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), uploadFile);
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", "headimg", fileBody)
                .build();

        Request request = new Request.Builder()
                .url(com.norvanex.modulenetrequest.ApiUrls.getUploadUrl())
                .post(requestBody)
                .build();
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response)
                    throws IOException {
                // This runs on an OkHttp worker thread. body() is used without a null check, and
                // a reply that is not JSON is ignored.
                String responseBody = response.body().string();
                UploadBean uploadBean;
                try {
                    uploadBean = (new Gson()).fromJson(responseBody, UploadBean.class);
                } catch (JsonParseException e) {
                    return;
                }
                // The URL reaches the dialog only when a complaint dialog exists and the reply
                // parsed to a bean with a non-empty file URL; it is set on the UI thread.
                if (complaintDialog != null && uploadBean != null && !TextUtils.isEmpty(uploadBean.getFileurl())) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            complaintDialog.setImageUrl(uploadBean.getFileurl());
                        }
                    });
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any pending tip dialog is dismissed for every result, before the request code is
        // checked.
        TipDialog.dismiss();
        // For request code 10, a returned content URI is turned into a file path and uploaded.
        if (requestCode == 10) {
            if (data != null) {
                Uri uri = data.getData();
                if (uri != null) {
                    String fp = FileUtils.getPathFromUri(this, uri);
                    uploadFile(fp);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context must be set first, because bindViews and loadVideoList both use it.
        context = this;
        setContentView(R.layout.activity_seepre);
        // CacheStore is initialised before the click handler in bindViews can read the VIDEOMODEXY
        // flag.
        CacheStore.init(this);
        // bindViews has to come before loadVideoList, because showSearchResults needs listView to
        // exist.
        bindViews();
        loadVideoList();
    }

}
