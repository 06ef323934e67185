/*
 * Runs a forum feed screen that is unlocked by a code the user types in. The code is saved in
 * settings and checked by the server through ForumApi, and the login it returns fills the header
 * (avatar, banners, message hint, topics) and supplies the token for paging posts and for opening
 * web pages. loadPosts asks for pages, and its callback increments pageIndex and hands each page
 * to showPosts, which replaces the list on the first page and appends later ones. Click handlers,
 * network callbacks and onResume all share pageIndex, topicIndex, scId and needRefresh, and topic
 * or school changes reload by calling performClick on the refresh button. The screen can also add
 * a shortcut to itself on the browser's grid or the phone launcher.
 */
package com.norvanex.luntan;

import settings.SettingsStore;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;


import app.web.ActivityLauncher;
import unnamed.DateFormatter;
import app.web.ToastUtil;

import com.example.moduledatabase.sql.model.LauncherIconBean;
import com.example.moduledatabase.sql.model.LauncherIconTitleBean;
import com.pelvivel.thread.GeekThreadPools;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener;
import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.BottomMenu;
import com.kongzue.dialog.v3.InputDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.norvanex.luntan.adapter.PostAdapter;
import com.norvanex.luntan.beans.Login;
import com.norvanex.luntan.beans.Post;
import com.norvanex.modulebase.events.UpdateGridFirstEvent;
import com.norvanex.modulebase.views.WrapContentLinearLayoutManager;
import com.norvanex.modulebase.views.pullListView.PulmListView;
import com.norvanex.modulefunc.activitys.BaseActivity;
import com.norvanex.modulefunc.activitys.BaseApplication;

import java.util.Date;
import java.util.List;

import config.UrlConfig;
import unnamed.ImageLoader2;

public class DuoLaActivity extends BaseActivity {

    /**
     * Pull-up list of posts. Its header view count doubles as a one-time guard, so the header is
     * built only on the first successful login.
     */
    PulmListView postList;

    /**
     * Created lazily by getApi. It holds the current login and the HTTP client for the whole
     * screen.
     */
    ForumApi forumApi;

    Context context;

    /**
     * True for one second after the refresh button is pressed; page results arriving then for a
     * page other than the current pageIndex are dropped.
     */
    boolean refreshing = false;

    /**
     * Topic value sent as toId with each page request. 0 is the id of the default topic that
     * showTopics puts first.
     */
    int topicIndex = 0;

    /**
     * -1 until loadUserInfo reads the cache. It then holds the cached login's scId, or 999 when
     * the cache is missing or unreadable, and fetchLogin compares it with the server's value to
     * decide on a reload.
     */
    int scId = -1;

    PostAdapter postAdapter;

    /**
     * Next page to request. It starts at 0 and is incremented by each accepted response before
     * showPosts runs, so showPosts sees 1 for the first page.
     */
    int pageIndex = 0;

    /**
     * Inflated once by showBanners, then filled by showMessageHint and showTopics and attached by
     * showTopics. For that reason showBanners must run first.
     */
    View headerView;

    com.norvanex.luntan.adapter.TopicAdapter topicAdapter;

    /**
     * Set when a web page is opened with the token. onResume then reruns loadUserInfo, which keeps
     * paging and topic and only rechecks the code.
     */
    boolean needRefresh = false;

    /**
     * Synchronized so that concurrent first calls get the same instance.
     */
    private synchronized ForumApi getApi() {
        if (forumApi == null) {
            forumApi = new ForumApi();
        }
        return forumApi;
    }

