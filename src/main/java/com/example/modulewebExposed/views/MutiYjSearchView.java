/*
 * Hosts a keyword search page in one of two layouts, chosen by the stored flag YUJIANSEARCHTYPEv2
 * (default true). In the tabbed layout, a ViewPager holds a web results tab and a picture tab;
 * search() encodes the query on a pool thread, then on the UI thread runs the search in the chosen
 * tab and fetches suggestion words for every tab. In the other layout, a NewV2View is built and
 * news is requested through DataManager; when that view reports loaded data, the list is cached as
 * JSON in settings and the whole view is built again. Back, reload, scroll and voice commands go
 * to mCurrentView or to the NewV2View. The view registers with EventBus for toolbar-direction
 * events on construction and resume and unregisters on pause, and restore() and recovery() move
 * the keyword, word list and tab results to and from a SaveYjSearchBean.
 */
package com.example.modulewebExposed.views;

import settings.SettingsStore;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import app.prefs.events.FullScreenController;

import com.example.modulewebExposed.R;
import com.example.modulewebExposed.adapters.YjSearchAdapter;
import com.pelvivel.thread.GeekThreadPools;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayout;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.BottomDialog;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulebase.events.YjsearchEvent;
import com.norvanex.modulebase.views.MimicryLayout;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulefunc.beans.NewsV2Bean;
import com.norvanex.modulefunc.utils.BrowserConfig;
import custom.DataManager;
import com.norvanex.modulesearch.beans.SaveYjSearchBean;
import com.norvanex.moduletheme.ThemeManager;
import com.norvanex.moduletheme.beans.ItemTabPager;
import com.norvanex.moduletheme.views.TabsView;

import app.web.ActivityLauncher;
import app.web.DensityUtil;
import app.web.GlobalConfig;
import app.web.SearchClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.bumptech.glide.Glide;

