/*
 * Shows a vertical feed of videos one page at a time, with a single SuperPlayerView moved into
 * whichever RecyclerView page is selected. The first batch comes from the launching Intent, or
 * else from VideoApi as a keyword search or a recommendation list. Each batch goes through
 * parseVideos on a pool thread, which fetches product entries over HTTP and splices them in at
 * random gaps, marking them with weight 99. Page selection flows through onVideoPageChanged into
 * playVideo and triggers loadMore near the end of the list. The videos list, currentPosition,
 * playingIndex and startIndex are shared by the UI thread and the pool callbacks.
 */
package com.norvanex.modulemovie.ui.likedouyin;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewParent;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.moduledatabase.prefs.CacheStore;
import com.example.modulewebExposed.api.VideoApi;
import com.pelvivel.thread.GeekThreadPools;
import com.kongzue.dialog.v3.FullScreenDialog;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import app.web.AppUtils;
import app.web.FileUtils;
import com.norvanex.modulebase.utils.ActivityStateUtil;
import com.norvanex.modulebase.events.AddNewDownloadTaskEvent;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulebase.events.ShowToastMessageEvent;
import com.norvanex.modulecommon.download.DownloadManager;
import com.norvanex.modulefunc.syswebview.SysWebView;
import com.norvanex.modulemovie.R;
import com.norvanex.modulenetrequest.ApiConfig;
import unnamed.ImageLoader2;
import com.norvanex.modulenetrequest.model.YjSearchResultBean;
import com.norvanex.moduleplayer.sysplayer.SuperPlayerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

import xyz.doikki.videoplayer.player.AndroidMediaPlayerFactory;
import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.player.VideoViewManager;

