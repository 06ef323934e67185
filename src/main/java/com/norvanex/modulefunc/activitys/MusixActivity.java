/*
 * Shows the user's tracks from the database, together with audio files found in the music folder,
 * and drives the shared MusicPlayerManager singleton from one screen. onCreate loads and merges
 * the track list on a pool thread, then calls initPlayer on the UI thread. initPlayer builds a
 * queue that is parallel to musicBeans and wires the controls, and it either initializes the
 * player or hands the queue to one that is already playing. musicBeans, playList and currentIndex
 * share the same positions and must change together. The row menu listeners in other files edit
 * musicBeans through MusicAdapter.activity.
 */
package com.norvanex.modulefunc.activitys;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSeekBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.example.moduledatabase.prefs.CacheStore;
import com.example.moduledatabase.dao.MusicDao;
import com.example.moduledatabase.sql.model.MusicBean;
import com.pelvivel.thread.GeekThreadPools;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.music.player.lib.bean.BaseAudioInfo;
import com.music.player.lib.listener.MusicInitializeCallBack;
import com.music.player.lib.listener.MusicPlayerEventListener;
import com.music.player.lib.listener.MusicPlayerInfoListener;
import com.music.player.lib.manager.MusicPlayerManager;
import com.music.player.lib.manager.MusicWindowManager;
import com.music.player.lib.model.MusicPlayerConfig;
import unnamed.FileOpener;
import app.web.FileUtils;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulebase.events.SearchInputEvent;
import com.norvanex.modulebase.views.SlideCutListView;
import com.norvanex.modulefunc.R;
import config.UrlConfig;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;

/**
 * Screen for the saved music list. It also implements the player's status callback interface MusicPlayerEventListener, so
 * it can receive progress updates.
 */
public class MusixActivity extends BaseActivity implements SlideCutListView.RemoveListener, MusicPlayerEventListener {

    private TextView nameView;
    private AppCompatSeekBar seekBar;
    private ImageView headView;
    /**
     * This is the position, in both musicBeans and playList, of the track the player reports as
     * current. The player info callback and onResume set it, removeMusic shifts it, and it drives
     * the row highlight and the previous and next buttons.
     */
    private int currentIndex;
    /**
     * Built in initPlayer with one entry per musicBeans entry, in the same order, and then given
     * to the player.
     */
    private ArrayList<BaseAudioInfo> playList;
    /**
     * Filled on a pool thread in onCreate. It has package access so that the menu and rename
     * listeners in other files can read and change it.
     */
    ArrayList<MusicBean> musicBeans;
    /**
     * This is null until initPlayer runs, which happens only after the background load finishes.
     */
    MusicAdapter musicAdapter;
    /**
     * The first onResume comes before the background load has created musicAdapter, so the refresh
     * work in onResume is skipped exactly once.
     */
    private boolean resumeSkipped = true;
    /**
     * Set to this at the very start of onCreate, and used by dialogs and by the adapter for
     * inflating rows.
     */
    Context context;

    /**
     * 移除音频
     *
     * @param position
     */
    final void removeMusic(int position) {
        // A failed file delete is caught, so the database row and the list entries are still
        // removed.
        try {
            app.web.BrowserUtils.deleteFile(musicBeans.get(position).getPath());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The id is read before the entry is removed from the list, because the removal shifts the
        // positions of the entries after it.
        MusicDao.delete(musicBeans.get(position).getId());
        musicBeans.remove(position);
        // Removed at the same position as musicBeans so the two lists stay aligned. Removing an
        // earlier entry moves the playing track up one, so currentIndex follows it.
        playList.remove(position);
        if (position < currentIndex) currentIndex--;
        // 把播放列表和当前播放位置同步给播放器
        MusicPlayerManager.getInstance().updateMusicPlayerData(playList, currentIndex);
        musicAdapter.notifyDataSetChanged();
    }

    private void openSearchPage() {
        SearchInputEvent searchInputEvent = new SearchInputEvent();
        // The event carries the base URL plus a fixed page path. finish() is overridden here, so
        // the screen's task is removed as well.
        searchInputEvent.setUrl(UrlConfig.getBaseUrl() + "archives/118/");
        EventBus.getDefault().post(searchInputEvent);
        finish();
    }

    private void initPlayer() {
        // The stored value is a menu index from 0 to 3, and it defaults to 2 when nothing has been
        // saved. It is mapped through the same table as the mode menu, so the default gives model
        // modes[2] = 2.
        MusicPlayerConfig playerConfig = MusicPlayerConfig.build().setDefaultAlarmModel(0);
        int savedMode = CacheStore.getInt("MUSIC_PLAY_MODE", 2);
        int[] modes = new int[]{1, 0, 2, 3};
        playerConfig = playerConfig.setDefaultPlayModel(modes[savedMode]);

        nameView = findViewById(R.id.tv_name);
        headView = findViewById(R.id.tv_head);

        SlideCutListView listView = findViewById(R.id.lv_like);
        listView.setRemoveListener(this);
        // Creating the adapter here is why musicAdapter stays null until the background load
        // completes.
        listView.setAdapter(musicAdapter = new MusicAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position doubles as the player index because playList mirrors
                // musicBeans.
                MusicPlayerManager.getInstance().startPlayMusic(position);
            }
        });

