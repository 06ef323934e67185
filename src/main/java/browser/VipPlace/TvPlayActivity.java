/*
 * Plays live TV channels from a plain-text playlist in an embedded web view, with a side list for
 * picking a channel. onCreate either loads a playlist the user imported under "CUSTOMER_TV" on a
 * background thread, or asks the server for the player with the signed-in user's key, handing the
 * reply to VipCheckCallback. loadPlaylist parses "name,url" lines into the shared events list,
 * then on the UI thread binds the adapter and plays a channel through playEvent. The played URL is
 * saved as "LastTV" on pause so the next load can select it again.
 */
package browser.VipPlace;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.kongzue.dialog.v3.MessageDialog;
import com.norvanex.modulebase.events.TVPlayEvent;
import com.norvanex.modulebase.events.UserMsgBean;
import com.norvanex.modulefunc.activitys.BaseActivity;
import com.norvanex.modulemain.R;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import unnamed.AppSettings;
import unnamed.HistoryStyleListener;
import unnamed.HttpClientMapper;
import unnamed.HttpHelper;
import unnamed.HttpRequestFactory;
import unnamed.MmkvPrefs;
import unnamed.PlaylistLoadTask;
import unnamed.PlaylistSetCallback;
import unnamed.TvChannelSearchWatcher;
import unnamed.TvChannelClickListener;
import unnamed.ToastUtils;
import unnamed.TvFullscreenClient;
import unnamed.TvPlayClickListener;
import unnamed.TvPlayClickListener2;
import unnamed.UserSession;
import unnamed.VipCheckCallback;
import unnamed.WebChromeClient2;
import unnamed.PreviewWebController;
import unnamed.BrowserWebView;

public class TvPlayActivity extends BaseActivity {
    /**
     * Layout params that fill the parent in both directions.
     */
    public static final FrameLayout.LayoutParams fullScreenParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    /**
     * Set to this before super.onCreate so callbacks and the adapter can reach the activity.
     */
    public TvPlayActivity activityInstance;
    public PreviewWebController playerController;
    public ImageView toggleButton;
    public ListView listView;
    public View playlistPanel;
    public TextView importButton;
    public EditText searchInput;
    public WebChromeClient2.CustomViewCallback playerCallback;

    public View emptyView;
    public TouchBlockLayout touchOverlay;
    public String defaultPlaylistUrl = "https://browser.tvlist.example/tv.txt";
    /**
     * Index into events of the channel to play after a playlist load. It starts at 0 and is set
     * when a line's URL equals the saved "LastTV" URL; otherwise it keeps its current value.
     */
    public int selectedIndex = 0;
    /**
     * URL of the channel now playing. playEvent writes it and onPause saves it as "LastTV".
     */
    public String currentUrl;
    /**
     * Shared by reference with SimpleAdapter, so changes here appear in the list after
     * notifyDataSetChanged. loadPlaylist fills it; playEvent and the adapter read it.
     */
    public final ArrayList<TVPlayEvent> events = new ArrayList<>();
    public TvPlayActivity.SimpleAdapter adapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        this.activityInstance = this;
        super.onCreate(savedInstanceState);
        MmkvPrefs.migrateFromPrefs(this);
        this.setContentView(R.layout.activity_tv);
        this.applyStatusBarColor(Color.BLACK, true );
        ViewGroup videoContainer = (ViewGroup)this.findViewById(R.id.vv_video);
        // 初始化播放-WebView控制器
        playerController = new PreviewWebController(
                this.activityInstance,
                videoContainer,
                new TvFullscreenClient(this),
                true,
                null);
        this.listView = (ListView)this.findViewById(R.id.lv_riside);
        this.playlistPanel = this.findViewById(R.id.ll_riside);
        this.importButton = (TextView)this.findViewById(R.id.et_import);
        // Empty unless the user has imported a playlist; a non-empty value takes priority over the
        // server request below.
        String customurl = MmkvPrefs.getString("CUSTOMER_TV", "");
        this.importButton.setOnClickListener(new TvPlayClickListener(this));
        this.searchInput = (EditText)this.findViewById(R.id.et_search);
        this.searchInput.addTextChangedListener(new TvChannelSearchWatcher(this));
        this.listView.setOnItemClickListener(new TvChannelClickListener(this));
        this.toggleButton = (ImageView)this.findViewById(R.id.iv_reside);
        this.toggleButton.setOnClickListener(new TvPlayClickListener2(this));

