package com.norvanex.moduleplayer.superplay;

import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvivel.thread.GeekThreadPools;
import com.norvanex.moduleplayer.R;
import com.norvanex.moduleplayer.events.IptvChannel;
import com.norvanex.moduleplayer.events.IptvGroup;
import com.norvanex.moduleplayer.events.IptvSource;
import com.norvanex.moduleplayer.sysplayer.SuperPlayerView;
import com.norvanex.moduleplayer.videocontroller.StandardVideoController;
import com.norvanex.moduleplayer.videocontroller.component.LiveControlView;
import com.norvanex.moduleplayer.videocontroller.component.StandardTitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.BackClickListener;
import unnamed.ChannelClickListener;
import unnamed.ChannelSwitchTask;
import unnamed.IptvAddSourceClickListener;
import unnamed.FullScreenClickListener;
import unnamed.GroupLoadTask;
import unnamed.HistoryClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import unnamed.InsetsListener;
import unnamed.IptvRepository;
import unnamed.MmkvPrefs;
import unnamed.PreviewCache;
import unnamed.PreviewSaveClickListener;
import unnamed.ToastUtils;
import androidx.core.view.ViewCompat;

import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.player.VideoViewManager;

/**
 * 自带的 IPTV 界面：播放窗口 + 分组/频道列表，播放失败时自动换线。
 */
public class IptvActivity extends AppCompatActivity {

    public IptvRepository repository;

    public SuperPlayerView player;

    public LinearLayout bodyLayout, playerPanel;
    public View listPanel, playerBox, playerIdle;
    public TextView playerIdleText;
    public TextView sourceName;
    public View nowPanel;
    public TextView nowName, nowGroup, nowLine;

    public View contentView, loadingView, emptyView;
    public TextView emptyTitle, emptyDesc, emptyAction;

    public RecyclerView groupList, channelList;
    public View previewBar;

    public List<IptvSource> savedSources = new ArrayList<>();
    public IptvSource currentSource;
    public IptvSource previewSource;
    public List<IptvGroup> groups = new ArrayList<>();
    public int groupIndex;

    public IptvGroup currentGroup;
    public IptvChannel currentChannel;
    public int lineIndex;
    public int lineErrors;
    public int loadToken;

