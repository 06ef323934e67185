/*
 * Shows a pull-to-load list of news results for the subscription keyword saved in CacheStore, with
 * an optional horizontal strip of videos as a list header. Pages come from NewsManager through
 * loadPage, which appends each non-empty batch to resultList, the list the adapter renders, and
 * arms pull-up loading of the next page number. The "riyaov" flag, true by default, decides
 * whether loadHeaderList adds the video header, and the overflow menu flips it. onResume reloads
 * from page 0 whenever the stored keyword differs from the one last read, and onVideoClick opens
 * TikTokActivity with the lists and positions as extras.
 */
package com.norvanex.modulenews;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.moduledatabase.prefs.CacheStore;
import com.example.modulewebExposed.adapters.NewsAdapter;
import com.example.modulewebExposed.adapters.VideoHeaderAdapter;
import com.example.modulewebExposed.adapters.YjSearchAdapter;
import com.example.modulewebExposed.api.VideoApi;
import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.v3.BottomMenu;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.norvanex.modulebase.views.WrapContentLinearLayoutManager;
import com.norvanex.modulebase.views.pullListView.PulmListView;
import com.norvanex.modulefunc.activitys.BaseActivity;
import com.norvanex.modulefunc.manager.NewsManager;
import com.norvanex.modulemovie.ui.likedouyin.TikTokActivity;
import com.norvanex.modulenetrequest.model.YjSearchResultBean;
import com.norvanex.modulewebbase.listeners.OnVideoClickListener;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityLauncher2;

public class NewListsActivity extends BaseActivity implements OnVideoClickListener {

    /**
     * Opens the subscription screen from the empty-subscription prompt and the menu; when the user
     * comes back, onResume notices any change to the stored keyword.
     */
    public static void startDingyueActivity(Context mContext) {

        Intent intent = new Intent(mContext, NewsDingyueActivity.class);
        mContext.startActivity(intent);
    }

    private TextView dingyueEmptyText;
    private Context context;
    /**
     * The adapter was built with this exact list, so it is only changed in place with clear and
     * addAll, each followed by notifyDataSetChanged; replacing the list would leave the adapter
     * showing the old one.
     */
    private List<YjSearchResultBean> resultList = new ArrayList<>();
    private PulmListView listView;
    private NewsAdapter newsAdapter;
    /**
     * Page index passed to NewsManager: it starts at 0, goes back to 0 on refresh or a keyword
     * change, and goes up by one for each pull-up load.
     */
    private int page = 0;
    /**
     * Last subscription keyword read from CacheStore; onResume compares the stored value against
     * it to detect a change.
     */
    private String keyword;
    private ImageView backButton;
    private boolean firstLoad = true;

    private VideoHeaderAdapter ListRecyclerAdapter;