        // While a custom playlist is active, the import button's label becomes the cancel-import
        // text.
        if (!TextUtils.isEmpty(customurl)) {
            new Thread(new PlaylistLoadTask(this, customurl)).start();
            this.importButton.setText("取消导入");
        } else {
            UserMsgBean userMsgBean = UserSession.getUser();
            // Without a signed-in user the activity shows a toast and stops here. The player and
            // list stay empty, but the listeners above are already attached.
            if(userMsgBean==null)
            {
                ToastUtils.show(activityInstance,R.string.nologin);
                return;
            }
            // The form carries the user's key and the current time in milliseconds as "t". The
            // client uses 5-second connect and read timeouts, and enqueue runs the request
            // asynchronously.
            FormBody formBody = (new FormBody.Builder()).add("key", userMsgBean.getMkey()).add("t", ""+System.currentTimeMillis()).build();
            OkHttpClient client = HttpClientMapper.newHttpBuilder().connectTimeout(5L, TimeUnit.SECONDS).readTimeout(5L, TimeUnit.SECONDS).build();
            HttpRequestFactory.newCall(new StringBuilder(), "/User/getTvPlayer", new Request.Builder(), formBody, client).enqueue(new VipCheckCallback(this));
        }

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        this.playerController.destroy();
    }

    @Override
    public final void onBackPressed() {
        // Back first closes an open playlist panel and leaves the activity only when the panel is
        // not visible.
        if (this.playlistPanel.getVisibility() == View.VISIBLE) {
            this.playlistPanel.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }

    }

    @Override
    public final void onResume() {
        super.onResume();
        this.playerController.resume();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Storing the current URL here lets the next loadPlaylist find and select the same channel
        // again.
        MmkvPrefs.putString( "LastTV", this.currentUrl);
        this.playerController.pause();
    }

    /**
     * A value starting with "http" is fetched over the network, so this must run off the UI
     * thread; any other string is parsed directly as playlist text. The list and player are
     * refreshed on the UI thread at the end.
     */
    public final void loadPlaylist(String url) {
        String lastPlay = MmkvPrefs.getString("LastTV", "");
        this.events.clear();

        try {
            String data;
            if (url.startsWith("http")) {
                data = HttpHelper.fetchWithRedirects(url, HttpHelper.defaultHeaders, 5, true).body;
            } else {
                data = url;
            }

            String[] lines = data.split("\n");
            int count = lines.length;

            for(int index = 0; index < count; ++index) {
                String line = lines[index];
                TVPlayEvent channel;
                String[] name_url;
                // When a last-played URL is saved, this branch also records the matching channel's
                // position, which is the list size just before it is added. For example, a match
                // on the third channel sets selectedIndex to 2. With nothing saved, lines are
                // parsed the same way without matching.
                if (!TextUtils.isEmpty(lastPlay)) {
                    if (line.contains("http")) {
                        name_url = line.split(",");
                        channel = new TVPlayEvent();
                        channel.setName(name_url[0]);
                        channel.setUrl(name_url[1]);
                        if (TextUtils.equals(lastPlay, name_url[1])) {
                            this.selectedIndex = this.events.size();
                        }

                        channel.setSelected(false);
                        this.events.add(channel);
                    }
                } else if (line.contains("http")) {
                    name_url = line.split(",");
                    channel = new TVPlayEvent();
                    channel.setName(name_url[0]);
                    channel.setUrl(name_url[1]);
                    channel.setSelected(false);
                    this.events.add(channel);
                }
            }
        } catch (Exception ignored) {
        }

        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The adapter is created on the first load and only refreshed after that, since it
                // wraps the same events list.
                if (TvPlayActivity.this.adapter == null) {
                    TvPlayActivity.this.adapter = new TvPlayActivity.SimpleAdapter(TvPlayActivity.this.activityInstance, TvPlayActivity.this.events);
                    TvPlayActivity.this.listView.setAdapter(TvPlayActivity.this.adapter);
                } else {
                    TvPlayActivity.this.adapter.notifyDataSetChanged();
                }

                // playEvent throws when selectedIndex falls outside events, for example after an
                // empty or failed load; the catch then leaves the player idle.
                try {
                    TvPlayActivity.playEvent(TvPlayActivity.this, TvPlayActivity.this.selectedIndex);
                    TvPlayActivity.this.listView.smoothScrollToPosition(TvPlayActivity.this.selectedIndex);
                } catch (Exception ignored) {
                }

            }
        });
    }
    /**
     * Needs a valid position and a non-null adapter. Afterwards exactly one entry is marked
     * selected, and the adapter shows it with the play icon.
     */
    public static void playEvent(TvPlayActivity tvPlayActivity, int position) {
        ArrayList<TVPlayEvent> events = tvPlayActivity.events;
        TVPlayEvent channel = events.get(position);
        for (int i = 0; i < events.size(); i++) {
            if (i == position) {
                events.get(position).setSelected(true);
            } else {
                events.get(i).setSelected(false);
            }
        }
        tvPlayActivity.currentUrl = channel.getUrl();
        // 用<video>标签包装播放地址
        String html = "<html >\n" +
                "<head>\n" +
                "<meta charset=\"utf-8\">\n" +
                "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1.0,maximum-scale=1.0,minimum-scale=1.0,user-scalable=no\">\n" +
                "<title>播放器</title>\n" +
                "</head>\n" +
                "<body  style=\"background: #000000;\">\n" +
                "<h2 style=\"color:#ffffff\"> 提示 </h2>\n" +
                "<p style=\"color:#ffffff\">播放源收集自网络</p>\n" +
                "<video width=\"300\" height=\"300\" controls src=\"" + TextUtils.htmlEncode(String.valueOf(tvPlayActivity.currentUrl)) + "\" x5-playsinline></video> \n" +
                "</body>\n" +
                "</html>";
        // The URL is HTML-escaped before it goes into the src attribute, so quotes or angle
        // brackets in it cannot break the markup. The page is loaded as a base64 data URL, so
        // characters such as # or % in it need no URL escaping.
        BrowserWebView webView = tvPlayActivity.playerController.webView;
        if (webView != null) {
            webView.loadUrl("data:text/html;charset=utf-8;base64," + android.util.Base64.encodeToString(html.getBytes(java.nio.charset.StandardCharsets.UTF_8), android.util.Base64.NO_WRAP));
        }
        // Refreshes the list so the play icon moves to the new channel.
        tvPlayActivity.adapter.notifyDataSetChanged();
    }

    /**
     * Switches the playlist panel between shown and gone and swaps the toggle icon to match: the
     * back arrow while open, the side icon while closed. Only GONE counts as closed, so an
     * INVISIBLE panel is treated as open and gets hidden.
     */
    public static void toggleSidebar(TvPlayActivity tvPlayActivity) {
        if (tvPlayActivity.playlistPanel.getVisibility() == View.GONE) {
            tvPlayActivity.playlistPanel.setVisibility(View.VISIBLE);
            tvPlayActivity.toggleButton.setImageResource(R.drawable.back_white);
        } else {
            tvPlayActivity.playlistPanel.setVisibility(View.GONE);
            tvPlayActivity.toggleButton.setImageResource(R.mipmap.reside);
        }
    }

    /**
     * Returning true from onTouchEvent consumes every touch that reaches this layout, so views
     * behind it do not receive it.
     */
    public static final class TouchBlockLayout extends FrameLayout {
        @Override
        public final boolean onTouchEvent(MotionEvent event) {
            return true;
        }

        public TouchBlockLayout(Context context) {
            super(context);
        }
    }

    /**
     * A non-static inner class, so outerActivity and activityInstance reach the hosting activity.
     * It keeps the list reference it was given, the activity's events.
     */
    public class SimpleAdapter extends BaseAdapter {
        private ArrayList<TVPlayEvent> list;
        private LayoutInflater mInflater;
        private Context mContext;


        public SimpleAdapter(Context context,ArrayList<TVPlayEvent> list) {
            this.list = list;
            mContext=context;
            this.mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View relativeLayout, ViewGroup viewGroup) {
            TvPlayActivity.SimpleAdapter.ViewHolder viewHolder;
            if (relativeLayout != null) {
                viewHolder = (TvPlayActivity.SimpleAdapter.ViewHolder)relativeLayout.getTag();
            } else {
                relativeLayout = View.inflate(mContext, R.layout.list_tv_item, (ViewGroup)null);
                viewHolder = new ViewHolder();
                viewHolder.playIcon = relativeLayout.findViewById(R.id.iv_play);
                viewHolder.titleView = relativeLayout.findViewById(R.id.tv_Title);
                viewHolder.thumbView = relativeLayout.findViewById(R.id.iv_tv);
                viewHolder.yjIcon=relativeLayout.findViewById(R.id.iv_tv_yj);
                relativeLayout.setTag(viewHolder);
            }

            viewHolder.titleView.setText(this.list.get(position).getName());
            viewHolder.playIcon.setVisibility(this.list.get(position).isSelected() ? View.VISIBLE : View.GONE);
            // The thumbnail opens a cast dialog for the channel's URL, read from events at click
            // time.
            viewHolder.thumbView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HistoryStyleListener dlnaCastLauncher = new HistoryStyleListener(null);
                    dlnaCastLauncher.showCastDialog(TvPlayActivity.SimpleAdapter.this.mContext, TvPlayActivity.SimpleAdapter.this.outerActivity().events.get(position).getUrl());
                }
            });
            viewHolder.yjIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TvPlayActivity tvPlayActivity = outerActivity();
                    String url = tvPlayActivity.events.get(position).getUrl();
                    UserMsgBean userMsgBean = UserSession.getUser();
                    // A missing user or an empty key shows a tip dialog instead of sending the
                    // request.
                    if(userMsgBean==null || TextUtils.isEmpty(userMsgBean.getMkey())){
                        MessageDialog.show(activityInstance,activityInstance.getString(R.string.tip),activityInstance.getString(R.string.YunBookmarksListActivity_tip3));
                        return;
                    }
                    // Sends the user's key and this channel's URL to "/Tvplayer/set" with 5-second
                    // timeouts. PlaylistSetCallback gets the response together with the activity.
                    FormBody vipForm = (new FormBody.Builder())
                            .add("key", userMsgBean.getMkey())
                            .add("url",url)
                            .build();
                    OkHttpClient vipClient = HttpClientMapper.newHttpBuilder().connectTimeout(5L, TimeUnit.SECONDS).readTimeout(5L, TimeUnit.SECONDS).build();
                    HttpRequestFactory.newCall(new StringBuilder(), "/Tvplayer/set", new Request.Builder(), vipForm, vipClient).enqueue(new PlaylistSetCallback(tvPlayActivity));

                }
            });
            return relativeLayout;
        }

        @Override
        public void notifyDataSetChanged() {
            AppSettings.getInstance();
            super.notifyDataSetChanged();
        }

        /**
         * Returns the enclosing activity instance.
         */
        final TvPlayActivity outerActivity() {
            return TvPlayActivity.this;
        }

        /**
         * Holds the row's views in the row tag so a recycled row skips findViewById.
         */
        public final class ViewHolder {
            public TextView playIcon;
            public TextView titleView;
            public ImageView thumbView;
            public ImageView yjIcon;
        }
    }

}