    /**
     * Asks for the page at pageIndex, passing the id of the last post shown as the cursor, or -1
     * when the list is empty. Results arrive on a network thread, so UI updates go through
     * runOnUiThread.
     */
    private void loadPosts() {
        int postId = -1;
        if (postAdapter != null && postAdapter.getList() != null && postAdapter.getList().size() > 0) {
            List<Post.DataDTO.PostsDTO> idsdtos = postAdapter.getList();
            postId = idsdtos.get(idsdtos.size() - 1).getId();
        }
        // Captures the page number for the staleness check. For example, page 2 is requested, the
        // refresh button resets pageIndex to 0, and the old response arrives within the second: 2
        // != 0, so it is dropped. The fresh page-0 response still matches.
        final int requestPage = pageIndex;
        getApi().fetchPosts(pageIndex, postId, topicIndex, new ForumApi.ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                // While a refresh is running, drop pages that belong to the old list
                if (refreshing && pageIndex != requestPage) {
                    return;
                }
                Post post = (Post) data;
                // Incremented before the list is updated, so the first page of a refresh reaches
                // showPosts with pageIndex 1 and clears the old rows.
                pageIndex++;
                List<Post.DataDTO.PostsDTO> posts = post.getData().getPosts();
                for (Post.DataDTO.PostsDTO p : posts) {
                    // createTime is in seconds. Multiplying by a long keeps large values from
                    // overflowing int before the Date is built.
                    long time = p.getCreateTime() * 1000L;
                    p.setTimeText(DateFormatter.format(new Date(time)));
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showPosts(posts);
                        if (posts.size() == 0) {
                            postList.onFinishLoading2(true, false);
                        } else {
                            postList.onFinishLoading2(false, false);
                        }
                    }
                });
            }

            @Override
            public void onError(Object error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        postList.onFinishLoading2(false, false);
                        ToastUtil.show("加载失败");
                    }
                });
            }
        });
    }

    /**
     * Resets paging and topic unless returning from a web page, then either asks for the code or
     * shows cached posts and always checks the code with the server.
     */
    private void loadUserInfo() {
        // On a normal load, paging and topic go back to the start. After a web page they stay, so
        // the visible list is kept.
        if (!needRefresh) {
            pageIndex = 0;
            topicIndex = 0;
        }
        // An empty saved code stops here: no request is made until the dialog supplies a code.
        String info = SettingsStore.getString("duolaInfo", "");
        if (TextUtils.isEmpty(info)) {
            showLoginDialog(false);
        } else {
            // With a cached login the first page is requested at once, without waiting for the
            // server check below.
            if (!needRefresh) {
                String infoBean = SettingsStore.getString("duolaUserInfo", "");
                if (!TextUtils.isEmpty(infoBean)) {
                    try {
                        Login loginBean = getApi().getGson().fromJson(infoBean, Login.class);
                        scId = loginBean.getData().getScId();
                        getApi().setLogin(loginBean);
                        loadPosts();
                    } catch (Exception e) {
                        // Any value other than -1 lets fetchLogin reload when the server's scId
                        // differs.
                        scId = 999;
                    }
                } else {
                    scId = 999;
                }

            }
            // Checks the code even when cached posts were shown, and refreshes header data and the
            // stored login.
            fetchLogin();
        }
    }

    boolean nightMode;

    /**
     * Night-mode colours are applied only at creation here; onResume handles later mode changes.
     */
    private void bindViews() {
        ImageView goback = findViewById(R.id.iv_goback);
        ImageView freshView = findViewById(R.id.iv_fresh);
        if (BaseApplication.getAppContext().isNightMode()) {
            TextView title = findViewById(R.id.tv_title);
            title.setTextColor(Color.WHITE);
            goback.setColorFilter(Color.WHITE);
            freshView.setColorFilter(Color.WHITE);
        }
        findViewById(R.id.tv_addlauncher).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The add button adds both the browser-grid bookmark and the phone launcher icon.
                addLauncherShortcut();
                addDesktopIcon();
            }
        });
        postList = findViewById(R.id.lv_posts);
        goback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        freshView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the one-second window in which late pages for other page numbers are
                // ignored.
                refreshing = true;
                BaseApplication.getAppContext().getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshing = false;
                    }
                }, 1000);
                // postAdapter is null until the first page has been shown.
                if (postAdapter != null) {
                    postAdapter.getList().clear();
                    postAdapter.notifyDataSetChanged();
                }
                // Restarts paging, so loadPosts sends page 0 with cursor -1 because the list was
                // just cleared.
                pageIndex = 0;
                Animation operatingAnim = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                operatingAnim.setDuration(1000);
                // A repeat count of 1 plays the 1000 ms spin twice.
                operatingAnim.setRepeatCount(1);
                operatingAnim.setFillAfter(false);
                view.startAnimation(operatingAnim);
                loadPosts();
            }
        });
        findViewById(R.id.tv_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Needs a login to be present; without one the code is asked for again.
                if (DuoLaActivity.this.getApi().getLogin() == null) {
                    showLoginDialog(false);
                    return;
                }
                ActivityLauncher.openLightApp(context, baseUrl + "pages/school/school?token=" + DuoLaActivity.this.getApi().getLogin().getData().getToken());
                // Makes onResume recheck the code and header after the web page closes.
                needRefresh = true;
            }
        });

    }

    private void fetchLogin() {
        getApi().fetchLogin(new ForumApi.ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                Login login = (Login) data;
                getApi().setLogin(login);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ImageView iv_headimg = findViewById(R.id.iv_headimg);
                        // Header updates run in this order because showBanners creates headerView,
                        // which showMessageHint and showTopics use. After showTopics attaches the
                        // header, all three return early on later logins.
                        ImageLoader2.load(context, login.getData().getAvatar(), iv_headimg, 20);
                        showBanners(login.getData().getAds());
                        showMessageHint(login.getData());
                        showTopics(login.getData().getTopics());
                        String title = login.getData().getSchoolName();
                        TextView tv_title = findViewById(R.id.tv_title);
                        tv_title.setText(title);
                        findViewById(R.id.iv_headimg).setVisibility(View.VISIBLE);
                        iv_headimg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Menu positions 0–4 match the string array order: grid bookmark,
                                // launcher icon, then three actions (publish page, user page,
                                // logout).
                                BottomMenu.show((AppCompatActivity) context, new String[]{"添加到浏览器桌面图标", "添加到手机桌面快捷图标", "我要发帖", "个人中心", "退出登录"}, new OnMenuItemClickListener() {
                                    @Override
                                    public void onClick(String txt, int position) {
                                        switch (position) {
                                            case 0:
                                                addLauncherShortcut();
                                                break;
                                            case 1:
                                                addDesktopIcon();
                                                break;
                                            case 2:
                                                ActivityLauncher.openLightApp(context, baseUrl + "pages/publish/publish?token=" + DuoLaActivity.this.getApi().getLogin().getData().getToken());
                                                break;
                                            case 3:
                                                ActivityLauncher.openLightApp(context, baseUrl + "pages/user/user?token=" + DuoLaActivity.this.getApi().getLogin().getData().getToken());
                                                break;
                                            case 4:
                                                MessageDialog.show((AppCompatActivity) context, "提示", "您确定退出登录吗").setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                                                    @Override
                                                    public boolean onClick(BaseDialog baseDialog, View v) {
                                                        // Logout clears only the saved code. The cached user
                                                        // info in "duolaUserInfo" stays until
                                                        // showLoginDialog(true) clears it.
                                                        SettingsStore.putString("duolaInfo", "");
                                                        showLoginDialog(false);
                                                        findViewById(R.id.iv_headimg).setVisibility(View.GONE);
                                                        return false;
                                                    }
                                                }).setCancelButton(R.string.cancel);
                                                break;
                                            default:
                                        }
                                    }
                                });
                            }
                        });
                    }
                });
                // Reload the posts when the school differs from the cached one
                if (scId != -1 && scId != login.getData().getScId()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            topicIndex = 0;
                            findViewById(R.id.iv_fresh).performClick();
                        }
                    });
                }
            }

            @Override
            public void onError(Object error) {
                // Reached on network failure, a non-JSON body or a response code other than 1.
                // Both the saved code and, through showLoginDialog(true), the cached user info are
                // cleared.
                SettingsStore.putString("duolaInfo", "");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showLoginDialog(true);
                    }
                });
            }
        });
    }

    private void addLauncherShortcut() {
        // Stores the same scheme URL that hasLauncherIcon searches for, so the add button stays
        // hidden on later visits.
        unnamed.BookmarkStore.insertBookmark("哆啦校圈", "yujianopen://duolaxiaoquan");
        org.greenrobot.eventbus.EventBus.getDefault().post(new UpdateGridFirstEvent());
        // Called from click handlers on the UI thread, where runOnUiThread runs the block
        // immediately.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.tv_addlauncher).setVisibility(View.GONE);
                ToastUtil.show("添加成功");
            }
        });
    }


    private void addDesktopIcon() {
        LauncherIconBean launcherIconBean = new LauncherIconBean();
        launcherIconBean.setId(99999);
        launcherIconBean.setUrl("yujianopen://duolaxiaoquan");
        LauncherIconTitleBean launcherIconTitleBean = new LauncherIconTitleBean();
        launcherIconTitleBean.setTitle("哆啦校圈");
        launcherIconTitleBean.setMode(1);
        // The timestamp query makes the image URL different on every call.
        launcherIconTitleBean.setImg("https://files.example/icon.jpg?t=" + System.currentTimeMillis());
        launcherIconTitleBean.setColorbg(0);
        launcherIconTitleBean.setColortitle(context.getResources().getColor(R.color.left_fonts_color));
        launcherIconBean.setTitle(launcherIconTitleBean);
        // The icon bean travels to the activity from ActivityLauncher.buildVipIntent as the
        // "screen" extra.
        Intent intent = ActivityLauncher.buildVipIntent(context);
        intent.putExtra("screen", launcherIconBean);
        context.startActivity(intent);
    }

    private void showBanners(List<Login.DataDTO.AdDTO> ads) {
        if (postList.getHeaderViewsCount() > 0) return;
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated without a parent. The header is attached to the list later in showTopics.
        headerView = inflater.inflate(R.layout.item_viewpager, null);
        ViewPager viewpager = headerView.findViewById(R.id.viewpager);
        com.norvanex.luntan.adapter.BannerAdapter adapter = new com.norvanex.luntan.adapter.BannerAdapter(ads);
        viewpager.setAdapter(adapter);
    }

    private void showTopics(List<Login.DataDTO.TopicDTO> topics) {
        if (postList.getHeaderViewsCount() > 0) return;
        Login.DataDTO.TopicDTO topic = new Login.DataDTO.TopicDTO();
        topic.setSelected(true);
        topic.setId(0);
        topic.setName("最近");
        // Inserts the synthetic default topic with id 0 at position 0 of the login's own topic
        // list, marked selected, matching topicIndex's initial 0.
        topics.add(0, topic);
        RecyclerView rv_topic = headerView.findViewById(R.id.rv_topic);
        LinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_topic.setLayoutManager(layoutManager);
        // Selecting a topic stores the value the adapter reports and reuses the refresh click, so
        // the list restarts at page 0 for that topic.
        topicAdapter = new com.norvanex.luntan.adapter.TopicAdapter(topics, context, index -> {
            topicIndex = index;
            findViewById(R.id.iv_fresh).performClick();
        });
        rv_topic.setAdapter(topicAdapter);
        postList.addHeaderView(headerView);
    }

    private void showMessageHint(Login.DataDTO dataBean) {
        if (postList.getHeaderViewsCount() > 0) return;
        try {
            String msgStr = dataBean.getMessage();
            int totalCount = dataBean.getMessageCount();
            TextView messageContent = headerView.findViewById(R.id.tv_message);
            // The hint is shown only for a positive count. It combines the count and the server
            // message, and tapping it opens the message page and sets needRefresh.
            if (totalCount > 0) {
                messageContent.setVisibility(View.VISIBLE);
                messageContent.setText("您有" + totalCount + "条新消息：" + msgStr);
                messageContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ActivityLauncher.openLightApp(context, baseUrl + "pages/message/message?token=" + DuoLaActivity.this.getApi().getLogin().getData().getToken());
                        needRefresh = true;
                    }
                });
            } else {
                messageContent.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showPosts(List<Post.DataDTO.PostsDTO> posts) {
        // First page of a fresh load: old rows are removed. When an adapter already exists, the
        // else branch then appends the new page.
        if (pageIndex == 1) {
            if (postAdapter != null && postAdapter.getList() != null) {
                postAdapter.getList().clear();
                postAdapter.notifyDataSetChanged();
            }
        }
        // The first page creates the adapter and registers the load-more and item-click listeners
        // once. Load-more calls loadPosts, which continues from pageIndex.
        if (postAdapter == null) {
            postAdapter = new PostAdapter(context, posts);
            postList.setAdapter(postAdapter);
            postList.setOnPullUpLoadMoreListener(new PulmListView.OnPullUpLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    loadPosts();
                }
            });
            postList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Post.DataDTO.PostsDTO postsDTO = (Post.DataDTO.PostsDTO) postList.getAdapter().getItem(position);
                    if (postsDTO == null) {
                        return;
                    }
                    // Opens the post's detail page with the current token and the post id.
                    ActivityLauncher.openLightApp(context, baseUrl + "pages/detail/detail?token=" + DuoLaActivity.this.getApi().getLogin().getData().getToken() + "&id=" + postsDTO.getId());

                }
            });
        } else {
            postAdapter.getList().addAll(posts);
            postAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Reads the bookmark store and reports whether any entry has this screen's scheme URL.
     * onCreate calls it on a background pool.
     */
    public boolean hasLauncherIcon() {
        List<LauncherIconBean> launcherIconBeans = unnamed.BookmarkStore.getLauncherIcons();
        for (LauncherIconBean b : launcherIconBeans) {
            if (TextUtils.equals(b.getUrl(), "yujianopen://duolaxiaoquan")) return true;
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duola);
        // context must be set before bindViews and loadUserInfo, which use it for dialogs and
        // intents.
        context = this;
        // Recorded so onResume can tell whether the mode changed while the screen was hidden.
        nightMode = BaseApplication.getAppContext().isNightMode();
        bindViews();
        loadUserInfo();
        GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
            @Override
            public void run() {
                if (!hasLauncherIcon()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            findViewById(R.id.tv_addlauncher).setVisibility(View.VISIBLE);
                        }
                    });
                }
            }
        });

    }

    /**
     * Skips the colour check on the first resume, because bindViews has just applied the colours.
     */
    boolean firstResume = true;

    String baseUrl = "https://forum.example/h5/";

    @Override
    public void onResume() {
        super.onResume();
        // Runs before the first-resume return. Cleared after the call, so the flag set by a web
        // page triggers one recheck.
        if (needRefresh) {
            loadUserInfo();
            needRefresh = false;
        }

        if (firstResume) {
            firstResume = false;
            return;
        }
        try {
            boolean currMode = BaseApplication.getAppContext().isNightMode();
            // Only a changed mode recolours the status bar and toolbar and invalidates the list so
            // rows rebind. If no page was loaded yet, postAdapter is null and the exception is
            // printed.
            if (nightMode != currMode) {
                nightMode = currMode;
                ImageView goback = findViewById(R.id.iv_goback);
                ImageView freshView = findViewById(R.id.iv_fresh);
                TextView title = findViewById(R.id.tv_title);
                if (BaseApplication.getAppContext().isNightMode()) {
                    applyStatusBarColor(context.getResources().getColor(com.norvanex.modulebase.R.color.nightgray), false);
                } else {
                    applyStatusBarColor(context.getResources().getColor(com.norvanex.modulebase.R.color.daygray), true);
                }
                if (BaseApplication.getAppContext().isNightMode()) {
                    title.setTextColor(Color.WHITE);
                    goback.setColorFilter(Color.WHITE);
                    freshView.setColorFilter(Color.WHITE);
                } else {
                    title.setTextColor(Color.BLACK);
                    goback.setColorFilter(Color.BLACK);
                    freshView.setColorFilter(Color.BLACK);
                }
                postAdapter.notifyDataSetInvalidated();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With error set, the cached user info is cleared so a later load cannot reuse a stale scId or
     * token. Confirming saves the typed code and reruns loadUserInfo, while the other button opens
     * the tutorial page.
     */
    public void showLoginDialog(boolean error) {
        if (error) {
            SettingsStore.putString("duolaUserInfo", "");
        }
        InputDialog.build((AppCompatActivity) context)
                .setTitle(error ? "授权码错误" : "提示")
                .setMessage("请输入哆啦密令，在《哆啦校圈》微信小程序个人中心中获取")
                .setOtherButton("教程")
                .setOkButton(R.string.sure, new OnInputDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v, String inputText) {
                        SettingsStore.putString("duolaInfo", inputText);
                        loadUserInfo();
                        return false;
                    }
                })
                .setOnOtherButtonClickListener(new OnInputDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v, String inputText) {
                        ActivityLauncher.openLightApp(context, UrlConfig.getBaseUrl() + "luntan.html");
                        return false;
                    }
                })
                .setCancelButton(R.string.cancel)
                .setHintText(R.string.please_input)
                .setCancelable(true)
                .show();
    }

}
