/*
 * Tracks the video player views that are placed over a SysInerWebView. The current player is kept
 * in player, and every player ever passed to addPlayer is kept in players. The rectangle fields
 * hold the last accepted size and offset values, with -1 as the reset state. setViewRect validates
 * and clamps them, then posts a SIZE VideoInputEvent. onRemoveView and releasePlayer tear down the
 * current player, while release and onStop act on every recorded one.
 */
package app.webview;

import android.view.View;
import android.view.ViewGroup;

import com.norvanex.modulebase.events.RemovePlayViewEvent;
import com.norvanex.modulebase.events.VideoInputEvent;
import com.norvanex.modulefunc.utils.BrowserConfig;
import com.norvanex.moduleplayer.sysplayer.SuperPlayerView;
import com.norvanex.modulewebsys.view.SysInerWebView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import app.browser.web.VideoView2;

public class VideoPlayerManager implements VideoView2 {
    // 当前播放模式
    private int playMode;
    // 视频缩放宽度
    float scaleW = 0;
    // 视频缩放高度
    float scaleH = 0;
    // 视频 X 偏移量
    float offsetX = 0;
    // 视频 Y 偏移量
    float offsetY = 0;
    // 视频播放器实例
    public SuperPlayerView player = null;
    // 是否保持播放
    private boolean keepPlaying = false;
    // 存储视频播放器的列表
    private ArrayList<SuperPlayerView> players = new ArrayList<>();
    // 关联的 WebView 实例
    SysInerWebView webView;

    // 构造函数，传入 WebView 实例
    public VideoPlayerManager(SysInerWebView webView) {
        this.webView = webView;
    }

    // 移除视频播放视图的事件处理方法
    @Override
    public void onRemoveView(RemovePlayViewEvent removePlayViewEvent) {
        // Teardown order: leave tiny-screen mode, pause, release, and detach the first player view
        // from the WebView. Then addPlayer(null) records a null entry and clears the current
        // reference. Finally setPlaying stores the event's isInblockList value; because player is
        // null by then, releasePlayer does nothing and that value stays in keepPlaying.
        if (player != null) {
            // 若小窗口模式开启，停止小窗口
            if (player.isTinyScreen())
                player.stopTinyScreen();
            // 暂停播放
            player.pause();
            // 释放资源
            player.release();
            // 移除视频播放器视图
            removePlayerView();
            // 移除当前播放器
            addPlayer(null);
            // 设置播放状态
            setPlaying(removePlayViewEvent.isInblockList());
        }
    }

    // 设置播放状态
    @Override
    public void setPlaying(boolean playing) {
        // If a player is still current, releasePlayer resets keepPlaying back to false. The
        // argument survives only when player was already null.
        this.keepPlaying = playing;
        this.scaleW = -1;
        this.scaleH = -1;
        this.offsetX = -1;
        this.offsetY = -1;
        this.releasePlayer();
    }