        // 生成播放列表
        playList = new ArrayList<>();
        for (int i = 0; i < musicBeans.size(); i++) {
            BaseAudioInfo audioInfo = new BaseAudioInfo();
            // The local file is played when its path is set and still exists; otherwise the
            // track's URL is used. For example, an entry whose downloaded file was deleted from
            // disk falls back to streaming.
            if (TextUtils.isEmpty(musicBeans.get(i).getPath())
                    || !FileUtils.exists(musicBeans.get(i).getPath())) {
                audioInfo.setAudioPath(musicBeans.get(i).getUrl());
            } else {
                audioInfo.setAudioPath(musicBeans.get(i).getPath());
            }
            if (!TextUtils.isEmpty(musicBeans.get(i).getCover()))
                audioInfo.setAudioCover(musicBeans.get(i).getCover());
            else
                audioInfo.setAudioCover("https://dss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=2631644866,1869551263&fm=26&gp=0.jpg");
            audioInfo.setAudioName(musicBeans.get(i).getName());
            // The id is copied over so that getCurrentPlayerID can later be matched back to a
            // musicBeans entry.
            audioInfo.setAudioId(musicBeans.get(i).getId());
            playList.add(audioInfo);
        }

        // 根据播放状态决定是否重新加载播放列表
        if (!MusicPlayerManager.getInstance().isPlaying()) {
            // 初始化配置
            MusicPlayerManager.getInstance().init(getApplicationContext()).setPlayerConfig(playerConfig).setLockForeground(true).setNotificationEnable(true)
                    .setPlayerActivityName(MusixActivity.class.getCanonicalName())
                    .setLockActivityName(null)
                    .setPlayInfoListener(new MusicPlayerInfoListener() { // 播放状态回调
                        @Override
                        public void onPlayMusicInfo(BaseAudioInfo audioInfo, int position) {
                            // Each time the player reports a track, the screen follows it:
                            // currentIndex, title, cover, row highlight and the pause icon are all
                            // updated.
                            MusicWindowManager.getInstance().onVisible(audioInfo);
                            currentIndex = position;
                            nameView.setText(musicBeans.get(position).getName());
                            RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(30)).override(50, 50);
                            try {
                                Glide.with(headView.getContext())
                                        .load(musicBeans.get(position).getCover()).apply(requestOptions).into(headView);
                            } catch (Exception e) {
                            }
                            musicAdapter.notifyDataSetChanged();
                            ((ImageView) findViewById(R.id.music_notice_def_btn_pause)).setImageResource(R.mipmap.music_pause);
                        }
                    }).initialize(MusixActivity.this, new MusicInitializeCallBack() {
                @Override
                public void onSuccess() {
                    // Once the player is ready, playback starts from the first entry of the new
                    // queue.
                    MusicPlayerManager.getInstance().startPlayMusic(playList, 0);
                }
            });
            // Registers this activity for progress callbacks (onTaskRuntime) after a fixed 3 second delay
            // rather than on connection.
            nameView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    MusicPlayerManager.getInstance().addOnPlayerEventListener(MusixActivity.this);
                }
            }, 3000);

        } else {
            // The player's id is cast to int and compared with each entry's id, and the last
            // matching entry wins. If nothing matches, currentIndex keeps its previous value,
            // which is 0 on a fresh screen.
            int result = (int) MusicPlayerManager.getInstance().getCurrentPlayerID();
            for (int i = 0; i < musicBeans.size(); i++) {
                if (musicBeans.get(i).getId() == result)
                    currentIndex = i;
            }
            MusicPlayerManager.getInstance().updateMusicPlayerData(playList, currentIndex);
        }

        //show path
        findViewById(R.id.tv_file).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The music folder path is formatted into the localized message.
                String tipMsg = String.format(context.getResources().getString(R.string.yinyue_new_path), FileUtils.getMusicDir());
                MessageDialog.show((AppCompatActivity) context, context.getResources().getString(R.string.tip), tipMsg);
            }
        });
        //last
        findViewById(R.id.music_notice_def_btn_last).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Previous wraps around: with 5 tracks, currentIndex 0 goes to 4. Any
                    // exception from the player is caught and printed.
                    if (currentIndex == 0) {
                        MusicPlayerManager.getInstance().startPlayMusic(musicBeans.size() - 1);
                    } else {
                        MusicPlayerManager.getInstance().startPlayMusic(currentIndex - 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        //next
        findViewById(R.id.music_notice_def_btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Next wraps around: with 5 tracks, currentIndex 4 goes to 0.
                    if (currentIndex == musicBeans.size() - 1) {
                        MusicPlayerManager.getInstance().startPlayMusic(0);
                    } else {
                        MusicPlayerManager.getInstance().startPlayMusic(currentIndex + 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        //play or stop
        findViewById(R.id.music_notice_def_btn_pause).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon shows the state after the toggle, so pausing shows the play icon.
                if (MusicPlayerManager.getInstance().isPlaying()) {
                    MusicPlayerManager.getInstance().pause();
                    ((ImageView) v).setImageResource(R.mipmap.music_player);
                } else {
                    MusicPlayerManager.getInstance().play();
                    ((ImageView) v).setImageResource(R.mipmap.music_pause);
                }
            }
        });
        seekBar = findViewById(R.id.seekBar);
        // A maximum of 100 makes the bar's progress a percentage of the track.
        seekBar.setMax(100);
        //progress move
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Only user drags seek; the progress set from onTaskRuntime does not seek
                    // back. For example, progress 25 on a 200000 duration seeks to 25 * 200000 /
                    // 100 = 50000.
                    MusicPlayerManager.getInstance().seekTo(progress * MusicPlayerManager.getInstance().getDuration() / 100);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        //open search page
        findViewById(R.id.tv_toadd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSearchPage();
            }
        });
        //back
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        //定时
        findViewById(R.id.tv_totime).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] types = new String[]{context.getResources().getString(R.string.music_no),
                        context.getResources().getString(R.string.music_10),
                        context.getResources().getString(R.string.music_15),
                        context.getResources().getString(R.string.music_30),
                        context.getResources().getString(R.string.music_60)};
                AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyDialog);
                builder.setItems(types, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The picked item's index selects an alarm model from this array. For
                        // example, the first item, index 0, passes 1 to setPlayerAlarmModel.
                        int[] args = new int[]{1, 2, 3, 4, 5, 0};
                        MusicPlayerManager.getInstance().setPlayerAlarmModel(args[which]);
                    }
                });
                builder.create().show();
            }
        });
        //模式
        findViewById(R.id.music_notice_def_btn_collect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] types = new String[]{context.getResources().getString(R.string.music_single),
                        context.getResources().getString(R.string.music_loop),
                        context.getResources().getString(R.string.music_order),
                        context.getResources().getString(R.string.music_random)
                };
                AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyDialog);
                builder.setItems(types, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The menu index, not the model value, is what gets stored, and initPlayer
                        // maps it through the same table on the next start. For example, which = 3
                        // stores 3, sets model 3 and shows the random icon.
                        int[] modes = new int[]{1, 0, 2, 3};
                        CacheStore.putInt("MUSIC_PLAY_MODE", which);
                        MusicPlayerManager.getInstance().setPlayerModel(modes[which]);
                        ((ImageView) v).setImageResource(getModeIcon(modes[which]));

                    }
                });
                builder.create().show();
            }
        });
    }

    @Override
    public void onPlayMusicInfo(BaseAudioInfo musicInfo, int position) {
    }

    @Override
    public void onPlayError(BaseAudioInfo musicInfo, int errorCode) {
    }

    /**
     * Called from a player thread, so the view update is posted to the UI thread. While the track's
     * duration is not known yet (totalDurtion 0), the bar stays at 0.
     */
    @Override
    public void onTaskRuntime(long totalDurtion, long playedDurtion, long alarmResidueDurtion, int bufferProgress) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Multiplying as long before dividing keeps precision. For example, played 30000
                // of total 120000 gives 3000000 / 120000 = 25.
                seekBar.setProgress(totalDurtion > 0 ? (int) (playedDurtion * 100 / totalDurtion) : 0);
            }
        });
    }

    @Override
    public void onAlarmResidue(long alarmResidueSecond) {
    }

    @Override
    public void onPlayerStateChanged(int state, String msg) {
    }

    /**
     * Models 1, 0 and 3 get the single, loop and random icons. Any other value, including 2, gets
     * the loop icon.
     */
    public int getModeIcon(int mode) {
        if (mode == 1) {
            return R.drawable.ic_music_model_signle_pre;
        } else if (mode == 0) {
            return R.drawable.ic_music_model_loop_pre;
        } else if (mode == 3) {
            return R.drawable.ic_music_lock_model_random_pre;
        } else {
            return R.drawable.ic_music_model_loop_pre;
        }
    }

    @Override
    public void removeItem(int position) {
        // A swipe from SlideCutListView removes the row by the same path as the Delete menu item.
        removeMusic(position);
    }

    /**
     * Rows read musicBeans directly by position, and getItem and getItemId both return the
     * position itself.
     */
    public class MusicAdapter extends BaseAdapter {

        // 供列表项菜单监听器访问所在的Activity
        final MusixActivity activity = MusixActivity.this;

        @Override
        public int getCount() {
            return musicBeans.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {

            MusicViewHolder holder;
            // A recycled row reuses the holder stored in its tag, so findViewById runs only when a
            // new row is inflated.
            if (view != null) {
                holder = (MusicViewHolder) view.getTag();
            } else {
                view = View.inflate(context, R.layout.item_music, null);
                holder = new MusicViewHolder();
                holder.titleView = view.findViewById(R.id.tv_title);
                holder.coverView = view.findViewById(R.id.tv_num);
                holder.moreView = view.findViewById(R.id.iv_more);
                holder.downloadView = view.findViewById(R.id.iv_download);
                view.setTag(holder);
            }
            RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(10)).override(50, 50);

            // The cover view is hidden when the entry has no cover and shown otherwise.
            if (TextUtils.isEmpty(musicBeans.get(position).getCover())) {
                holder.coverView.setVisibility(View.GONE);
                Glide.with(holder.coverView.getContext()).load(musicBeans.get(position).getCover())
                        .apply(requestOptions).into(holder.coverView);
            } else {
                Glide.with(holder.coverView.getContext()).load(musicBeans.get(position).getCover()).
                        apply(requestOptions).into(holder.coverView);
                holder.coverView.setVisibility(View.VISIBLE);
            }

            holder.titleView.setText(musicBeans.get(position).getName());

            // A new listener is made on every bind so that it carries this row's current position.
            holder.moreView.setOnClickListener(new MoreClickListener(this,position));

            // The download icon is hidden only when a local path is set and the file exists on
            // disk.
            if (!TextUtils.isEmpty(musicBeans.get(position).getPath())
                    && FileUtils.exists(musicBeans.get(position).getPath())) {
                holder.downloadView.setVisibility(View.GONE);
            } else
                holder.downloadView.setVisibility(View.VISIBLE);
            // The current track's title is drawn in a fixed blue, and every other title uses the
            // theme's music_fonts color.
            if (currentIndex == position)
                holder.titleView.setTextColor(0xff2196f3);
            else
                holder.titleView.setTextColor(getResources().getColor(R.color.music_fonts));

            holder.downloadView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The target is the music folder plus the entry's name, with the extension
                    // already stripped in onCreate; for example, "Track" becomes musicDir/Track.
                    // The download event is posted, and the path is saved to the database and to
                    // the entry at once. The row's icon hides once a file exists at that path.
                    String path = FileUtils.getMusicDir() + File.separator + musicBeans.get(position).getName();
                    EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.ARIADOWNLOAD, musicBeans.get(position).getUrl(), path));
                    MusicDao.updatePath(musicBeans.get(position).getId(),
                            path);
                    musicBeans.get(position).setPath(path);
                    musicAdapter.notifyDataSetChanged();
                }
            });
            return view;
        }
    }


    private static class MusicViewHolder {
        ImageView coverView;
        TextView titleView;
        TextView moreView;
        ImageView downloadView;

    }

    @Override
    public void onBackPressed() {
        // OK cleans the notification, stops and uninitializes the player, unregisters this
        // listener and finishes. The other button sends the task to the background, so playback
        // keeps going.
        MessageDialog.show((AppCompatActivity) context, getResources().getString(R.string.tip),
                getString(R.string.sure_quit_play)).setOnOkButtonClickListener(new OnDialogButtonClickListener() {
            @Override
            public boolean onClick(BaseDialog baseDialog, View v) {
                MusicPlayerManager.getInstance().cleanNotification();
                // 停止播放
                MusicPlayerManager.getInstance().onStop();
                MusicPlayerManager.getInstance().unInitialize();
                MusicPlayerManager.getInstance().removePlayerListener(MusixActivity.this);
                finish();
                return false;
            }
        }).setCancelButton(getString(R.string.back_play)).setOnCancelButtonClickListener(new OnDialogButtonClickListener() {
            @Override
            public boolean onClick(BaseDialog baseDialog, View v) {
                moveTaskToBack(true);
                return false;
            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This is assigned before anything else so that dialogs and the adapter created later can
        // use it.
        context = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.music_activity);
        // CacheStore must be initialized before initPlayer reads the saved play mode.
        CacheStore.init(this);
        // The database read and the folder scan run on a pool thread. The UI is built afterwards,
        // on the UI thread.
        GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
            @Override
            public void run() {
                musicBeans = MusicDao.getAll();
                try {
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        String path = FileUtils.getMusicDir();
                        // listFiles returns null when the folder is missing, and the resulting
                        // exception is caught below, which leaves only the database tracks.
                        File[] files = new File(path).listFiles();
                        for (File file : files) {
                            if (!file.isDirectory()) {
                                FileOpener typeHelper = new FileOpener(context);
                                String type = typeHelper.getFileExtension(file.getName());
                                if (typeHelper.isAudio(type)) {
                                    MusicBean musicBean = new MusicBean();
                                    musicBean.setName(getString(R.string.local) + file.getName());
                                    // Id -1 marks entries found only on disk, and RenameOkListener
                                    // checks for it before touching the database.
                                    musicBean.setId(-1);
                                    musicBean.setPath(file.getAbsolutePath());
                                    boolean isExits = false;
                                    // Files whose path already belongs to a database entry are not
                                    // added a second time.
                                    for (MusicBean m : musicBeans) {
                                        if (TextUtils.equals(m.getPath(), musicBean.getPath()))
                                            isExits = true;
                                    }
                                    if (!isExits)
                                        musicBeans.add(musicBean);
                                }
                            }
                        }

                    }
                } catch (Exception e) {

                }
                for (int i = 0; i < musicBeans.size(); i++) {
                    try {
                        // Only the last extension is removed: "a.b.mp3" becomes "a.b", and a name
                        // without a dot is left unchanged.
                        if (musicBeans.get(i).getName().contains("."))
                            musicBeans.get(i).setName(musicBeans.get(i).getName().substring(0, musicBeans.get(i).getName().lastIndexOf(".")));
                    } catch (Exception e) {

                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On an empty list, a dialog offers the search page, and initPlayer still
                        // runs right after it.
                        if (musicBeans == null || musicBeans.size() == 0) {
                            MessageDialog.show((AppCompatActivity) context, context.getString(R.string.tip),
                                    getString(R.string.nosong_in)).setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                                @Override
                                public boolean onClick(BaseDialog baseDialog, View v) {
                                    SearchInputEvent searchInputEvent = new SearchInputEvent();
                                    searchInputEvent.setUrl(UrlConfig.getBaseUrl() + "archives/118/");
                                    EventBus.getDefault().post(searchInputEvent);
                                    finish();
                                    return false;
                                }
                            });
                        }
                        initPlayer();
                    }
                });
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Only the first call returns early. Later calls refresh the rows, the pause icon,
        // currentIndex and the mode icon.
        if (resumeSkipped) {
            resumeSkipped = false;
            super.onResume();
            return;
        }
        try {
            musicAdapter.notifyDataSetChanged();
            View view = findViewById(R.id.music_notice_def_btn_pause);
            if (MusicPlayerManager.getInstance().isPlaying()) {
                ((ImageView) view).setImageResource(R.mipmap.music_pause);
            } else {
                ((ImageView) view).setImageResource(R.mipmap.music_player);
            }
            // Here the first matching id wins, because the loop stops at it.
            int result = (int) MusicPlayerManager.getInstance().getCurrentPlayerID();
            for (int i = 0; i < musicBeans.size(); i++) {
                if (musicBeans.get(i).getId() == result) {
                    currentIndex = i;
                    break;
                }
            }
            ImageView collectImageView = findViewById(R.id.music_notice_def_btn_collect);
            collectImageView.setImageResource(getModeIcon(MusicPlayerManager.getInstance().getPlayerModel()));

        } catch (Exception e) {
            e.printStackTrace();

        }
        super.onResume();
    }

    @Override
    public void finish() {
        // Every finish() on this screen also removes its task from the recent tasks list.
        finishAndRemoveTask();
    }

}