public class TikTokActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    private ViewPagerLayoutManager layoutManager;
    private VideoAdapter adapter;
    private SuperPlayerView videoView;
    /**
     * Page last handed to playVideo; onVideoPageChanged uses it to ignore repeat selections, and
     * playback completion uses it to find the next page.
     */
    private int currentPosition;
    private TikTokController controller;
    private Context context;
    /**
     * Per-day counter, seeded in onCreate from the stored count plus one and written back on each
     * near-end load.
     */
    int refreshCount = 0;

    private ArrayList<YjSearchResultBean> videos = new ArrayList<>();
    /**
     * startIndex is the page to open at and is shifted as product items are inserted before it;
     * pageIndex is the next search page; playingIndex stays -1 until the first playVideo, which
     * gates the one-time start in onInitComplete.
     */
    private int startIndex = 0, pageIndex, playingIndex = -1;
    private String keyword;
    Handler handler = new Handler();
    private long lastTime = 0;


    /**
     * Runs on a pool thread from onCreate, so parseVideos may block here on the network.
     */
    private void loadVideos() {
        ArrayList<YjSearchResultBean> mResultLists = (ArrayList<YjSearchResultBean>) getIntent().getSerializableExtra("VIDEOSLIST");
        if (mResultLists != null) {
            videos.addAll(mResultLists);
        }
        startIndex = getIntent().getIntExtra("INDEX", 0);
        // A missing POSITION extra gives -1, so after the increment the search starts at page 0;
        // otherwise it is the page after the caller's.
        pageIndex = getIntent().getIntExtra("POSITION", -1);
        pageIndex++;
        keyword = getIntent().getStringExtra("KEY");

        if (videos != null && videos.size() > 0) {
            // parseVideos inserts into and returns the same list instance, so videos still refers
            // to the list it held before.
            videos = parseVideos(videos);
            showVideoList();
        } else {
            if (TextUtils.isEmpty(keyword)) {
                loadRecommendVideos();
            } else {
                loadKeywordVideos();
            }
        }
    }

    /**
     * Index of the last inserted product item, reset to 0 at the start of each successful batch.
     */
    private int insertOffset = 2;
    /**
     * Page number for the product request, restored from CacheStore in onCreate and persisted on
     * every call.
     */
    private int requestPage = 0;
    /**
     * Blocks on a synchronous HTTP call, so it must run off the UI thread; synchronized keeps
     * concurrent batches from interleaving their updates to requestPage, insertOffset and
     * startIndex.
     */
    private synchronized ArrayList<YjSearchResultBean> parseVideos(ArrayList<YjSearchResultBean> mResultLists) {
        // requestPage is incremented before use and one more than that is stored, e.g. 4 becomes 5
        // for this request and 6 is saved for the next launch.
        CacheStore.putInt("vgood", ++requestPage + 1);
        Response response = null;
        OkHttpClient client = new OkHttpClient().newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .build();
        Request requesta = new Request.Builder()
                .url("https://api.zhetaoke.com:10001/api/api_videos.ashx?appkey=YOUR_APP_KEY&page="+requestPage+"&page_size=5&sort=new")
                .build();

        Call call = client.newCall(requesta);
        try {
            // execute() throws IOException on timeout or connection failure, which returns the
            // list unchanged.
            response = call.execute();
            String result = response.body().string();
            if (!TextUtils.isEmpty(result)) {
                // Only a body containing a 200 status is parsed; any other body leaves the list
                // unchanged.
                if (result.contains("\"status\":200")) {
                    try {
                        JSONObject jsonObject1 = new JSONObject(result);
                        JSONArray jsonArray = jsonObject1.getJSONArray("content");
                        insertOffset = 0;
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Gap is an int from 2 to 5, since Math.random()*4+2 lies in [2, 6)
                            // and the cast truncates.
                            int distance = (int) (Math.random() * 4 + 2);
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            String title = jsonObject.getString("title");
                            String item_url = jsonObject.getString("zhibo_url");
                            String quanhou_jiage = jsonObject.getString("quanhou_jiage");
                            String pict_url = jsonObject.getString("pict_url");
                            String coupon_info_money = jsonObject.getString("coupon_info_money");
                            String shopIcon = jsonObject.getString("shopIcon");
                            String shop_title = jsonObject.getString("shop_title");
                            String tao_id = jsonObject.getString("tao_id");
                            String user_type = jsonObject.getString("user_type");
                            // throws if the field is missing
                            jsonObject.getString("size");
                            YjSearchResultBean yjSearchResultBean = new YjSearchResultBean();
                            yjSearchResultBean.setTitle(title);
                            yjSearchResultBean.setBottom(shop_title);
                            yjSearchResultBean.setIcon(shopIcon);
                            yjSearchResultBean.setImgurl(pict_url);
                            yjSearchResultBean.setUrl(item_url);
                            yjSearchResultBean.setType(quanhou_jiage);
                            // The second setIcon overwrites shopIcon, so the icon field holds
                            // user_type, which playVideo compares with "0" and "1".
                            yjSearchResultBean.setIcon(user_type);
                            yjSearchResultBean.setIntroduction(coupon_info_money);
                            yjSearchResultBean.setDirectUrl(tao_id);

                            // Weight 99 is the marker playVideo uses to show the product panel for
                            // this entry.
                            yjSearchResultBean.setWeight(99);
                            // Keeps the opening page on the same video: with startIndex 3 and a
                            // first gap of 3, the item goes to index 3 and startIndex becomes 4.
                            // This shift happens before the bounds check below, so it also applies
                            // to items that are skipped.
                            if (insertOffset + distance <= startIndex) {
                                startIndex++;
                            }
                            // Items that would land at or past the end are dropped without moving
                            // insertOffset, so later items are measured from the same point; e.g.
                            // with offset 8 in an 11-item list, a gap of 3 is skipped but a gap of
                            // 2 inserts at 10.
                            if (insertOffset + distance >= mResultLists.size()) {
                                continue;
                            }
                            mResultLists.add(insertOffset + distance, yjSearchResultBean);
                            insertOffset = insertOffset + distance;

                        }
                    } catch (Exception e) {
                        // A JSON error stops the loop but keeps the items already inserted.
                        e.printStackTrace();
                    }

                }
            }

        } catch (IOException e) {
            e.printStackTrace();
            return mResultLists;
        }
        response.close();
        return mResultLists;

    }

    /**
     * Invoked both by page selection and by the delayed auto-advance after playback ends.
     */
    private void onVideoPageChanged(int position) {
        if (currentPosition == position) return;
        playVideo(position);
        currentPosition = position;
        //Подготовьте больше данных, когда данных мало
        if (position > videos.size() - 3) {
            refreshCount++;
            // The key holds the local start-of-day timestamp, so the count is kept per day.
            CacheStore.putInt("XSP:" + getStartOfDay(System.currentTimeMillis()), refreshCount);
            loadMore();
        }
    }

    private void setupStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            // Replaces the top system inset with 0 so content draws under the status bar, which is
            // made transparent below.
            decorView.setOnApplyWindowInsetsListener((v, insets) -> {
                WindowInsets defaultInsets = v.onApplyWindowInsets(insets);
                return defaultInsets.replaceSystemWindowInsets(defaultInsets.getSystemWindowInsetLeft(), 0, defaultInsets.getSystemWindowInsetRight(), defaultInsets.getSystemWindowInsetBottom());
            });
            ViewCompat.requestApplyInsets(decorView);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, android.R.color.transparent));
        }
    }

    /**
     * 分页加载视频
     */
    private void loadMore() {
        // The recommend path takes no page argument; only the keyword search advances pageIndex.
        if (TextUtils.isEmpty(keyword)) {
            loadRecommendVideos();
        } else {
            pageIndex++;
            loadKeywordVideos();
        }
    }

    /**
     * 播放视频
     */
    private void playVideo(int index) {
        // Past the end of the loaded list, a wait dialog is shown instead of playing, with a
        // dismiss scheduled after 1000 ms.
        if (index >= videos.size()) {
            WaitDialog.show((AppCompatActivity) context, "Загрузка, пожалуйста, подождите")
                    .show();
            TipDialog.dismiss(1000);
            return;
        }
        playingIndex = index;
        FrameLayout container = (FrameLayout) recyclerView.getChildAt(0).findViewById(R.id.container);
        if (context == null || ((Activity) context).isFinishing()) {
            return;
        }
        Glide.with(context).load(videos.get(index).getImgurl()).into(controller.getThumb());
        // Each listener captures index, so clicks act on the video bound at this time even after
        // the list grows.
        controller.getiv_download().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadVideo(videos.get(index).getUrl(), videos.get(index).getTitle() + ".mp4");
            }
        });
        ImageLoader2.load(TikTokActivity.this, videos.get(index).getIcon(), controller.getmIv_top(), 20);
        controller.getmIv_top().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FullScreenDialog.show((AppCompatActivity) TikTokActivity.this.context, R.layout.layout_full_webview, new FullScreenDialog.OnBindView() {
                    @Override
                    public void onBind(FullScreenDialog dialog, View rootView) {
                        SysWebView webView = rootView.findViewById(R.id.webView);
                        webView.loadUrl(videos.get(index).getDirectUrl());
                    }
                })
                        .setOkButton(R.string.close)
                        .setTitle(context.getString(R.string.see_origin));

            }
        });
        controller.getmTv_intro().setText(videos.get(index).getTitle());
        controller.getmTv_head().setText(videos.get(index).getBottom());
        controller.getmTv_origin().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FullScreenDialog.show((AppCompatActivity) TikTokActivity.this.context, R.layout.layout_full_webview, new FullScreenDialog.OnBindView() {
                    @Override
                    public void onBind(FullScreenDialog dialog, View rootView) {
                        SysWebView webView = rootView.findViewById(R.id.webView);
                        webView.loadUrl(videos.get(index).getDirectUrl());
                    }
                })
                        .setOkButton(R.string.close)
                        .setTitle((getString(R.string.see_origin)));

            }
        });

        controller.getmTv_comment().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FullScreenDialog.show((AppCompatActivity) TikTokActivity.this.context, R.layout.layout_full_webview, new FullScreenDialog.OnBindView() {
                    @Override
                    public void onBind(FullScreenDialog dialog, View rootView) {
                        SysWebView webView = rootView.findViewById(R.id.webView);
                        webView.loadUrl("https://service.example/videoservice.html");
                    }
                })
                        .setOkButton(R.string.close)
                        .setTitle(context.getString(R.string.service_intro));

            }
        });
        // Product entries fill the goods panel; ordinary videos hide it with INVISIBLE, which
        // keeps its layout space.
        if (videos.get(index).getWeight() == 99) {
            try {
                Glide.with(this).load(videos.get(index).getImgurl()).into(controller.getmIv_good_img());
                controller.getmTv_goods_title().setText(videos.get(index).getTitle());
                // For "0" and "1" the title gets a prefix whose first character is replaced by a
                // 50x50 badge image through the ImageSpan over range 0..1.
                if (TextUtils.equals(videos.get(index).getIcon(), "0")) {
                    Drawable drawable = context.getResources().getDrawable(R.mipmap.tm);
                    drawable.setBounds(0, 0, 50, 50);
                    SpannableString spannableString = new SpannableString("Карта" + videos.get(index).getTitle());
                    ImageSpan imageSpan = new ImageSpan(drawable);
                    spannableString.setSpan(imageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    controller.getmTv_goods_title().setText(spannableString);
                } else if (TextUtils.equals(videos.get(index).getIcon(), "1")) {
                    Drawable drawable = context.getResources().getDrawable(R.mipmap.tb);
                    drawable.setBounds(0, 0, 50, 50);
                    SpannableString spannableString = new SpannableString("Карта" + videos.get(index).getTitle());
                    ImageSpan imageSpan = new ImageSpan(drawable);
                    spannableString.setSpan(imageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    controller.getmTv_goods_title().setText(spannableString);
                } else {
                    controller.getmTv_goods_title().setCompoundDrawables(null, null, null, null);
                    controller.getmTv_goods_title().setText(videos.get(index).getTitle());
                }
                controller.getmTv_goods_money().setText(videos.get(index).getType());


                // Old price is coupon plus current price, e.g. 10.5 and 89.5 give "￥100.0". A
                // non-numeric value throws NumberFormatException, which the catch below prints,
                // skipping the rest of the panel setup.
                float v = Float.valueOf(videos.get(index).getIntroduction()) + Float.valueOf(videos.get(index).getType());
                controller.getTv_goods_oldmoney().setText("￥" + v);
                controller.getGoods_off_prise().setText("Билеты" + videos.get(index).getIntroduction());
                controller.getmTv_intro().setText("");
                controller.getmCl_goods().setVisibility(View.VISIBLE);
                controller.getmCl_goods().clearAnimation();
                controller.getmTv_goods_title().clearAnimation();
                controller.getmTv_goods_money().clearAnimation();
                controller.getmIv_good_img().clearAnimation();
                controller.getmCl_goods().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opening the product is delegated over EventBus with the goods URL prefix
                        // joined to the stored id.
                        EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.NEWINTENT, "LightApp", ApiConfig.getGoodsUrlPrefix() + videos.get(index).getDirectUrl()));

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            controller.getmCl_goods().setVisibility(View.INVISIBLE);
        }

        // The single player view may still sit in the previous page's container; a view can have
        // only one parent, so it is detached before addView.
        ViewParent parent = videoView.getParent();
        if (parent instanceof FrameLayout) {
            ((FrameLayout) parent).removeView(videoView);
        }
        container.addView(videoView);
        videoView.setUrl(videos.get(index).getUrl());
        videoView.start();
    }

    /**
     * Search runs with the current pageIndex; loadMore advances it before calling.
     */
    public void loadKeywordVideos() {
        VideoApi.getInstance().searchVideos(keyword, pageIndex + "", new VideoApi.VideoCallback() {
            @Override
            public void onResult(ArrayList<YjSearchResultBean> results) {
                // The callback result is handed to a pool thread because parseVideos blocks on the
                // network.
                GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
                    @Override
                    public void run() {
                        ArrayList<YjSearchResultBean> mResultLists = parseVideos(results);
                        // Empty batches are not appended and do not refresh the list.
                        if (mResultLists.size() > 0) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // videos is the list the adapter was built with, so appending
                                    // here is what showVideoList's notifyDataSetChanged displays.
                                    videos.addAll(mResultLists);
                                    showVideoList();
                                }
                            });
                        }
                    }
                });
            }
        });
    }

    public void loadRecommendVideos() {
        VideoApi.getInstance().loadRecommend(new VideoApi.VideoCallback() {
            @Override
            public void onResult(ArrayList<YjSearchResultBean> results) {
                // Same flow as the keyword search: splice in product items off the UI thread, then
                // append and refresh on the UI thread.
                GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
                    @Override
                    public void run() {
                        ArrayList<YjSearchResultBean> mResultLists = parseVideos(results);
                        if (mResultLists.size() > 0) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    videos.addAll(mResultLists);
                                    showVideoList();
                                }
                            });
                        }
                    }
                });

            }
        });
    }

    public void downloadVideo(String videoUrl, String videoName) {
        String DOWNLOAD_DIR = FileUtils.getDownloadDir();
        // Nothing is started if the storage check fails.
        if (AppUtils.checkSdCard(context, true)) {
            DownloadManager.getInstance(context).startDownload(videoUrl, videoName, DOWNLOAD_DIR, "", new DownloadManager.DownloadCallback() {
                @Override
                public void onMessage(String message) {

                }

                @Override
                public void onStart(String url) {

                }

                @Override
                public void onResolved(String taskUrl, String path, String fileName) {
                    // The resolve callback can arrive after the activity is gone, in which case it
                    // is ignored.
                    if (!ActivityStateUtil.isContextAlive(context)) {
                        return;
                    }
                    // Missing name, URL or path posts an error toast; otherwise the task is
                    // registered and a success toast is posted, both via EventBus.
                    if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(taskUrl) || TextUtils.isEmpty(path)) {
                        EventBus.getDefault().post(new ShowToastMessageEvent("Не может быть пустым"));

                    } else {
                        EventBus.getDefault().post(new AddNewDownloadTaskEvent(fileName, taskUrl, path, "null"));
                        EventBus.getDefault().post(new ShowToastMessageEvent(getResources().getString(R.string.download_task_added_successfully)));
                    }
                }


                @Override
                public void onFailed(String url) {

                }

                @Override
                public void onCancelled(String url) {

                }
            }, 0);
        }

    }

    /**
     * Returns the UTC instant of local midnight for the timestamp using the zone's raw offset.
     * With offset 10800000 and timestamp 90000000, (90000000+10800000) % 86400000 = 14400000,
     * giving 75600000.
     */
    public long getStartOfDay(long timestamp) {
        TimeZone timeZone = TimeZone.getDefault();

        long offset = timeZone.getRawOffset();

        long startInMillis = timestamp - (timestamp + offset) % (1000 * 60 * 60 * 24);

        return startInMillis;
    }

    /**
     * Posts to the UI thread, so callers on pool threads may call it directly.
     */
    public void showVideoList() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // The first call builds the adapter, layout manager and page listener; later calls
                // only refresh the shared list.
                if (adapter == null) {
                    adapter = new VideoAdapter(videos, context);
                    layoutManager = new ViewPagerLayoutManager(context, OrientationHelper.VERTICAL);
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setAdapter(adapter);
                    //Установите воспроизведение видео, начиная с текущей позиции
                    layoutManager.scrollToPosition(startIndex);
                    // Page callbacks are reposted to the UI thread before they touch the player or
                    // views.
                    layoutManager.setOnViewPagerListener(new OnViewPagerListener() {
                        @Override
                        public void onPageSelected(int layoutPosition, boolean isBottom) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    onVideoPageChanged(layoutPosition);
                                }
                            });
                        }

                        @Override
                        public void onPageRelease(boolean isNext, int position) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Leaving a page stops and releases the shared player;
                                    // playVideo sets a new URL and starts it on the next page.
                                    if (videoView != null) {
                                        videoView.pause();
                                        videoView.release();
                                    }
                                }
                            });
                        }

                        @Override
                        public void onInitComplete() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Starts playback at startIndex once; after playingIndex is
                                    // set, later init callbacks do nothing.
                                    if (playingIndex == -1) {
                                        recyclerView.scrollToPosition(startIndex);
                                        playVideo(startIndex);
                                        currentPosition = startIndex;
                                    }

                                }
                            });

                        }
                    });
                } else {
                    adapter.notifyDataSetChanged();

                }
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        context = this;
        // CacheStore must be initialised before the getInt calls below read requestPage and the
        // daily count.
        CacheStore.init(this);
        if (actionBar != null) {
            actionBar.setTitle("Вибрато");
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        requestPage = CacheStore.getInt("vgood", 0);
        setContentView(R.layout.activity_tiktok);
        VideoViewManager.instance().setPlayOnMobileNetwork(true);
        setupStatusBar();
        videoView = new SuperPlayerView(this);
        videoView.setPlayerFactory(AndroidMediaPlayerFactory.create());
        videoView.setLooping(false);
        controller = new TikTokController(this);
        controller.addDefaultControlComponent();
        videoView.setScreenScaleType(VideoView.SCREEN_SCALE_CENTER_CROP);
        videoView.setVideoController(controller);
        videoView.setOnStateChangeListener(new VideoView.OnStateChangeListener() {
            @Override
            public void onPlayStateChanged(int playState) {
                // On completion the list scrolls to the next page; the delayed call reads
                // currentPosition when it runs, not when it is posted.
                if (playState == VideoView.STATE_PLAYBACK_COMPLETED) {
                    layoutManager.smoothScrollToPosition(recyclerView, null, currentPosition + 1);
                    videoView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onVideoPageChanged(currentPosition + 1);
                        }
                    }, 1000);
                }
            }

            @Override
            public void onPlayerStateChanged(int playerState) {
            }
        });
        // recyclerView must be set before loadVideos starts on the pool thread, since
        // showVideoList and playVideo use it.
        recyclerView = findViewById(R.id.rv);
        refreshCount = CacheStore.getInt("XSP:" + getStartOfDay(System.currentTimeMillis()), 0) + 1;
        GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
            @Override
            public void run() {
                loadVideos();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Releases the player resources held by the single shared view.
        videoView.release();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoView.resume();
    }
}
