/*
 * Runs the browser's side drawer for the home activity. It finds the FlowingDrawer and its content
 * view, wires the drawer's buttons, history list and avatar, and refreshes them each time the
 * drawer opens. initDrawer must run first so that mDrawer and mMDrawercontentView exist; init,
 * started lazily by loadDrawerContent, binds the child views and builds the box, quick and bottom
 * button areas on pool threads. The drawer state listener calls loadDrawerContent, which loads
 * same-host history off the UI thread and posts the results back to the list. The theme switches
 * restyle the bound views, use mType to skip repeat calls, and mGlobeCb receives the showing,
 * hiding and closed notifications.
 */
package browser.utils;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import browser.ui.activities.HomeActivity;
import browser.view.CustomBox;

import com.example.moduledatabase.sql.model.AboutHistoryItem;
import com.pelvivel.thread.GeekThreadPools;
import com.pelvivel.thread.ThreadPriority;
import com.pelvivel.thread.ThreadType;
import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.v3.BottomMenu;
import com.kongzue.dialog.v3.MessageDialog;
import com.norvanex.modulebase.events.UserMsgBean;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulefunc.reside.adapters.SingleTextAdapter;
import com.norvanex.modulefunc.views.MutiCtrolRecycleView;
import com.norvanex.modulemain.R;
import com.norvanex.moduleuser.ui.view.flowingdrawer.ElasticDrawer;
import com.norvanex.moduleuser.ui.view.flowingdrawer.FlowingDrawer;

import java.util.ArrayList;

import unnamed.PluginStateUpdater;
import unnamed.AppSettings;
import app.web.StringCipher;
import unnamed.ImageLoader2;
import unnamed.KeyValueStore;
import unnamed.MmkvPrefs;
import unnamed.Navigator;
import unnamed.PackageChecks;
import unnamed.AccountCrypto;
import unnamed.SyncHistoryDao;
import unnamed.ThemeColorMapper;
import app.web.ThemeColors;
import unnamed.UrlUtils;
import unnamed.UserSession;

public class ResideOldUtil implements ResideUtilImpl {
    /**
     * Hosting activity, used for view lookup, string resources, opening urls, the current tab and
     * running page scripts.
     */
    private final HomeActivity mContext;
    /**
     * Set by initDrawer from the activity layout; show, dismiss and isShowing do nothing or report
     * false while it is still null.
     */
    public FlowingDrawer mDrawer;
    private CustomBox mCb_box;
    /**
     * Root of the drawer's content; every findViewById in this class searches under it, so
     * initDrawer must have set it before initViews or loadDrawerContent run.
     */
    public View mMDrawercontentView;
    /**
     * Set by init so that loadDrawerContent binds the views only once, and so that both theme
     * switches return early until the views exist.
     */
    private boolean init = false;
    private MutiCtrolRecycleView mMcrv_bottom;
    private MutiCtrolRecycleView mMcrv_quick;
    /**
     * Receives drawer showing, hiding and closed events; it must be set through setCallBack before
     * the drawer opens, because loadDrawerContent and the state listener call it directly.
     */
    private ResideUtilImpl.CallBack mGlobeCb;

    /**
     * Theme currently applied to the drawer: 1 after switchToLightTheme, 0 after
     * switchToDarkTheme, and 1 at start.
     */
    private int mType=1;

    private ImageView mCiv_title;

    private ListView mLv_history;
    /**
     * Same-host history rows shown in mLv_history; the first load stores its list here, and later
     * loads clear and refill that same list so the adapter built on it sees the change.
     */
    private ArrayList<AboutHistoryItem> mAboutHistory;
    private SingleTextAdapter mSingleTextAdapter;
    /**
     * Last user shown in the drawer, compared by toString so that an unchanged profile is not
     * reloaded.
     */
    private UserMsgBean mUserInfo;