    @Override
    public void onPlay() {
        // 确保 player 不为 null，然后再调用其方法
        if (player != null) {
            player.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public synchronized void onStop() {
        // 遍历所有播放器，暂停视频
        for (SuperPlayerView playerView : players) {
            if (playerView != null) {
                playerView.pause();
            }
        }
    }

    @Override
    public void onEnded() {
    }

    @Override
    public synchronized void release() {
        // 遍历所有播放器，释放资源并从父视图中移除
        for (SuperPlayerView playerView : players) {
            if (playerView != null) {
                playerView.pause();
                playerView.release();
                ViewGroup parent = (ViewGroup) playerView.getParent();
                if (parent != null) {
                    parent.removeView(playerView);
                }
            }
        }
        // 清空播放器列表
        players.clear();
    }

    /**
     * Pauses now and again 5000 ms later through the view's own handler queue.
     */
    public void pauseWithDelay() {
        // 若当前播放器存在
        if (player != null) {
            // 若小窗口模式开启，停止小窗口
            if (player.isTinyScreen())
                player.stopTinyScreen();
            // 暂停播放
            player.pause();
            // 延迟 5 秒后再次暂停播放器
            player.postDelayed(() -> {
                // The delayed task reads the field when it runs, so it pauses whatever player is
                // current then, or nothing if it was released.
                if (player != null) {
                    player.pause();
                }
            }, 5000);
        }
    }

    @Override
    public Object getMediaSession() {
        return null;
    }


    // 若不在小窗口模式，则暂停播放
    public void pauseIfPlaying() {
        if (player != null && !player.isTinyScreen()) {
            player.pause();
        }
    }

    // 更新小窗口播放状态
    public void updateTinyScreen(int scrollY) {
        // getLocationInWindow fills [x, y]; a negative y means the player's top has scrolled above
        // the window.
        if (player != null) {
            int[] ppp = new int[2];
            player.getLocationInWindow(ppp);
            int temptop = ppp[1];
            // 若自动小窗口设置为 0 且播放器未全屏
            if (BrowserConfig.getInstance().getAutoSmall() == 0 && !player.isFullScreen()) {
                // 若视频滚出屏幕且正在播放，则启动小窗口
                if (temptop < 0 && player.isPlaying()) {
                    player.startTinyScreenInwindow();
                    return;
                }
                // 未开启滚动不隐藏功能时停止小窗口
                if (!player.isScrollNoHide()) {
                    player.stopTinyScreen();
                }
            }
        }
    }

    /**
     * Resets the same state as setPlaying without releasing the player. The -1 values fail
     * setViewRect's range checks, so they can never equal an incoming rect, and the next valid
     * rect is always applied.
     */
    public void resetFlags() {
        keepPlaying = false;
        scaleW = -1;
        scaleH = -1;
        offsetX = -1;
        offsetY = -1;
    }

    @Override
    public void setViewRect(int i, float v, float v1, float v2, float v3) {
        // The mode is stored even when the rect is then rejected or unchanged.
        this.playMode = i;
        // An identical rect is skipped only while a player exists; with no player the event is
        // posted again.
        if (v == scaleW && v1 == scaleH && v2 == offsetX && v3 == offsetY && player != null) {
            return;
        }
        // 边界检查
        if (!(v >= 0.2F && v <= 1.0F)) return;
        if (!(v1 >= 0.3F && v1 <= 1.1)) return;
        if (!(v3 >= 0.0F)) return;

        scaleW = v;
        scaleH = v1;
        offsetX = v2;
        offsetY = v3;

        // Each offset is clamped so its scale plus offset stays at most 1, e.g. 0.8 + 0.5 moves
        // the offset to 0.2.
        if (scaleW + offsetX > 1) {
            offsetX -= (scaleW + offsetX - 1);
        }
        if (scaleH + offsetY > 1) {
            offsetY -= (scaleH + offsetY - 1);
        }

        // The event only signals a size change; the new values are read from this object's fields.
        EventBus.getDefault().post(new VideoInputEvent(VideoInputEvent.Type.SIZE));
    }

    /**
     * Removes only the first SuperPlayerView child. The break is needed because removal shifts the
     * later indices, making the cached childCount stale.
     */
    public void removePlayerView() {
        try {
            // 移除 WebView 中的第一个 SuperPlayerView 子视图
            if (webView != null) {
                int childCount = webView.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = webView.getChildAt(i);
                    if (childAt instanceof SuperPlayerView) {
                        webView.removeViewAt(i);
                        break;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets keepPlaying and the rect to their reset state before releasing and detaching. The
     * player is not removed from players.
     */
    public void releasePlayer() {
        if (player != null) {
            keepPlaying = false;
            scaleW = -1;
            scaleH = -1;
            offsetX = -1;
            offsetY = -1;
            player.pause();
            player.release();
            removePlayerView();
            player = null;
        }
    }

    public void resumePlayer() {
        if (player != null) {
            player.resume();
        }
    }

    // 将新的播放器添加到列表中，并更新当前播放器引用
    public void addPlayer(SuperPlayerView newPlayer) {
        // Records the player, even null, so that release and onStop can reach it later.
        players.add(newPlayer);
        player = newPlayer;
    }
}