import tabs.TabPagerAdapter;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class MutiYjSearchView extends LinearLayout {
    /**
     * Backs both the ViewPager adapter and the TabsView, so indexes match: web tab at 0, picture
     * tab at 1 (added in that order by ininData).
     */
    private List<ItemTabPager> mTabList = new ArrayList<>();
    private View mView;
    private TabsView mTablayout;
    private ViewPager mTabPager;
    private ObjectAnimator animtor;
    private View mTv_dingyue, mLl_root;
    private FlexboxLayout mFlexboxLayout;
    public String mQuery;
    private String mQueryEncoded;
    private int cutTabPisiton;
    private TabPagerAdapter mTabAdapter;
    private YjSearchResView mHomeView;
    private YjSearchPicView mPicView;
    /**
     * Content height used by toobarAnim: -1 at start, reset to 0 on each page change, and filled
     * from getMeasuredHeight() on the next hide, so it is measured again for each page.
     */
    private int mViewpagerHeight = -1;
    private YjSearchAdapter.SearchResultCallback mCb;
    /**
     * Holds the background colour chosen by setBg, not the numeric bg code passed in.
     */
    private int mBg;
    /**
     * Tab that receives back, reload, scroll and voice calls; set on page change, in search() and
     * in recovery(). It stays null in the NewV2View layout, so those calls fall through to
     * newV2View or do nothing.
     */
    private YjSearchBaseView mCurrentView;
    /**
     * net is handed to NewV2View.setDataWithKeyword as its second list.
     */
    ArrayList<NewsV2Bean> net, local;
    NewV2View newV2View;

    /**
     * The callback is stored before ininView, which passes it to the tab views and to the
     * NewV2View progress handler.
     */
    public MutiYjSearchView(Context context, YjSearchAdapter.SearchResultCallback cb, String wd) {
        super(context);
        mCb = cb;
        ininView(wd);
    }

    /**
     * Saves the layout flag and shows the tv_chose marker on ll_old when the flag is true, or on
     * ll_new when it is false.
     */
    private void changeToSearchV2(View ll_old, View ll_new, boolean yujianv2) {
        TextView view_old = ll_old.findViewById(R.id.tv_chose);
        TextView view_new = ll_new.findViewById(R.id.tv_chose);
        SettingsStore.putBoolean("YUJIANSEARCHTYPEv2", yujianv2);
        if (yujianv2) {
            view_old.setVisibility(View.VISIBLE);
            view_new.setVisibility(View.GONE);
        } else {
            view_old.setVisibility(View.GONE);
            view_new.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Web tab first, then picture tab, so web is page 0; setTabs runs last so the tab strip sees
     * both entries.
     */
    private void ininData() {
        ininWeb();
        ininPic();
        mTablayout.setTabs(mTabList);
    }


    /**
     * Needs mTabAdapter to exist, since it is notified right after the tab is added.
     */
    private void ininPic() {
        mPicView = new YjSearchPicView(getContext(), mCb);
        mTabList.add(new ItemTabPager(mPicView, getContext().getString(com.norvanex.modulewebbase.R.string.search_pic)));
        mTabAdapter.notifyDataSetChanged();
    }

    /**
     * Builds the whole layout for the current flag. The NewV2View path calls this again from
     * onDataLoaded, so it must stay safe to run more than once: registration is guarded and any
     * previous NewV2View is released first.
     */
    private void ininView(String wd) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        boolean useV2 = useV2();

        if (newV2View != null) {
            newV2View.release();
        }
        // Tabbed layout: the themed layout is inflated into this view, and the listeners, adapter
        // and tabs are set up before ininData adds the pages.
        if (!useV2) {
            mView = View.inflate(getContext(), ThemeManager.getInstance().getSearchLayout(), this);

            mLl_root = mView.findViewById(com.norvanex.modulewebbase.R.id.mll_root);
            mTv_dingyue = findViewById(com.norvanex.modulewebbase.R.id.tv_dingyue);
            mTv_dingyue.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityLauncher.openSubscription(getContext());
                }
            });

            findViewById(com.norvanex.modulewebbase.R.id.iv_settle).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    settle();
                }
            });
            initDingyueList();
            mTablayout = mView.findViewById(com.norvanex.modulewebbase.R.id.tablayout);
            mTabPager = mView.findViewById(com.norvanex.modulewebbase.R.id.viewpager);
            mTabPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Forces toobarAnim to measure the height again for the new page.
                    mViewpagerHeight = 0;
                    // Selecting a page runs the current query in that page, so switching tabs
                    // searches again.
                    YjSearchBaseView view = getCurrentView(position);
                    if (view != null) {
                        view.search(mQuery, mQueryEncoded);
                    }
                    // Subscription chips and the subscription button only belong to the web tab at
                    // position 0.
                    if (position == 0) {
                        mFlexboxLayout.setVisibility(View.VISIBLE);
                        mTv_dingyue.setVisibility(View.VISIBLE);
                    } else {
                        mFlexboxLayout.setVisibility(View.GONE);
                        mTv_dingyue.setVisibility(View.GONE);
                    }
                    mCurrentView = (YjSearchBaseView) mTabList.get(position).view;
                    mTablayout.setCurrentTab(position, true);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            mTablayout.setOnTabsItemClickListener(new TabsView.OnTabsItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    setTabPosition(position);
                }
            });

            // The adapter must be attached before ininData, because ininWeb and ininPic call
            // notifyDataSetChanged on it.
            mTabAdapter = new TabPagerAdapter(mTabList);
            mTabPager.setAdapter(mTabAdapter);
            ininData();
        } else {
            setBackgroundColor(Color.TRANSPARENT);
            // Cards layout: this view stays transparent and the NewV2View supplies the content.
            newV2View = new NewV2View(this, getContext(), new NewV2View.ViewCallback() {
                @Override
                public void onDataLoaded(ArrayList<NewsV2Bean> items) {
                    // Caches the loaded list as JSON under SEARCHV2LOCALCACHEv2, drops the current
                    // NewV2View and rebuilds through ininView with the same keyword.
                    String json = GlobalConfig.getInstance().getGson().toJson(items);
                    SettingsStore.putString("SEARCHV2LOCALCACHEv2", json);
                    if (newV2View != null) {
                        newV2View.release();
                        newV2View = null;
                    }
                    ininView(wd);
                }

                @Override
                public void onPageChanged(int pos) {
                    newV2View.selectPage(pos);
                }

                @Override
                public void onProgress(int pos) {
                    // Forwards page progress to the host and asks it to refresh once progress
                    // reaches 100.
                    mCb.onProgress(pos);
                    if (pos == 100) {
                        mCb.onRefresh();
                    }
                }


            });
            newV2View.setMenuEnabled(true);
            // SearchNewsCallback gets this view and the keyword; the result is expected to reach
            // setNewv2ViewDataSource.
            DataManager.getInstance().requestNews(new SearchNewsCallback(this, wd));
        }
        // The argument is ignored; setBg picks its own code from night mode and theme.
        setBg(0);
    }


    // Puts the pending AI result for this keyword at the top, replacing any earlier one
    final void setNewv2ViewDataSource(ArrayList<NewsV2Bean> items, String keyword) {
        // The extra-params map links a keyword to a pending URL; only keywords present in it
        // change the list.
        HashMap<String, String> maps = BrowserConfig.getInstance().getExtraParams();
        try {
            if (maps.containsKey(keyword)) {
                // Removes at most one item, the first whose URL contains the marker host, so the
                // new entry does not appear twice.
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).getUrl().contains("metaso.cn")) {
                        items.remove(i);
                        break;
                    }
                }
                String aiUrl = maps.get(keyword);
                NewsV2Bean aiEntry = new NewsV2Bean();
                aiEntry.setTitle("秘塔AI");
                aiEntry.setUrl(aiUrl);
                // Inserted at index 0 so it shows as the first result.
                items.add(0, aiEntry);
                // Removing the key means the entry is added only once per pending URL; a later
                // call with the same keyword leaves the list as it is.
                maps.remove(keyword);
                newV2View.enableAiAlert();
            }
        } catch (Exception e) {
            // Any failure here is only logged, and the list is still handed to the NewV2View
            // below.
            e.printStackTrace();
        }
        newV2View.setDataWithKeyword(items, net, keyword);
    }

    private void ininWeb() {
        mHomeView = new YjSearchResView(getContext(), mCb);
        mTabList.add(new ItemTabPager(mHomeView, getContext().getString(com.norvanex.modulewebbase.R.string.search_web)));
        mTabAdapter.notifyDataSetChanged();
    }


    private void initDingyueList() {
        mFlexboxLayout = findViewById(R.id.flexbox_layout);
        mFlexboxLayout.setFlexDirection(FlexDirection.ROW);
    }


    /**
     * Sends the same suggestion words to every tab; each entry's view must be a YjSearchBaseView
     * or the cast fails.
     */
    private void setWordList(String[] list) {
        for (int i = 0; i < mTabList.size(); i++) {
            ((YjSearchBaseView) (mTabList.get(i).getView())).setWordList(list);
        }
    }


    /**
     * Fills one intro card: title and subtitle from string resources in white (night) or black,
     * and two images loaded by Glide from URLs.
     */
    private void setView(View view, int title1, int sub_title1, String img0, String img1) {
        int color = BaseApplication.getAppContext().isNightMode() ? Color.WHITE : Color.BLACK;
        TextView tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText(title1);
        tv_title.setTextColor(color);
        TextView tv_subtitle = view.findViewById(R.id.tv_subtitle);
        tv_subtitle.setTextColor(color);
        tv_subtitle.setText(sub_title1);
        ImageView iv1 = view.findViewById(R.id.iv_img_0);
        Glide.with(iv1.getContext())
                .load(img0)
                .into(iv1);
        ImageView iv2 = view.findViewById(R.id.iv_img_1);
        Glide.with(iv2.getContext())
                .load(img1)
                .into(iv2);
    }

    /**
     * Opens a bottom sheet with the intro card and two toggles; the context must be an
     * AppCompatActivity for the cast to work.
     */
    private void settle() {
        Context context = getContext();
        BottomDialog.show((AppCompatActivity) context, R.layout.dialog_yjintro, new BottomDialog.OnBindView() {
            @Override
            public void onBind(BottomDialog dialog, View v) {
                ViewGroup ll_cantain = v.findViewById(R.id.ll_cantain);
                View view = LayoutInflater.from(context).inflate(R.layout.item_dialog_yjintro, null);
                CheckBox cb_chatgpt = view.findViewById(R.id.cb_chatgpt);
                // GPTOEPN defaults to on; turning it off or on reloads the NewV2View page when one
                // exists.
                boolean gptopen = SettingsStore.getBoolean("GPTOEPN", true);
                cb_chatgpt.setChecked(gptopen);
                cb_chatgpt.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // The isPressed check saves only changes made by the user's touch, not
                        // changes made from code.
                        if (buttonView.isPressed()) {
                            SettingsStore.putBoolean("GPTOEPN", isChecked);
                            if (newV2View != null) {
                                newV2View.reloadPage();
                            }
                        }
                    }
                });
                CheckBox cb_user_newpage = view.findViewById(R.id.cb_user_newpage);
                // YJSEARCHNEW defaults to off and is only stored here; nothing in this view reads
                // it.
                cb_user_newpage.setChecked(SettingsStore.getBoolean("YJSEARCHNEW", false));
                cb_user_newpage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (buttonView.isPressed()) {
                            SettingsStore.putBoolean("YJSEARCHNEW", isChecked);
                        }
                    }
                });
                if (BaseApplication.getAppContext().isNightMode()) {
                    cb_chatgpt.setTextColor(Color.WHITE);
                    cb_user_newpage.setTextColor(Color.WHITE);
                }
                ll_cantain.addView(view);
                // Fills the card after it has been added to the container.
                setView(view, R.string.dialog_yjintro_text_0, R.string.dialog_yjintro_text_2,
                        "https://files.example/img%2Fsearch_v2_0_.jpg",
                        "https://files.example/img%2Fsearch_v2_1_.jpg");
            }
        }).setOkButton(R.string.sure, new OnDialogButtonClickListener() {
            @Override
            public boolean onClick(BaseDialog baseDialog, View v) {
                // Posts a new search URL only when the stored mode no longer matches the layout on
                // screen, so the page is rebuilt in the other mode. mQuery is appended without
                // encoding.
                if (useV2()) {
                    if (newV2View == null) {
                        EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.TOURL, "yjsearch://go?q=" + mQuery));
                    }
                } else {
                    if (newV2View != null) {
                        EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.TOURL, "yjsearch://go?q=" + mQuery));
                    }
                }
                return false;
            }
        }).setTitle(getContext().getString(R.string.welcome_co)).setCancelable(false);
    }


    /**
     * Mode 0 slides the toolbar back into view; mode 1 slides it up by its height. Returns at once
     * in the NewV2View layout, where mLl_root is null.
     */
    public void toobarAnim(int mode) {
        if (mLl_root == null) {
            return;
        }
        // Cancels a running animation so two animations do not fight over translationY.
        if (animtor != null && animtor.isRunning()) {
            animtor.cancel();
        }
        if (mode == 0) {
            mLl_root.setVisibility(View.VISIBLE);
            // Animates from minus the toolbar height to 0, bringing the view back down.
            animtor = ObjectAnimator.ofFloat(this, "translationY", -mLl_root.getHeight(), 0);
            animtor.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // After showing, the height shrinks back to the content height plus 55 dp when
                    // a bottom bar exists; skipped if no hide has measured it yet.
                    if (mViewpagerHeight > 0) {
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
                        params.height = mViewpagerHeight + (BrowserConfig.getInstance().hasBottomBar() ?
                                DensityUtil.dp2px(55.0F) : 0);
                        MutiYjSearchView.this.setLayoutParams(params);
                    }
                    super.onAnimationEnd(animation);
                }
            });
        } else if (mode == 1) {
            // Only the first hide after a page change measures; later hides reuse the stored
            // value.
            if (mViewpagerHeight <= 0) {
                mViewpagerHeight = getMeasuredHeight();
            }
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
            // The height grows by the toolbar height while translationY moves the view up by the
            // same amount, so the bottom edge stays put. Example: content 1600 px, toolbar 120 px,
            // no bottom bar gives 1720 px, shifted up 120 px.
            params.height = mViewpagerHeight + mLl_root.getMeasuredHeight() + (BrowserConfig.getInstance().hasBottomBar() ?
                    DensityUtil.dp2px(55.0F) : 0);
            MutiYjSearchView.this.setLayoutParams(params);
            animtor = ObjectAnimator.ofFloat(this, "translationY", 0, -mLl_root.getHeight());
        }
        animtor.start();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);


    }

    /**
     * In the NewV2View layout the answer comes from its page state; otherwise it compares the
     * pager position with the ViewPager's child count.
     */
    public boolean isLastTab() {
        if (newV2View != null) {
            if (newV2View.isLastPage()) {
                return true;
            } else {
                return false;
            }
        }
        return mTabPager != null && mTabPager.getCurrentItem() == mTabPager.getChildCount() - 1;
    }

    /**
     * setCurrentItem fires onPageSelected when the page changes, and that runs the search in the
     * new tab.
     */
    public void setTabPosition(int cutTabPisiton) {
        this.cutTabPisiton = cutTabPisiton;
        mTabPager.setCurrentItem(this.cutTabPisiton);
        mTabPager.setVerticalScrollbarPosition(this.cutTabPisiton);
    }

    /**
     * Pass -1 to use the page now shown; returns null when that page is not a YjSearchBaseView.
     */
    public YjSearchBaseView getCurrentView(int position) {
        if (position == -1) {
            position = mTabPager.getCurrentItem();
        }
        View view = mTabList.get(position).getView();
        if (view instanceof YjSearchBaseView) {
            return (YjSearchBaseView) view;
        }
        return null;
    }

    /**
     * true pauses the tabs and stops EventBus delivery; false resumes them.
     */
    protected void setStatus_indongjie(boolean inDongjie) {
        if (inDongjie) {
            pause();
        } else {
            resume();
        }

    }

    private boolean useV2() {
        return SettingsStore.getBoolean("YUJIANSEARCHTYPEv2", true);
    }


    /**
     * Accepts a keyword with an optional tab after '#'. "cats#pic" searches "cats" in the picture
     * tab; "cats#" splits to one part, so reading index 1 throws, the error is caught and the tab
     * stays "home" with wd already "cats".
     */
    public void search(String wd) {
        String tab = "home";
        if (wd.contains("#")) {
            try {
                String[] wdTmp = wd.split("#");
                wd = wdTmp[0];
                tab = wdTmp[1];
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Stored in both layouts, but only the tabbed layout runs a search here.
        mQuery = wd;
        boolean useV2 = useV2();
        SettingsStore.init(getContext());
        if (!useV2) {
            String finalWd = wd;
            String finalTab = tab;
            GeekThreadPools.executeWithGeekThreadPool(() -> {
                // Falls back to the raw keyword if UTF-8 encoding fails.
                mQueryEncoded = finalWd;
                try {
                    mQueryEncoded = URLEncoder.encode(mQuery, "utf-8");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // The 200 ms delay lets the encoded query be set before the tab search runs on the
                // UI thread.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mCb.onRefresh();
                        switch (finalTab) {
                            case "pic":
                                mCurrentView = mPicView;
                                mCurrentView.search(mQuery, mQueryEncoded);
                                // Index 5 is past the two tabs; ViewPager clamps the value to the
                                // last page.
                                mTabPager.setCurrentItem(5);
                                break;
                            default:
                                mCurrentView = mHomeView;
                                mCurrentView.search(mQuery, mQueryEncoded);
                                if (mTabPager.getCurrentItem() != 0) {
                                    mTabPager.setCurrentItem(0);
                                }
                                break;

                        }
                    }
                }, 200);
                // The keyword is URL-decoded before it goes to SearchClient; its result callback
                // pushes suggestion words to every tab.
                try {
                    String wd_o = URLDecoder.decode(finalWd, "utf-8");
                    if (SearchClient.getInstance() != null) {
                        SearchClient.getInstance().search(wd_o, new SearchClient.ResultListener() {
                            @Override
                            public void onResult(String[] list) {
                                setWordList(list);
                            }
                        });
                    }
                    // Waits a second on the pool thread so the host refreshes again after
                    // suggestions may have arrived.
                    Thread.sleep(1000);
                } catch (Exception e1) {

                }
                mCb.onRefresh();
            });
        }
    }

    /**
     * Tries, in order: history inside the current tab, reloading the current NewV2View tab, then
     * returning to the first pager tab.
     */
    public void goback() {
        if (mCurrentView != null) {
            if (mCurrentView.canGoBack()) {
                mCurrentView.goback();
                return;
            }
        }
        if (newV2View != null) {
            if (newV2View.canGoBack()) {
                newV2View.reloadCurrentTab();
                return;
            }
        }
        mTabPager.setCurrentItem(0);
    }

    /**
     * false only when on the first tab (or no pager exists) and the current view has no history.
     * On tab 1 with no history it returns true, and goback then moves to tab 0.
     */
    public boolean canGoBack() {
        if (mTabPager == null || mTabPager.getCurrentItem() == 0) {
            if (mCurrentView == null || !mCurrentView.canGoBack()) {
                return false;
            }
        }
        return true;
    }

    /**
     * NewV2View layout: false while its tab has history, otherwise true off the first page. Tabbed
     * layout: true off tab 0.
     */
    public boolean showNoShowBack() {
        if (newV2View != null) {
            if (newV2View.canGoBack()) {
                return false;
            }
            return !newV2View.isFirstPage();
        }
        return mTabPager != null && mTabPager.getCurrentItem() != 0;
    }

    /**
     * Tab views are destroyed on the pool thread and only if they were set up; the NewV2View is
     * released on the main handler.
     */
    public void destory() {
        GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
            @Override
            public void run() {
                if (mHomeView != null && !mHomeView.notInit()) {
                    mHomeView.destory();
                }
                if (mPicView != null && !mPicView.notInit()) {
                    mPicView.destory();
                }
            }
        });
        BaseApplication.getAppContext().getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (newV2View != null) {
                    newV2View.release();
                }
            }
        });
    }

    public void onSave() {
        destory();
    }

    /**
     * Restores the keyword, its encoded form and suggestion words, then gives each non-empty WEB
     * item to the home tab. Any failure is only logged, and the delayed refresh and mCurrentView
     * set below still run.
     */
    public void recovery(SaveYjSearchBean mYjSearchBean) {
        try {
            ArrayList<SaveYjSearchBean.SaveYjSearchBeanItem> list = mYjSearchBean.getItems();
            mQuery = mYjSearchBean.getKeyword();
            try {
                mQueryEncoded = URLEncoder.encode(mQuery, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            String[] wordlist = mYjSearchBean.getWordList();
            setWordList(wordlist);
            for (SaveYjSearchBean.SaveYjSearchBeanItem item : list) {
                // Items with an empty result list are skipped; items of other types are not
                // restored.
                if (item.getResultList().size() == 0) continue;
                if (item.getType() == SaveYjSearchBean.TYPE.WEB) {
                    mHomeView.recovery(mYjSearchBean.getKeyword(), item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Asks the host to refresh a second after restoring.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                mCb.onRefresh();
            }
        }, 1000);
        mCurrentView = mHomeView;

    }


    /**
     * The NewV2View layout saves only the keyword; the tabbed layout also saves the word list and
     * each tab's state.
     */
    public SaveYjSearchBean restore() {
        if (useV2()) {
            SaveYjSearchBean mYjSearchBean = new SaveYjSearchBean();
            mYjSearchBean.setKeyword(mQuery);
            return mYjSearchBean;
        }
        SaveYjSearchBean mYjSearchBean = new SaveYjSearchBean();
        mYjSearchBean.setKeyword(mQuery);
        mYjSearchBean.setWordList(mHomeView.getWd_lists());
        SaveYjSearchBean.SaveYjSearchBeanItem home = mHomeView.restore();
        SaveYjSearchBean.SaveYjSearchBeanItem pic = mPicView.restore();
        ArrayList<SaveYjSearchBean.SaveYjSearchBeanItem> tmp = new ArrayList<>();
        // Home then picture, the same order as the tabs.
        tmp.add(home);
        tmp.add(pic);
        mYjSearchBean.setItems(tmp);
        return mYjSearchBean;
    }

    /**
     * The current tab takes priority; the NewV2View reloads only when no tab is current.
     */
    public void reload() {
        if (mCurrentView != null) {
            mCurrentView.reload();
        } else if (newV2View != null) {
            newV2View.reloadPage();
        }
    }

    public void voiceCtrol(String cmd) {
        if (mCurrentView != null)
            mCurrentView.voiceCtrol(cmd);
    }

    /**
     * Unregistering stops toolbar events while paused; resume registers again.
     */
    public void pause() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        for (int i = 0; i < mTabList.size(); i++) {
            ((YjSearchBaseView) (mTabList.get(i).getView())).pause();
        }
        if (newV2View != null) {
            newV2View.pauseAllTabs();
        }
    }

    public void resume() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        for (int i = 0; i < mTabList.size(); i++) {
            ((YjSearchBaseView) (mTabList.get(i).getView())).resume();
        }
        if (newV2View != null) {
            newV2View.resumeCurrentTab();
        }
    }

    /**
     * Night mode gives #202327 with code 0; day with app theme 0 gives white with code 2; other
     * themes give #f5f5f5 with code 1. The code goes only to the picture tab.
     */
    public void setBg(int bg) {
        int color;
        if (BaseApplication.getAppContext().isNightMode()) {
            color = Color.parseColor("#202327");
            bg = 0;
        } else {
            if (BaseApplication.getAppContext().getAppTheme() == 0) {
                color = Color.WHITE;
                bg = 2;
            } else {
                color = Color.parseColor("#f5f5f5");
                bg = 1;
            }
        }
        mBg = color;

        // ll_bg is made transparent so this view's colour shows through.
        View view = findViewById(com.norvanex.modulewebbase.R.id.ll_bg);
        if (view != null) {
            view.setBackgroundColor(Color.TRANSPARENT);
        }
        // The exact-class check means only a MimicryLayout itself, not a subclass, gets the inner
        // colour.
        if (mLl_root != null && mLl_root.getClass() == MimicryLayout.class) {
            ((MimicryLayout) mLl_root).setInnerColor(color);
        }
        if (mHomeView != null && !mHomeView.notInit()) {
            mHomeView.setBg();
        }
        if (mPicView != null && !mPicView.notInit()) {
            mPicView.setBg(bg);
        }
        if (newV2View != null) {
            newV2View.refreshTheme();
        }
    }


    /**
     * Calls mCurrentView without a null check.
     */
    public void scrollPage() {
        mCurrentView.scrollPage();
    }

    public void scrollPageTop() {
        if (mCurrentView != null) {
            mCurrentView.scrollPageTop();
        }
    }

    /**
     * Uses the page now shown in the pager, not mCurrentView.
     */
    public void chooseItem(String name) {
        YjSearchBaseView yjSearchBaseView = getCurrentView(-1);
        if (yjSearchBaseView != null) {
            yjSearchBaseView.chooseItem(name);
        }
    }

    public void scroll(int l, int t) {
        if (mCurrentView != null) {
            mCurrentView.scroll(l, t);
        }
    }

    /**
     * The tabbed layout has no page URL here and returns null.
     */
    public String getNewsPageUrl() {
        if (newV2View != null) {
            // Returns null if getCurrentTab() returns null, as loadOnLongJs also checks.
            FullScreenController currentTab = newV2View.getCurrentTab();
            return currentTab != null ? currentTab.getUrl() : null;
        }
        return null;
    }

    /**
     * Runs on the main thread and only while registered; the event's direction is passed as the
     * toolbar mode, 0 or 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onaddTabEvent(YjsearchEvent
                                      event) {
        toobarAnim(event.getDirect());
    }

    /**
     * Runs the script in the current NewV2View tab and ignores its result; does nothing in the
     * tabbed layout.
     */
    public void loadOnLongJs(String js) {
        if (newV2View != null) {
            FullScreenController fullScreenController = newV2View.getCurrentTab();
            if (fullScreenController != null) {
                fullScreenController.evaluateJsWithCallback(js, null);
            }
        }
    }

    /**
     * false in the tabbed layout, where newV2View is null.
     */
    public boolean isNewsV2CanGoBack() {
        return newV2View != null && newV2View.canGoBack();
    }
}
