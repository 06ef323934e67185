// Stands in for the music-player library com.music.player.lib (not served): a MediaPlayer-backed player with only the members the app calls.
package com.music.player.lib.manager;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.music.player.lib.bean.BaseAudioInfo;
import com.music.player.lib.listener.MusicInitializeCallBack;
import com.music.player.lib.listener.MusicPlayerEventListener;
import com.music.player.lib.listener.MusicPlayerInfoListener;
import com.music.player.lib.model.MusicPlayerConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One player for the app. Play models: 0 loop the list, 1 repeat one track, 2 play the list in
 * order once, 3 random. Alarm models (stop timer): 0 and 1 off, 2 ten, 3 fifteen, 4 thirty,
 * 5 sixty minutes.
 */
public class MusicPlayerManager {
    public static final int STATE_PLAYING = 1;
    public static final int STATE_PAUSE = 2;
    public static final int STATE_STOP = 3;
    public static final int ERROR_PREPARE = -1;

    private static final long[] ALARM_MINUTES = {0, 0, 10, 15, 30, 60};
    private static final MusicPlayerManager INSTANCE = new MusicPlayerManager();

    private final List<BaseAudioInfo> playList = new ArrayList<>();
    private final List<MusicPlayerEventListener> eventListeners = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Random random = new Random();
    private Context context;
    private MediaPlayer player;
    private MusicPlayerInfoListener infoListener;
    private int position = -1;
    private int playModel = 2;
    private long alarmEndMillis;
    private int bufferProgress;
    private boolean prepared;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (player == null) return;
            long residue = alarmEndMillis == 0 ? 0 : Math.max(0, alarmEndMillis - System.currentTimeMillis());
            if (alarmEndMillis != 0 && residue == 0) {
                alarmEndMillis = 0;
                pause();
            }
            if (prepared && player.isPlaying()) {
                for (MusicPlayerEventListener l : eventListeners) {
                    l.onTaskRuntime(player.getDuration(), player.getCurrentPosition(), residue, bufferProgress);
                    if (alarmEndMillis != 0) l.onAlarmResidue(residue / 1000);
                }
            }
            handler.postDelayed(this, 1000);
        }
    };

    public static MusicPlayerManager getInstance() {
        return INSTANCE;
    }

    public MusicPlayerManager init(Context context) {
        this.context = context.getApplicationContext();
        return this;
    }

    public MusicPlayerManager setPlayerConfig(MusicPlayerConfig config) {
        setPlayerModel(config.getDefaultPlayModel());
        setPlayerAlarmModel(config.getDefaultAlarmModel());
        return this;
    }

    /** This stand-in has no lock screen and no notification: the next four only keep the chain. */
    public MusicPlayerManager setLockForeground(boolean enable) {
        return this;
    }

    public MusicPlayerManager setNotificationEnable(boolean enable) {
        return this;
    }

    public MusicPlayerManager setPlayerActivityName(String className) {
        return this;
    }

    public MusicPlayerManager setLockActivityName(String className) {
        return this;
    }

    public MusicPlayerManager setPlayInfoListener(MusicPlayerInfoListener listener) {
        this.infoListener = listener;
        return this;
    }

    public void initialize(Context context, MusicInitializeCallBack callBack) {
        if (this.context == null) this.context = context.getApplicationContext();
        if (callBack != null) callBack.onSuccess();
    }

    public void addOnPlayerEventListener(MusicPlayerEventListener listener) {
        if (listener != null && !eventListeners.contains(listener)) eventListeners.add(listener);
    }

    public void removePlayerListener(MusicPlayerEventListener listener) {
        eventListeners.remove(listener);
    }

    /** Replaces the list and plays the track at index. */
    public void startPlayMusic(List<? extends BaseAudioInfo> list, int index) {
        updateMusicPlayerData(list, index);
        startPlayMusic(index);
    }

    /** Replaces the list; the playing track goes on, now counted at index. */
    public void updateMusicPlayerData(List<? extends BaseAudioInfo> list, int index) {
        playList.clear();
        if (list != null) playList.addAll(list);
        position = index;
    }

    public void startPlayMusic(int index) {
        if (index < 0 || index >= playList.size()) return;
        position = index;
        BaseAudioInfo info = playList.get(index);
        release();
        player = new MediaPlayer();
        prepared = false;
        bufferProgress = 0;
        player.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build());
        player.setOnPreparedListener(mp -> {
            prepared = true;
            mp.start();
            notifyState(STATE_PLAYING);
        });
        player.setOnBufferingUpdateListener((mp, percent) -> bufferProgress = percent);
        player.setOnCompletionListener(mp -> playNextAfterCompletion());
        player.setOnErrorListener((mp, what, extra) -> {
            for (MusicPlayerEventListener l : eventListeners) l.onPlayError(info, what);
            return true;
        });
        try {
            player.setDataSource(info.getAudioPath());
            player.prepareAsync();
        } catch (Exception e) {
            for (MusicPlayerEventListener l : eventListeners) l.onPlayError(info, ERROR_PREPARE);
            return;
        }
        if (infoListener != null) infoListener.onPlayMusicInfo(info, index);
        for (MusicPlayerEventListener l : eventListeners) l.onPlayMusicInfo(info, index);
        handler.removeCallbacks(ticker);
        handler.post(ticker);
    }

    private void playNextAfterCompletion() {
        if (playList.isEmpty()) return;
        switch (playModel) {
            case 1:
                startPlayMusic(position);
                break;
            case 3:
                startPlayMusic(random.nextInt(playList.size()));
                break;
            case 2:
                if (position + 1 < playList.size()) startPlayMusic(position + 1);
                else notifyState(STATE_STOP);
                break;
            default:
                startPlayMusic((position + 1) % playList.size());
        }
    }

    public boolean isPlaying() {
        return player != null && prepared && player.isPlaying();
    }

    public void pause() {
        if (isPlaying()) {
            player.pause();
            notifyState(STATE_PAUSE);
        }
    }

    public void play() {
        if (player != null && prepared) {
            player.start();
            notifyState(STATE_PLAYING);
        } else if (position >= 0) {
            startPlayMusic(position);
        }
    }

    public void seekTo(long millis) {
        if (player != null && prepared) player.seekTo((int) millis);
    }

    public long getDuration() {
        return player != null && prepared ? player.getDuration() : 0;
    }

    /** Id of the current track, or 0 with none. */
    public long getCurrentPlayerID() {
        return position >= 0 && position < playList.size() ? playList.get(position).getAudioId() : 0;
    }

    public void setPlayerModel(int model) {
        this.playModel = model;
    }

    public int getPlayerModel() {
        return playModel;
    }

    public void setPlayerAlarmModel(int model) {
        long minutes = model >= 0 && model < ALARM_MINUTES.length ? ALARM_MINUTES[model] : 0;
        alarmEndMillis = minutes == 0 ? 0 : System.currentTimeMillis() + minutes * 60_000L;
    }

    public void onStop() {
        if (player != null) {
            if (prepared) player.stop();
            notifyState(STATE_STOP);
        }
        release();
    }

    /** Drops the (absent) notification. */
    public void cleanNotification() {
    }

    /** Lets go of the player and the track list. */
    public void unInitialize() {
        release();
        playList.clear();
        position = -1;
        alarmEndMillis = 0;
    }

    private void release() {
        handler.removeCallbacks(ticker);
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
    }

    private void notifyState(int state) {
        for (MusicPlayerEventListener l : eventListeners) l.onPlayerStateChanged(state, null);
    }
}