    public final GroupAdapter groupAdapter = new GroupAdapter();
    public final ChannelAdapter channelAdapter = new ChannelAdapter();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MmkvPrefs.migrateFromPrefs(this);
        getWindow().setStatusBarColor(Color.BLACK);
        getWindow().setNavigationBarColor(Color.BLACK);
        getWindow().getDecorView().setSystemUiVisibility(0);
        setContentView(R.layout.superplay_activity_iptv);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.iptv_root), new InsetsListener());
        findViewById(R.id.iptv_root).requestApplyInsets();

        repository = new IptvRepository(this);
        player = findViewById(R.id.iptv_player);
        bodyLayout = findViewById(R.id.iptv_body);
        playerPanel = findViewById(R.id.iptv_player_panel);
        listPanel = findViewById(R.id.iptv_list_panel);
        playerBox = findViewById(R.id.iptv_player_box);
        playerIdle = findViewById(R.id.iptv_player_idle);
        playerIdleText = findViewById(R.id.iptv_player_idle_text);
        sourceName = findViewById(R.id.iptv_source_name);
        nowPanel = findViewById(R.id.iptv_now);
        nowName = findViewById(R.id.iptv_now_name);
        nowGroup = findViewById(R.id.iptv_now_group);
        nowLine = findViewById(R.id.iptv_now_line);
        contentView = findViewById(R.id.iptv_content);
        loadingView = findViewById(R.id.iptv_loading);
        emptyView = findViewById(R.id.iptv_empty);
        emptyTitle = findViewById(R.id.iptv_empty_title);
        emptyDesc = findViewById(R.id.iptv_empty_desc);
        emptyAction = findViewById(R.id.iptv_empty_action);
        groupList = findViewById(R.id.iptv_groups);
        channelList = findViewById(R.id.iptv_channels);
        previewBar = findViewById(R.id.iptv_preview_bar);

        findViewById(R.id.iptv_preview_save).setOnClickListener(new PreviewSaveClickListener(this, 1));

        groupList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        groupList.setAdapter(groupAdapter);
        channelList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        channelList.setAdapter(channelAdapter);

        findViewById(R.id.iptv_back).setOnClickListener(this::onToolbarBackClick);
        findViewById(R.id.iptv_source).setOnClickListener(v -> showSourceSheet());
        findViewById(R.id.iptv_refresh).setOnClickListener(this::onRefreshClick);
        nowLine.setOnClickListener(this::onNowLineClick);

        player.setOnStateChangeListener(new VideoView.OnStateChangeListener() {
            @Override public void onPlayStateChanged(int state) {
                if (state == VideoView.STATE_ERROR) {
                    // 这条线放不动 → 自动切下一条，全部失败时提示
                    if (currentChannel == null) return;
                    int urls = currentChannel.urls.size();
                    lineErrors++;
                    if (urls > 1 && lineErrors < urls) {
                        int next = (lineIndex + 1) % urls;
                        ToastUtils.showShortToast(IptvActivity.this,
                                getString(R.string.iptv_line_switch, lineIndex + 1, next + 1));
                        player.post(new ChannelSwitchTask(IptvActivity.this, currentChannel, currentGroup, next));
                    } else {
                        ToastUtils.showShortToast(IptvActivity.this,
                                getString(urls > 1 ? R.string.iptv_all_lines_failed : R.string.iptv_channel_unavailable));
                    }
                } else if (state == VideoView.STATE_PLAYING) {
                    lineErrors = 0;
                }
            }
            @Override public void onPlayerStateChanged(int playerState) {
            }
        });

        applyLayout();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        String sourcesJson = MmkvPrefs.getString("IPTV_SOURCES", "");
        List<IptvSource> sources;
        if (TextUtils.isEmpty(sourcesJson)) {
            sources = new ArrayList<>();
        } else {
            try {
                sources = IptvRepository.GSON.fromJson(sourcesJson, new SourceListType().getType());
                if (sources == null) sources = new ArrayList<>();
            } catch (Exception e) {
                sources = new ArrayList<>();
            }
        }
        savedSources = sources;

        // 浏览器"试看"直接带地址进来
        String intentUrl = getIntent().getStringExtra("iptv_preview_url");
        if (!TextUtils.isEmpty(intentUrl)) {
            for (IptvSource s : savedSources) {
                if (s.url.equals(intentUrl)) {
                    // 命中已存源：走正常路径
                    currentSource = s;
                    loadSource(false);
                    return;
                }
            }
            // 未命中：进预览模式，源名用 `host · 文件名` 拼出来
            previewSource = new IptvSource(sourceNameFromUrl(intentUrl), intentUrl);
            currentSource = previewSource;
            previewBar.setVisibility(View.VISIBLE);
            // PreviewCache 里有同一地址的分组就直接用，否则走 loadSource
            List<IptvGroup> cached;
            synchronized (PreviewCache.class) {
                if (PreviewCache.previewGroups != null
                        && TextUtils.equals(PreviewCache.previewUrl, intentUrl)) {
                    cached = PreviewCache.previewGroups;
                    PreviewCache.previewUrl = null;
                    PreviewCache.previewGroups = null;
                } else {
                    cached = null;
                }
            }
            if (cached != null) {
                sourceName.setText(previewSource.name);
                applyGroups(cached);
            } else {
                loadSource(false);
            }
            return;
        }

        // 恢复上次的源；没有就用第一个
        String lastSource = MmkvPrefs.getString("IPTV_CURRENT_SOURCE", "");
        for (IptvSource s : savedSources) if (s.id.equals(lastSource)) currentSource = s;
        if (currentSource == null && !savedSources.isEmpty()) currentSource = savedSources.get(0);

        if (currentSource == null) showEmptyState(); else loadSource(false);
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (player != null && currentChannel != null) player.resume();
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (player != null && currentChannel != null) player.pause();
    }

    @Override
    public final void onDestroy() {
        loadToken++;
        if (player != null) player.release();
        super.onDestroy();
    }

    // ---------- 横竖屏自适应 ----------

    public boolean orientedFullscreen;
    public int savedOrientation;

    public final void applyLayout() {
        boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        // 横屏左右排，竖屏上下排
        bodyLayout.setOrientation(landscape ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);

        // 竖屏：播放器自然高度；横屏：按 weight 分
        playerPanel.setLayoutParams(landscape
                ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.25f)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        listPanel.setLayoutParams(landscape
                ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        // 竖屏按屏宽取 16:9（最多半屏），横屏由 weight 吃满
        int screenW = getResources().getDisplayMetrics().widthPixels;
        int screenH = getResources().getDisplayMetrics().heightPixels;
        playerBox.setLayoutParams(landscape
                ? new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.min(screenW * 9 / 16, screenH / 2)));
    }

    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        applyLayout();
    }

    @Override
    public final void onBackPressed() {
        // 横竖屏方向是绑定在 Activity 上的，返回时回退到屏幕原来的方向。
        if (player != null && player.isFullScreen() && orientedFullscreen
                && (controller == null || !controller.isLocked())) {
            player.stopFullScreen();
            setRequestedOrientation(savedOrientation);
            orientedFullscreen = false;
            return;
        }
        if (player != null && player.onBackPressed()) return;
        super.onBackPressed();
    }

    public StandardVideoController controller;

    // ---------- 源管理 ----------

    public final String sourceNameFromUrl(String url) {
        try {
            Uri u = Uri.parse(url);
            String file = u.getLastPathSegment();
            String host = u.getHost();
            if (!TextUtils.isEmpty(file) && !TextUtils.isEmpty(host)) return host + " · " + file;
            if (!TextUtils.isEmpty(host)) return host;
        } catch (Exception ignored) {}
        return getString(R.string.iptv_source);
    }

    public final void selectSource(IptvSource source) {
        currentSource = source;
        // 只有预览源才显示保存条
        previewBar.setVisibility(previewSource != null && currentSource == previewSource ? View.VISIBLE : View.GONE);
        groups = new ArrayList<>();
        groupIndex = 0;
        stopPlayback();
        groupAdapter.notifyDataSetChanged();
        channelAdapter.notifyDataSetChanged();
        loadSource(false);
    }

    /**
     * 编辑/新增订阅源，editing 为 null 时是新增。
     */
    public final void editSource(@Nullable IptvSource editing) {
        SourceEditDialog.show(this,
                getString(editing == null ? R.string.iptv_add_source : R.string.iptv_edit_source),
                getString(R.string.iptv_add_source_desc),
                editing == null ? "" : editing.name,
                editing == null ? "" : editing.url,
                (name, url) -> saveSource(editing, name, url));
    }

    // ---------- 加载 / 预览 ----------

    /**
     * 在后台加载当前源的分组数据。
     *
     * @param userTriggered true 表示是用户手动点了"更新"，成功拿到新数据时给个轻提示回应一下。
     */
    public final void loadSource(boolean userTriggered) {
        if (currentSource == null) {
            showEmptyState();
            return;
        }
        sourceName.setText(currentSource.name);
        // 预览源不写回 CURRENT_SOURCE；!isPreview 也一起传给后台加载任务。
        boolean isPreview = previewSource != null && currentSource == previewSource;
        if (!isPreview) {
            String id = currentSource.id;
            MmkvPrefs.putString("IPTV_CURRENT_SOURCE", id == null ? "" : id);
        }
        if (userTriggered || groups.isEmpty()) showPanel(loadingView);

        final int token = ++loadToken;
        final IptvSource target = currentSource;
        GeekThreadPools.executeWithGeekThreadPool(new GroupLoadTask(repository, userTriggered, !isPreview, target,
                new LoadCallback(this, token) { @Override public void onListLoaded(List<IptvGroup> loaded, boolean fromCache) {
                    if (token != loadToken || isFinishing()) return;
                    applyGroups(loaded);
                    if (!fromCache && userTriggered) {
                        int count = 0;
                        for (IptvGroup g : loaded) count += g.channels.size();
                        ToastUtils.showShortToast(IptvActivity.this, getString(R.string.iptv_updated_count, count));
                    }
                }}));
    }

    public final void showEmptyState() {
        sourceName.setText(R.string.iptv_add_source);
        emptyTitle.setText(R.string.iptv_no_sources);
        emptyDesc.setText(R.string.iptv_empty_desc);
        emptyAction.setText(R.string.iptv_add_source);
        emptyAction.setOnClickListener(v -> editSource(null));
        showPanel(emptyView);
    }

    public final void showLoadError(String reason) {
        emptyTitle.setText(R.string.iptv_load_failed_title);
        emptyDesc.setText(getString(R.string.iptv_error_check_link, reason));
        emptyAction.setText(R.string.iptv_reload);
        emptyAction.setOnClickListener(v -> loadSource(true));
        showPanel(emptyView);
    }

    public final void showPanel(View panel) {
        contentView.setVisibility(panel == contentView ? View.VISIBLE : View.GONE);
        loadingView.setVisibility(panel == loadingView ? View.VISIBLE : View.GONE);
        emptyView.setVisibility(panel == emptyView ? View.VISIBLE : View.GONE);
    }

    public final void applyGroups(List<IptvGroup> loaded) {
        String preferGroup = groupIndex < groups.size() ? groups.get(groupIndex).name : null;
        groups = loaded;
        if (groups.isEmpty()) {
            showLoadError(getString(R.string.iptv_no_playable_channels));
            return;
        }
        groupIndex = 0;
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i).name.equals(preferGroup)) groupIndex = i;
        }
        showPanel(contentView);
        // 分组对象都换了新的；正在播的频道要跟着挂到新对象上
        if (currentChannel != null) {
            String key = channelKey(currentGroup, currentChannel);
            outer:
            for (IptvGroup g : groups) {
                for (IptvChannel c : g.channels) {
                    if (key.equals(channelKey(g, c))) {
                        currentGroup = g;
                        currentChannel = c;
                        if (lineIndex >= c.urls.size()) lineIndex = 0;
                        break outer;
                    }
                }
            }
        }
        groupAdapter.notifyDataSetChanged();
        channelAdapter.notifyDataSetChanged();
        // 没有在播的频道时，回到这个源上次在看的频道
        if (currentChannel == null) {
            String lastKey = MmkvPrefs.getString("IPTV_LAST_CHANNEL" + currentSource.id, "");
            if (!TextUtils.isEmpty(lastKey)) {
                outer2:
                for (int gi = 0; gi < groups.size(); gi++) {
                    IptvGroup g = groups.get(gi);
                    for (int ci = 0; ci < g.channels.size(); ci++) {
                        IptvChannel c = g.channels.get(ci);
                        if (lastKey.equals(channelKey(g, c))) {
                            // 先切到该分组并滚到该频道
                            selectGroup(gi);
                            channelList.scrollToPosition(ci);
                            playChannel(g, c, 0);
                            break outer2;
                        }
                    }
                }
            }
        }
    }

    /**
     * 唯一的频道标识：分组+频道名。同一个频道换了直播源地址列表一样认得出来。
     */
    public static String channelKey(IptvGroup g, IptvChannel c) {
        return g.name + "\u0001" + c.name;
    }

    public final void selectGroup(int index) {
        if (index == groupIndex) return;
        int old = groupIndex;
        groupIndex = index;
        groupAdapter.notifyItemChanged(old);
        groupAdapter.notifyItemChanged(index);
        groupList.smoothScrollToPosition(index);
        channelAdapter.notifyDataSetChanged();
        channelList.scrollToPosition(0);
    }

    // ---------- 播放 ----------

    public final void playChannel(IptvGroup group, IptvChannel channel, int line) {
        if (channel.urls.isEmpty()) return;
        boolean switchedChannel = channel != currentChannel;
        currentGroup = group;
        currentChannel = channel;
        lineIndex = Math.max(0, Math.min(line, channel.urls.size() - 1));
        if (switchedChannel) lineErrors = 0;
        // 预览源不记录上次播放的频道
        boolean isPreview = previewSource != null && currentSource == previewSource;
        if (!isPreview) MmkvPrefs.putString("IPTV_LAST_CHANNEL" + currentSource.id, channelKey(group, channel));

        String url = channel.urls.get(lineIndex);

        // 释放旧的播放器，然后创建全新的控制器
        player.release();
        VideoViewManager.instance().setPlayOnMobileNetwork(true);

        StandardVideoController controller = new StandardVideoController(this);
        controller.addDefaultControlComponent(channel.name, true, url);

        // 给全屏按钮和标题栏返回键换上自己的点击处理
        for (IControlComponent cc : controller.getmControlComponents().keySet()) {
            if (cc instanceof LiveControlView) {
                LiveControlView lcv = (LiveControlView) cc;
                lcv.findViewById(R.id.fullscreen).setOnClickListener(new FullScreenClickListener(this, lcv));
            } else if (cc instanceof StandardTitleView) {
                StandardTitleView stv = (StandardTitleView) cc;
                stv.findViewById(R.id.back).setOnClickListener(new BackClickListener(this));
            }
        }

        this.controller = controller;
        player.setVideoController(controller);

        HashMap<String, String> headers = null;
        if (!TextUtils.isEmpty(group.ua)) {
            headers = new HashMap<>();
            headers.put("User-Agent", group.ua);
        }
        player.setUrlWith(url, headers);
        player.setVisibility(View.VISIBLE);
        playerIdle.setVisibility(View.GONE);
        player.start();

        nowPanel.setVisibility(View.VISIBLE);
        nowName.setText(channel.name);
        nowGroup.setText(group.name);
        if (channel.urls.size() > 1) {
            nowLine.setVisibility(View.VISIBLE);
            nowLine.setText(getString(R.string.iptv_line_progress, lineIndex + 1, channel.urls.size()));
        } else {
            nowLine.setVisibility(View.GONE);
        }
        channelAdapter.notifyDataSetChanged();
    }

    public final void stopPlayback() {
        currentChannel = null;
        currentGroup = null;
        player.release();
        player.setVisibility(View.GONE);
        playerIdle.setVisibility(View.VISIBLE);
        playerIdleText.setText(R.string.iptv_select_channel_to_watch);
        nowPanel.setVisibility(View.GONE);
    }

    // ---------- 频道操作弹窗 ----------

    public final void showChannelLines(IptvGroup group, IptvChannel channel) {
        if (channel.urls.size() <= 1) {
            playChannel(group, channel, 0);
            return;
        }
        Dialog dialog = createSheet(channel.name, getString(R.string.iptv_lines_count, channel.urls.size()));
        for (int i = 0; i < channel.urls.size(); i++) {
            boolean playing = channel == currentChannel && i == lineIndex;
            View row = addSheetRow(dialog, getString(R.string.iptv_line_n, i + 1), channel.urls.get(i), playing);
            final int line = i;
            row.setOnClickListener(new ChannelClickListener(this, dialog, group, channel, line));
        }
        capSheetHeight(dialog, channel.urls.size());
        dialog.show();
    }

    public final Dialog createSheet(String title, String subtitle) {
        Dialog dialog = new Dialog(this, R.style.SuperPlayDialog);
        dialog.setContentView(R.layout.superplay_sheet);
        ((TextView) dialog.findViewById(R.id.superplay_sheet_title)).setText(title);
        TextView subtitleView = dialog.findViewById(R.id.superplay_sheet_subtitle);
        if (!TextUtils.isEmpty(subtitle)) {
            subtitleView.setText(subtitle);
            subtitleView.setVisibility(View.VISIBLE);
        }
        // 底部弹出的面板
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setWindowAnimations(android.R.style.Animation_InputMethod);
        }
        return dialog;
    }

    public final View addSheetRow(Dialog dialog, String title, String subtitle, boolean selected) {
        LinearLayout list = dialog.findViewById(R.id.superplay_sheet_list);
        View row = LayoutInflater.from(this).inflate(R.layout.superplay_item_sheet_row, list, false);
        ((TextView) row.findViewById(R.id.superplay_row_title)).setText(title);
        TextView subtitleView = row.findViewById(R.id.superplay_row_subtitle);
        if (!TextUtils.isEmpty(subtitle)) {
            subtitleView.setText(subtitle);
            subtitleView.setVisibility(View.VISIBLE);
        }
        row.setSelected(selected);
        row.findViewById(R.id.superplay_row_dot).setSelected(selected);
        list.addView(row);
        return row;
    }

    public final void capSheetHeight(Dialog dialog, int rows) {
        float dp = getResources().getDisplayMetrics().density;
        int maxHeight = (int) (getResources().getDisplayMetrics().heightPixels * 0.55f);
        // 每行按 64dp 估算，超过屏高的 55% 就给滚动区限高
        float estimated = rows * 64 * dp;
        if (estimated > maxHeight) {
            ScrollView scroll = dialog.findViewById(R.id.superplay_sheet_scroll);
            ViewGroup.LayoutParams lp = scroll.getLayoutParams();
            lp.height = maxHeight;
            scroll.setLayoutParams(lp);
        }
    }

    // ---------- 适配器 ----------

    public final class GroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final IptvActivity activity = IptvActivity.this;

        @Override
        public int getItemCount() {
            return groups.size();
        }

        @NonNull @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.superplay_item_group, parent, false);
            return new GroupViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            TextView tab = (TextView) holder.itemView;
            tab.setText(groups.get(position).name);
            tab.setSelected(position == groupIndex);
            tab.setOnClickListener(new HistoryClickListener(this, holder, 0));
        }
    }

    public final class ChannelAdapter extends RecyclerView.Adapter {

        @Override
        public int getItemCount() {
            IptvGroup g = groupIndex < groups.size() ? groups.get(groupIndex) : null;
            return g == null ? 0 : g.channels.size();
        }

        @NonNull @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ChannelViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.superplay_item_channel, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder rawHolder, int position) {
            ChannelViewHolder holder = (ChannelViewHolder) rawHolder;
            IptvGroup g = groupIndex < groups.size() ? groups.get(groupIndex) : null;
            if (g == null) return;
            IptvChannel channel = g.channels.get(position);
            boolean playing = channel == currentChannel;
            holder.itemView.setSelected(playing);
            holder.bar.setVisibility(playing ? View.VISIBLE : View.INVISIBLE);
            holder.playing.setVisibility(playing ? View.VISIBLE : View.GONE);
            holder.name.setText(channel.name);
            holder.name.setTextColor(getResources().getColor(playing ? R.color.superplay_accent : R.color.superplay_text));
            holder.letter.setText(TextUtils.isEmpty(channel.name) ? "" : channel.name.substring(0, 1));
            holder.subtitle.setText(channel.urls.size() > 1
                    ? getString(R.string.iptv_line_count_short, channel.urls.size())
                    : getString(R.string.iptv_live));

            // 只有网络 logo 才加载；否则清掉旧的加载请求并隐藏，由首字母显示
            if (!TextUtils.isEmpty(channel.logo) && channel.logo.startsWith("http")) {
                holder.logo.setVisibility(View.VISIBLE);
                Glide.with(holder.logo)
                        .load(channel.logo)
                        .into(holder.logo);
            } else {
                RequestManager req = Glide.with(holder.logo);
                req.clear(holder.logo);
                holder.logo.setImageDrawable(null);
                holder.logo.setVisibility(View.GONE);
            }

            holder.itemView.setOnClickListener(v -> playChannel(g, channel, 0));
            holder.itemView.setOnLongClickListener(v -> { showChannelLines(g, channel); return true; });
        }

        public final class ChannelViewHolder extends RecyclerView.ViewHolder {
            public final View bar;
            public final TextView letter, name, subtitle;
            public final View playing;
            public final ImageView logo;

            public ChannelViewHolder(@NonNull View view) {
                super(view);
                bar = view.findViewById(R.id.iptv_channel_bar);
                letter = view.findViewById(R.id.iptv_channel_letter);
                logo = view.findViewById(R.id.iptv_channel_logo);
                name = view.findViewById(R.id.iptv_channel_name);
                subtitle = view.findViewById(R.id.iptv_channel_sub);
                playing = view.findViewById(R.id.iptv_channel_playing);
            }
        }
    }

    /** The toolbar's back: in full screen a back press, otherwise the screen closes. */
    public final void onToolbarBackClick(View v) {
                IptvActivity activity = this;
                // In full screen the click acts as a back press instead of finishing the activity.
                if (activity.player.isFullScreen()) {
                    activity.onBackPressed();
                    return;
                }

                activity.finish();
    }

    /** The toolbar's refresh. */
    public final void onRefreshClick(View view) {
                IptvActivity iptvActivity = this;
                // With a source already chosen, a click reloads it. Otherwise the editor opens
                // with no source.
                if (iptvActivity.currentSource != null) {
                    iptvActivity.loadSource(true);
                    return;
                } else {
                    iptvActivity.editSource(null);
                    return;
                }
    }

    /** The now-playing line label: opens the current channel's lines. */
    public final void onNowLineClick(View v) {
                IptvActivity iptvActivity = this;
                IptvChannel iptvChannel = iptvActivity.currentChannel;
                // The click does nothing until a channel is selected. The lines shown are for the
                // current group together with that channel.
                if (iptvChannel != null) {
                    iptvActivity.showChannelLines(iptvActivity.currentGroup, iptvChannel);
                    return;
                }
                return;
    }

    /**
     * Stores a source from the editor: editing null (or the previewed source) adds a new saved
     * source, otherwise the edited one is changed in place; then the source is shown.
     */
    public final void saveSource(@Nullable IptvSource editing, String name, String url) {
        if (TextUtils.isEmpty(url)) return;
        if (TextUtils.isEmpty(name)) name = sourceNameFromUrl(url);
        boolean fromPreview = editing != null && editing == previewSource;
        IptvSource source = editing;
        if (editing == null || fromPreview) {
            source = new IptvSource(name, url);
            savedSources.add(source);
        } else {
            source.name = name;
            source.url = url;
        }
        MmkvPrefs.putString("IPTV_SOURCES", IptvRepository.GSON.toJson(savedSources));
        if (fromPreview) {
            previewSource = null;
            // The previewed list is the saved source's list when the address is unchanged.
            if (url.equals(editing.url)) {
                currentSource = source;
                previewBar.setVisibility(View.GONE);
                sourceName.setText(source.name);
                MmkvPrefs.putString("IPTV_CURRENT_SOURCE", source.id);
                return;
            }
        }
        selectSource(source);
    }

    /** Removes a saved source and its cached list; removing the current one moves to the next. */
    public final void deleteSource(Dialog sheet, IptvSource source) {
        sheet.dismiss();
        savedSources.remove(source);
        MmkvPrefs.putString("IPTV_SOURCES", IptvRepository.GSON.toJson(savedSources));
        repository.cacheFile(source.url).delete();
        if (source != currentSource) return;
        if (savedSources.isEmpty()) {
            currentSource = null;
            groups = new ArrayList<>();
            stopPlayback();
            groupAdapter.notifyDataSetChanged();
            channelAdapter.notifyDataSetChanged();
            showEmptyState();
        } else {
            selectSource(savedSources.get(0));
        }
    }

    /** Gson's type of the saved source list. */
    public static final class SourceListType extends com.google.gson.reflect.TypeToken<List<IptvSource>> {
    }

    /** Takes a loaded group list on the UI thread; fromCache marks the cached list shown first. */
    public interface ListCallback {
        void onListLoaded(List<IptvGroup> groups, boolean fromCache);
    }

    /** loadSource's callback; token is that load's, so results of an older load are dropped. */
    public abstract static class LoadCallback implements ListCallback {
        public final IptvActivity activity;
        public final int token;

        public LoadCallback(IptvActivity activity, int token) {
            this.activity = activity;
            this.token = token;
        }

        /** A failed load. */
        public final void onLoadFailed(String message) {
                final LoadCallback loadCallback = this;
                // A null or empty message falls back to the generic load-failure text.
                if (TextUtils.isEmpty(message)) {
                    message = activity.getString(R.string.iptv_load_failed);
                }
                final IptvActivity activity = loadCallback.activity;
                // Stale results are dropped. The error is shown only when this load's token still
                // matches the activity's current one and the activity is not finishing.
                if (loadCallback.token == activity.loadToken && !activity.isFinishing()) {
                    activity.showLoadError(message);
                }
        }
    }

    /** The saved IPTV sources in a sheet; a row switches, long-press edits, the action adds one. */
    private void showSourceSheet() {
        IptvActivity self = this;
        // With no saved sources there is no sheet, and editSource is opened with null instead.
        if (self.savedSources.isEmpty()) {
            self.editSource(null);
            return;
        }
        Dialog sheet = self.createSheet(self.getString(R.string.iptv_source),
                self.getString(R.string.iptv_source_sheet_subtitle));
        // One row per saved source. The current source is marked by identity, so an equal but
        // distinct object is not marked.
        for (IptvSource source : self.savedSources) {
            View row = self.addSheetRow(sheet, source.name, source.url,
                    source == self.currentSource);
            row.setOnClickListener(v -> { sheet.dismiss(); self.selectSource(source); });
            row.setOnLongClickListener(v -> { sheet.dismiss(); self.editSource(source); return true; });
            // Each row's superplay_row_action view is made visible and given its own click
            // listener for that source.
            ImageView del = (ImageView) row.findViewById(R.id.superplay_row_action);
            del.setVisibility(View.VISIBLE);
            del.setOnClickListener(v -> self.deleteSource(sheet, source));
        }
        // The height is capped only after every row is added, using the source count.
        self.capSheetHeight(sheet, self.savedSources.size());
        TextView add = (TextView) sheet.findViewById(R.id.superplay_sheet_action);
        add.setText(R.string.iptv_add_source);
        add.setVisibility(View.VISIBLE);
        // The add action is set up after the rows, and the sheet is shown only once rows and
        // action are in place.
        add.setOnClickListener(new IptvAddSourceClickListener(self, sheet));
        sheet.show();
    }
}