    /**
     * Receives the login request when the avatar is tapped; it is separate from mGlobeCb, which
     * gets the drawer events.
     */
    ResideUtil.CallBack mCallBack;

    public ResideOldUtil(HomeActivity context, ResideUtil.CallBack callBack) {
        mContext = context;
        mCallBack = callBack;
    }

    //刷新头像昵称
    public final void refreshAvatar() {
        // Nothing to update until initViews has bound the avatar view.
        if (mCiv_title == null)
            return;
        UserMsgBean userFromPref = UserSession.loadUserMsg();
        // The reload is skipped only when both the cached and the stored user exist and print the
        // same toString; when the stored user is null, the code falls through and resets the
        // avatar to the default image.
        if (mUserInfo != null && userFromPref != null && TextUtils.equals(mUserInfo.toString(), userFromPref.toString())) {
            return;
        }
        mUserInfo = userFromPref;
        try {
            if (mUserInfo == null) {
                // View changes are posted to the avatar view, so they run on the UI thread after
                // 100 ms even though loadDrawerContent calls this method from a pool thread.
                mCiv_title.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mCiv_title.setImageResource(R.drawable.reside_headimg_new);
                    }
                }, 100);
                return;
            }
            mCiv_title.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ((TextView) mMDrawercontentView.findViewById(R.id.tv_nickname)).setText(mUserInfo.getNickname());
                    ImageLoader2.loadImage(mCiv_title.getContext(), mUserInfo.getImg(), mCiv_title, 100, R.drawable.reside_headimg_new);
                }
            }, 100);
        } catch (Exception e) {
            // Any exception while scheduling the update leaves the default head image on the
            // avatar.
            mCiv_title.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mCiv_title.setImageResource(R.drawable.reside_headimg_new);
                }
            }, 100);
        }
    }

    /**
     * Reloads the box's menu items with true; init calls this on a pool thread before it builds
     * the quick buttons.
     */
    public final void refreshBox() {
        if (mCb_box != null) {
            mCb_box.loadMenuItems(true);
        }
    }

    /**
     * Binds the drawer's child views and listeners under mMDrawercontentView, then applies the
     * theme that matches night mode; only init calls it.
     */
    public void initViews() {
        mMcrv_quick = (MutiCtrolRecycleView) mMDrawercontentView.findViewById(R.id.mcrv_quick);
        mCb_box = (CustomBox) mMDrawercontentView.findViewById(R.id.ll_box);
        mMcrv_bottom = (MutiCtrolRecycleView) mMDrawercontentView.findViewById(R.id.mcrv_bottom);
        ImageView ivBack = (ImageView) mMDrawercontentView.findViewById(R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        final View llHistory = mMDrawercontentView.findViewById(R.id.ll_history);
        mLv_history = (ListView) mMDrawercontentView.findViewById(R.id.lv_history);
        mLv_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position indexes straight into mAboutHistory, the same list that backs
                // the adapter, so rows and urls stay aligned.
                mContext.openUrl(mAboutHistory.get(position).getUrl(), false);
            }
        });
        // The related-history card is shown unless SHOWHIS has been saved as false; with no saved
        // value it is shown.
        llHistory.setVisibility(KeyValueStore.kv.decodeBool("SHOWHIS", true) ? View.VISIBLE : View.GONE);
        ImageView tvHistoryMore = (ImageView) mMDrawercontentView.findViewById(R.id.tv_history_more);
        tvHistoryMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] menu = {
                        mContext.getString(R.string.close_about_his),
                        mContext.getString(R.string.go_his)
                };
                BottomMenu.show(mContext, menu, new OnMenuItemClickListener() {
                    @Override
                    public void onClick(String text, int index) {
                        // Index 0 hides the card and saves SHOWHIS as false, which also stops
                        // loadDrawerContent from querying history; index 1 opens the bookmarks
                        // screen.
                        switch (index) {
                            case 0:
                                KeyValueStore.putBoolean("SHOWHIS", false);
                                llHistory.setVisibility(View.GONE);
                                break;
                            case 1:
                                Navigator.openBookmarks(mContext);
                                break;
                        }
                    }
                });
            }
        });
        View share = mMDrawercontentView.findViewById(R.id.tv_share);
        // The share view may be absent from the layout, so it is wired only when it is found.
        if (share != null) {
            share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.shareCurrentPage();
                }
            });
        }
        mCiv_title = (ImageView) mMDrawercontentView.findViewById(R.id.civ_title);
        // Tapping the avatar only forwards a login request to mCallBack when one was given to the
        // constructor.
        mCiv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            if(mCallBack!=null){
                mCallBack.onLoginRequest();
            }
            }
        });
        // init sets its flag before calling initViews, so the init guard does not skip this
        // switch; the mType guard still applies.
        if (BaseApplication.getAppContext().getNightModeParent()) {
            switchToDarkTheme();
        } else {
            switchToLightTheme();
        }
    }


    /**
     * Refreshes the drawer on each open: it rebuilds the plugin menu, ends any action mode, binds
     * the views on first use, then uses a pool thread to update plugin state, related history and
     * the avatar. Passing true for refeelActionMode suppresses the onDrawerShowing notification.
     */
    public final void loadDrawerContent(boolean refeelActionMode) {
        mContext.buildPlugMenu(mMDrawercontentView);

        if (mContext.actionMode != null) {
            mContext.actionMode.finish();
        }
        if (!init) {
            init();
        }
        // The box gets the activity's current url, while history uses the current tab's url when a
        // tab exists; if reading the tab url throws, the activity url is kept.
        String domain = mContext.getCurrentUrl();
        if (mCb_box != null) {
            mCb_box.setCurrentUrl(domain);
        }
        if (mContext.currentTab != null) {
            try {
                domain = mContext.currentTab.getUrl();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Copied into a local that is never reassigned so the pool runnable can capture it.
        String finalCurrenturl = domain;
        GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
            @Override
            public void run() {
                // PluginStateUpdater is given the box, the callback and the plugin-more view, so
                // it is run on the UI thread through the box's activity; the field values are
                // captured into locals first.
                if (mContext.currentTab != null) {
                    try {
                        TextView mTv_plug_more = mMDrawercontentView.findViewById(R.id.cl_plug_more);
                        final CustomBox box = mCb_box;
                        if (box != null) {
                            final ResideUtilImpl.CallBack globeCb = mGlobeCb;
                            ((HomeActivity) box.context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    new PluginStateUpdater(box, globeCb, mTv_plug_more).run();
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                try {
                    // History is searched by the page's host rather than by its full url.
                    String host = app.web.UrlUtils.getHost2(finalCurrenturl);
                    // The query is skipped entirely once the user has hidden the card, so the list
                    // keeps whatever it showed before.
                    if (KeyValueStore.kv.decodeBool("SHOWHIS", true)) {
                        final ArrayList<AboutHistoryItem> historys = SyncHistoryDao.searchByUrl(host);
                        // The database query runs here on the pool thread, while the list and
                        // adapter are changed inside a post so those changes happen on the UI
                        // thread.
                        mLv_history.post(new Runnable() {
                            @Override
                            public void run() {
                                // Refilling the existing ArrayList keeps the adapter, which holds
                                // that same list, in step; notifyDataSetChanged below then redraws
                                // it.
                                if (mAboutHistory == null) {
                                    mAboutHistory = historys;
                                } else {
                                    mAboutHistory.clear();
                                    mAboutHistory.addAll(historys);
                                }
                                View messageTipsV = mMDrawercontentView.findViewById(R.id.iv_history_nodata);

                                // An empty result hides the list and shows the no-data image if
                                // the layout has one; a non-empty result does the reverse.
                                if (mAboutHistory.size() == 0) {
                                    mLv_history.setVisibility(View.GONE);
                                    if (messageTipsV != null) {
                                        messageTipsV.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    mLv_history.setVisibility(View.VISIBLE);
                                    if (messageTipsV != null) {
                                        messageTipsV.setVisibility(View.GONE);
                                    }
                                }
                                if (mSingleTextAdapter == null) {
                                    mSingleTextAdapter = new SingleTextAdapter(mContext, mAboutHistory);
                                    mLv_history.setAdapter(mSingleTextAdapter);
                                } else {
                                    mSingleTextAdapter.notifyDataSetChanged();
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    // If host parsing or the query throws, the list is hidden so that rows from
                    // the previous page are not left showing.
                    mLv_history.post(new Runnable() {
                        @Override
                        public void run() {
                            mLv_history.setVisibility(View.GONE);
                        }
                    });
                    e.printStackTrace();
                }
                try {
                    // refreshAvatar posts its own view changes, so it can be called from this pool
                    // thread.
                    refreshAvatar();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, ThreadType.REAL_TIME_THREAD, ThreadPriority.REAL_TIME);
        // Runs on the calling thread right after the task is scheduled, so onDrawerShowing can
        // fire before history and the avatar have loaded.
        if (!refeelActionMode) {
            this.mGlobeCb.onDrawerShowing();
        }

        try {
            // Unless PackageChecks.cached is set, injects a script that calls
            // JSInterface.checkHaveInput when the page contains at least one input element.
            if (!PackageChecks.cached) {
                if (mContext.currentTab != null)
                    mContext.currentTab.loadJs("javascript:var inputs=document.querySelectorAll(\"input\");" +
                            "if(inputs.length>0){JSInterface.checkHaveInput();}");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        TextView tv_mp = (TextView) mMDrawercontentView.findViewById(R.id.tv_mp);
        // The listener is set again on every load and replaces the previous one.
        tv_mp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog appears when flagV equals 8023 or is a time in seconds at or after
                // now. For example, flagV 1000 against a current time of 1.7 billion seconds fails
                // the test, and the same test picks the text color below.
                if (AppSettings.getInstance().flagV == 8023 || AppSettings.getInstance().flagV >= System.currentTimeMillis() / 1000) {
                    MessageDialog.show(mContext, mContext.getResources().getString(R.string.tip), mContext.getString(R.string.happy_see_you)).setCancelButton(R.string.cancel).setOkButton(R.string.sure);
                }
            }
        });
        if (AppSettings.getInstance().flagV == 8023 || AppSettings.getInstance().flagV >= System.currentTimeMillis() / 1000) {
            tv_mp.setTextColor(mContext.getResources().getColor(R.color.TimeTextColor));
        } else {
            tv_mp.setTextColor(mContext.getResources().getColor(R.color.left_fonts_color));
        }
    }

    public void updateMenuBackground() {
        // Night mode uses the app's default theme color as the menu background; otherwise the
        // background is white.
        mDrawer.setMenuBackground(BaseApplication.getAppContext().getNightModeParent() ? AppSettings.getDefaultTheme() : Color.WHITE);
    }

    // Refills the inputs saved for this host, or runs the page's form filler when an account is stored for it.
    @Override
    public final void autoFillInputs() {
        try {
            // Saved inputs are stored under the host followed by "inputs", and the cipher key is
            // the host with a fixed suffix appended.
            String host = UrlUtils.getHost(mContext.getCurrentUrl());
            String savedInputs = MmkvPrefs.getString(host + "inputs", "");
            if (!TextUtils.isEmpty(savedInputs)) {
                final String detail = new StringCipher(host + "moujiji").decrypt(savedInputs);
                // The decrypted text is spliced into the script as a JavaScript array literal. The
                // script puts arr[i] into input i only when that input is empty, highlights it,
                // and dispatches an input event so the page's listeners see the value.
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mContext.currentTab.loadJs("javascript:try {var arr=" + detail
                                + ";var inputs=document.querySelectorAll(\"input\");for(var i=0;i<inputs.length;i++){if(arr[i]&&inputs[i].value==''){inputs[i].value=arr[i];inputs[i].style.background = \"#F9FBBF\";inputs[i].dispatchEvent(new Event('input'));}}}catch(e){}");
                    }
                });
                // Saved inputs take precedence, so the account form filler does not run for a host
                // that has them.
                return;
            }
            // Falls back to the page's auto_fill_form function when AccountCrypto holds an account
            // for the host; the script swallows any error from that function.
            if (AccountCrypto.getAccount(host) != null) {
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mContext.currentTab.loadJs("javascript:try {auto_fill_form();}catch(e){}");
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void show() {
        if (mDrawer != null) {
            // Does nothing before initDrawer has set mDrawer.
            mDrawer.openMenu(true);
        }
    }

    @Override
    public boolean isShowing() {
        return mDrawer != null && mDrawer.isMenuVisible();
    }

    @Override
    public void dismiss() {
        // closeMenu is called with false, and only while the menu is visible.
        if (mDrawer != null && mDrawer.isMenuVisible()) {
            mDrawer.closeMenu(false);
        }
    }

    @Override
    public final void setHandActive(boolean b) {
        // Forwards to the box only once initViews has bound it.
        if (mCb_box != null)
            mCb_box.setHandActive(b);
    }

    @Override
    public final void recreateContentView() {
        try {
            // Swaps the content view for a fresh inflation of reside_cantain_normal in the same
            // parent; a view without a parent is left as it is. The init flag stays true, so
            // initViews does not run again for the new view.
            if (mMDrawercontentView != null) {
                ViewGroup parent = (ViewGroup) mMDrawercontentView.getParent();
                if (parent != null) {
                    parent.removeView(mMDrawercontentView);
                    int layoutId = R.layout.reside_cantain_normal;
                    // Inflating with attachToRoot false and then calling addView appends the new
                    // view as the parent's last child.
                    mMDrawercontentView = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
                    parent.addView(mMDrawercontentView);
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void initDrawer() {
        // Runs only once, because later calls find mDrawer already set.
        if (mDrawer == null) {
            mDrawer = (FlowingDrawer) mContext.findViewById(R.id.drawerlayout);
            mDrawer.setTouchMode(1);
            mDrawer.setOnDrawerStateChangeListener(new ElasticDrawer.OnDrawerStateChangeListener() {
                @Override
                public void onDrawerStateChange(int oldState, int newState) {
                    try {
                        // State 2 is ignored. New state 0, or a change from 8 to 1, reports
                        // hiding; a change from 0 to 6 reports showing; and any other arrival at 8
                        // loads the drawer content.
                        if (newState == 0) {
                            mGlobeCb.onDrawerHiding();
                        } else if (newState != 2) {
                            if (oldState == 8 && newState == 1) {
                                mGlobeCb.onDrawerHiding();
                            } else if (oldState == 0 && newState == 6) {
                                mGlobeCb.onDrawerShowing();
                            } else if (newState == 8) {
                                // Passing false also makes loadDrawerContent report
                                // onDrawerShowing.
                                ResideOldUtil.this.loadDrawerContent(false);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // The menu content is either already in the layout as sc_content or sits behind the
            // id_container_menu stub, which is inflated here before sc_content is looked up.
            ViewStub container = (ViewStub) mContext.findViewById(R.id.id_container_menu);
            if (container == null) {
                mMDrawercontentView = mContext.findViewById(R.id.sc_content);
            }
            if (mMDrawercontentView == null) {
                try {
                    container.inflate();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mMDrawercontentView = mContext.findViewById(R.id.sc_content);
            }
        }
    }


    @Override
    public final void setCallBack(CallBack globeCb) {
        mGlobeCb = globeCb;
    }

    @Override
    public final View getMenuView() {
        return mMDrawercontentView;
    }

    @Override
    public void init() {
        // The flag is set before initViews so that its theme switch is not skipped. The box and
        // quick buttons are then built on a pool thread, and the bottom area follows as a separate
        // pool task.
        init = true;
        initViews();
        GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
            @Override
            public void run() {
                refreshBox();
                mMcrv_quick.buildQuickButtons();
                if (mMcrv_bottom == null) return;
                GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
                    @Override
                    public void run() {
                        mMcrv_bottom.buildResideBottom();
                    }
                });
            }
        });
    }


    @Override
    public final void switchToLightTheme() {
        // Returns before init, and when light is already applied; because mType starts at 1, the
        // first theme change that does any work is a switch to dark.
        if (!init || mType == 1) {
            return;
        }
        mType = 1;
        updateMenuBackground();
        if (mCb_box != null) {
            mCb_box.applyLightTheme();
        }
        ConstraintLayout cl_plug = mMDrawercontentView.findViewById(R.id.cl_plug);
        if (cl_plug != null) {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setCornerRadius(ThemeColorMapper.applyColorDrawable("#F3F4F6", gradientDrawable, 12));
            cl_plug.setBackground(gradientDrawable);
        }
        TextView cl_plug_title = mMDrawercontentView.findViewById(R.id.cl_plug_title);
        if (cl_plug_title != null) {
            cl_plug_title.setTextColor(Color.BLACK);
        }
        TextView cl_plug_more = mMDrawercontentView.findViewById(R.id.cl_plug_more);
        if (cl_plug_more != null) {
            cl_plug_more.setTextColor(Color.BLACK);
        }
        ImageView icon_title_right = mMDrawercontentView.findViewById(R.id.cl_plug_title_right);
        if (icon_title_right != null) {
            icon_title_right.setImageResource(R.drawable.reside_right_arr_new);
        }
        // Restyles the history card with the light colors.
        applyHistoryTheme(false);
        ImageView iv_back = mMDrawercontentView.findViewById(R.id.iv_back);
        if (iv_back != null) {
            iv_back.setBackground(ThemeColors.createRoundDrawable(Color.parseColor("#F3F4F6"), 20, 0, 0));
            iv_back.setImageResource(R.drawable.reside_close);
        }
        TextView tv_nickname = mMDrawercontentView.findViewById(R.id.tv_nickname);
        if (tv_nickname != null) {
            tv_nickname.setTextColor(Color.BLACK);
        }
        // The box, quick and bottom areas are rebuilt on a pool thread after the restyle, and any
        // failure is only logged.
        GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mCb_box != null)
                        mCb_box.loadMenuItems(true);
                    mMcrv_quick.buildQuickButtons();
                    mMcrv_bottom.buildResideBottom();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The plugin menu is rebuilt right away only while the drawer is open; otherwise
        // loadDrawerContent rebuilds it on the next open.
        if (isShowing()) {
            mContext.buildPlugMenu(mMDrawercontentView);
        }

    }

    @Override
    public final void switchToDarkTheme() {
        // Mirrors switchToLightTheme with dark colors and white icons; mType 0 marks the dark
        // theme as applied.
        if (!init || mType == 0) {
            return;
        }
        mType = 0;
        updateMenuBackground();
        if (mCb_box != null) {
            mCb_box.applyDarkTheme();
        }
        ConstraintLayout cl_plug = mMDrawercontentView.findViewById(R.id.cl_plug);
        if (cl_plug != null) {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setCornerRadius(ThemeColorMapper.applyColorDrawable("#1F2937", gradientDrawable, 12));
            cl_plug.setBackground(gradientDrawable);
        }
        TextView cl_plug_title = mMDrawercontentView.findViewById(R.id.cl_plug_title);
        if (cl_plug_title != null) {
            cl_plug_title.setTextColor(Color.WHITE);
        }
        TextView cl_plug_more = mMDrawercontentView.findViewById(R.id.cl_plug_more);
        if (cl_plug_more != null) {
            cl_plug_more.setTextColor(Color.WHITE);
        }
        ImageView icon_title_right = mMDrawercontentView.findViewById(R.id.cl_plug_title_right);
        if (icon_title_right != null) {
            icon_title_right.setImageResource(R.drawable.reside_right_arr_new_white);
        }
        // Restyles the history card with the dark colors.
        applyHistoryTheme(true);
        ImageView iv_back = mMDrawercontentView.findViewById(R.id.iv_back);
        if (iv_back != null) {
            iv_back.setBackground(ThemeColors.createRoundDrawable(ThemeColors.darkCardColor, 20, 0, 0));
            iv_back.setImageResource(R.drawable.reside_close_white);
        }
        TextView tv_nickname = mMDrawercontentView.findViewById(R.id.tv_nickname);
        if (tv_nickname != null) {
            tv_nickname.setTextColor(Color.WHITE);
        }
        GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mCb_box != null)
                        mCb_box.loadMenuItems(true);
                    mMcrv_quick.buildQuickButtons();
                    mMcrv_bottom.buildResideBottom();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        if (isShowing()) {
            mContext.buildPlugMenu(mMDrawercontentView);
        }
    }

    @Override
    public final void notifyDrawerClosed() {
        // Forwards the close event only when a callback has been set.
        if (mGlobeCb != null) {
            mGlobeCb.onDrawerClosed();
        }
    }

    @Override
    public final CallBack getCallBack() {
        return mGlobeCb;
    }

    /**
     * Restyles the history card, its title, subtitle, more button and empty-state image for the
     * given theme; each view is optional and is skipped when the layout lacks it.
     */
    public final void applyHistoryTheme(boolean darkTheme) {
        ConstraintLayout llHistory = mMDrawercontentView.findViewById(R.id.ll_history);
        if (llHistory != null) {
            llHistory.setBackgroundResource(darkTheme
                    ? R.drawable.shape_extension_card_bg_night
                    : R.drawable.shape_extension_card_bg);
        }
        TextView historyTitle = mMDrawercontentView.findViewById(R.id.tv_history);
        if (historyTitle != null) {
            historyTitle.setTextColor(darkTheme ? ThemeColors.darkTextColor : Color.parseColor("#1F2937"));
        }
        TextView historySubtitle = mMDrawercontentView.findViewById(R.id.tv_sub_history);
        if (historySubtitle != null) {
            historySubtitle.setTextColor(darkTheme ? ThemeColors.darkSubTextColor : Color.parseColor("#6B7280"));
        }
        ImageView historyMore = mMDrawercontentView.findViewById(R.id.tv_history_more);
        if (historyMore != null) {
            historyMore.setBackground(ThemeColors.createRoundDrawable(
                    darkTheme ? ThemeColors.darkCardColor : Color.WHITE,
                    12,
                    0,
                    0
            ));
            historyMore.setColorFilter(darkTheme ? ThemeColors.darkSubTextColor : Color.parseColor("#6B7280"));
        }
        View emptyHistory = mMDrawercontentView.findViewById(R.id.iv_history_nodata);
        if (emptyHistory != null) {
            // In the dark theme the empty-state image is dimmed to 78% opacity; in the light theme
            // it is fully opaque.
            emptyHistory.setAlpha(darkTheme ? 0.78f : 1f);
        }
        if (mLv_history != null) {
            // A cache color hint of 0 is transparent, so the ListView does not paint a solid color
            // behind the rows while scrolling on either background.
            mLv_history.setCacheColorHint(0);
        }
        if (mSingleTextAdapter != null) {
            // Asks the adapter to redraw its existing rows after the theme change.
            mSingleTextAdapter.notifyDataSetChanged();
        }
    }

}