    @Override
    public void finish() {
        // finishAndRemoveTask also removes the activity's task from the recents list, so every
        // finish call here, including the back button's, does that too.
        finishAndRemoveTask();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        context = this;
        super.onCreate(savedInstanceState);
        CacheStore.init(this);
        setContentView(R.layout.activity_new_list);

        listView = findViewById(R.id.mylist);
        // NewsManager is resumed here and again in onResume, paused in onPause and released in
        // onDestroy, in step with the activity lifecycle.
        NewsManager.getInstance().with(context).resume();
        dingyueEmptyText = findViewById(R.id.tv_empty_dingyue);
        dingyueEmptyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDingyueActivity(context);
            }
        });
        emptyView = findViewById(R.id.tv_empty);
        findViewById(R.id.iv_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is read when the button is tapped, so the fourth item's label and the
                // toggle in case 3 both use the value at that moment.
                boolean videoOn = CacheStore.getBoolean("riyaov", true);
                BottomMenu.show((AppCompatActivity) context, new String[]{
                        getString(R.string.see_collect),
                        getString(R.string.dingyuemore),
                        getString(R.string.refresh),
                        getString(videoOn ? R.string.close_video : R.string.open_video)}, new OnMenuItemClickListener() {
                    @Override
                    public void onClick(String text, int index) {
                        switch (index) {
                            case 0:
                                startActivity(new Intent(context, NewsHistoryActivity.class));
                                break;
                            case 1:
                                startDingyueActivity(context);
                                break;
                            case 2:
                                // Refresh empties the shown list and restarts from page 0; the
                                // video header is left untouched.
                                resultList.clear();
                                newsAdapter.notifyDataSetChanged();
                                page = 0;
                                loadPage(false);
                                break;
                            case 3:
                                // The inverted flag is saved first, so a header load still in
                                // flight sees the new value and stops. Turning video off removes
                                // the header and clears the field. Turning it on starts a load
                                // only when no header exists.
                                CacheStore.putBoolean("riyaov", !videoOn);
                                if (videoOn) {
                                    if (headerRecyclerView != null) {
                                        listView.removeHeaderView(headerRecyclerView);
                                        headerRecyclerView = null;
                                    }

                                } else {
                                    if (headerRecyclerView == null) {
                                        loadHeaderList();
                                    }
                                }
                                break;

                        }
                    }
                }).setTitle(R.string.more);

            }
        });
        // Of these search callbacks only onOpenUrl does anything: it passes the URL to
        // ActivityLauncher2.openMain. The rest are empty.
        newsAdapter = new NewsAdapter(context, resultList, new YjSearchAdapter.SearchCallback() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onPageChange(int pd) {

            }

            @Override
            public void onTextChange(String txt) {

            }

            @Override
            public void onBack() {

            }

            @Override
            public void onClose() {

            }

            @Override
            public void onPreloadUrl(String url) {

            }

            @Override
            public void onOpenUrl(String url) {
                ActivityLauncher2.openMain(context, url);
            }

        }, new NewsAdapter.OnNewsListener() {
        });
        listView.setAdapter(newsAdapter);
        // The loading dialog is closed by TipDialog.dismiss in the result callbacks of loadPage
        // and loadHeaderList, and also by the call with a 5000 ms argument just after.
        WaitDialog.show((AppCompatActivity) context, "loading");
        TipDialog.dismiss(5000);
        keyword = CacheStore.getString(CacheStore.NEWS_SUBSCRIPTION, "");
        // With no saved keyword, the subscribe prompt is shown and no page is requested; the video
        // header is still loaded if its flag allows.
        if (TextUtils.isEmpty(keyword)) {
            dingyueEmptyText.setVisibility(View.VISIBLE);
        } else {
            loadPage(false);
        }
        if (CacheStore.getBoolean("riyaov", true)) {
            loadHeaderList();
        }
        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    public void onDestroy() {
        NewsManager.getInstance().with(context).release();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        NewsManager.getInstance().with(context).pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        // Right after onCreate the field and the stored value match, so only a keyword change made
        // while away triggers a reload, and that reload passes needRelite as true.
        if (!TextUtils.equals(CacheStore.getString(CacheStore.NEWS_SUBSCRIPTION, ""), keyword)) {
            keyword = CacheStore.getString(CacheStore.NEWS_SUBSCRIPTION, "");
            resultList.clear();
            newsAdapter.notifyDataSetChanged();
            if (TextUtils.isEmpty(keyword)) {
                dingyueEmptyText.setVisibility(View.VISIBLE);
            } else {
                dingyueEmptyText.setVisibility(View.GONE);
                page = 0;
                loadPage(true);
            }
        }
        NewsManager.getInstance().with(context).resume();
        super.onResume();
    }


    /**
     * needRelite is passed straight to NewsManager.loadNews. A null result is ignored and leaves
     * the list and dialogs as they are. Otherwise the work runs on the UI thread. The empty view
     * shows only when both this batch and the accumulated list are empty. Any other result is
     * appended, even an empty one, and the pull-up listener is installed again.
     */
    private void loadPage(boolean needRelite) {
        NewsManager.getInstance().with(context).loadNews(page, new NewsManager.NewsCallback() {
            @Override
            public void onResult(ArrayList<YjSearchResultBean> results) {
                if (results != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            TipDialog.dismiss();
                            listView.onFinishLoading2(false, false);
                            if (results.size() == 0 && resultList.size() == 0) {
                                emptyView.setVisibility(View.VISIBLE);
                            } else {
                                emptyView.setVisibility(View.GONE);
                                resultList.addAll(results);
                                newsAdapter.notifyDataSetChanged();
                                listView.setOnPullUpLoadMoreListener(new PulmListView.OnPullUpLoadMoreListener() {
                                    @Override
                                    public void onLoadMore() {
                                        // Another page is requested only while NewsManager has
                                        // fewer than four pending requests. For example, with
                                        // three pending, page goes from 1 to 2 and loads; with
                                        // four, the pull is ignored and page stays at 1.
                                        if (NewsManager.getInstance().with(context).pendingRequests.size() < 4) {
                                            page++;
                                            loadPage(false);
                                        }

                                    }
                                });
                            }

                        }
                    });
                }
            }
        }, needRelite);
    }

    private View emptyView;

    private RecyclerView headerRecyclerView;

    private void loadHeaderList() {
        VideoApi.getInstance().loadVideos(new VideoApi.VideoCallback() {
            @Override
            public void onResult(ArrayList<YjSearchResultBean> results) {
                // Each result builds a new header RecyclerView and adds it to the list, unless
                // video is off or a header is already attached.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        TipDialog.dismiss();
                        if (!CacheStore.getBoolean("riyaov", true) || headerRecyclerView != null) {
                            return;
                        }
                        headerRecyclerView = new RecyclerView(context);
                        LinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(context);
                        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        headerRecyclerView.setLayoutManager(linearLayoutManager);
                        // The field is replaced each time a header is built, so it holds the
                        // adapter of the newest header only.
                        ListRecyclerAdapter = new VideoHeaderAdapter(results, context);
                        headerRecyclerView.setAdapter(ListRecyclerAdapter);
                        listView.addHeaderView(headerRecyclerView);
                    }
                });
            }
        });
    }

    /**
     * VIDEOSLIST, INDEX and POSITION are always put. KEY is added only when wd is non-empty and
     * GOODSLIST only when goods is non-null, so the receiving activity must cope with either being
     * absent.
     */
    @Override
    public void onVideoClick(ArrayList<YjSearchResultBean> resultLists, int index, int position, String wd, ArrayList<YjSearchResultBean> goods) {
        Intent intent = new Intent(context, TikTokActivity.class);
        intent.putExtra("VIDEOSLIST", resultLists);
        intent.putExtra("INDEX", index);
        intent.putExtra("POSITION", position);
        if (!TextUtils.isEmpty(wd)) {
            intent.putExtra("KEY", wd);
        }
        if (goods != null) {
            intent.putExtra("GOODSLIST", goods);
        }

        context.startActivity(intent);
    }

}
