/*
 * Full-screen cast screen for incoming DLNA media. It plays video through SuperPlayerView and
 * audio through a MediaPlayer, decodes images off the main thread, and shows a waiting panel with
 * a radar and animated dots between items. onCreate starts and binds DlnaRendererService; on
 * connection the activity registers its ListenerToken with RendererState, through which items are
 * delivered, and falls back to the launch intent's extras when the queue is empty. playMedia tears
 * down the previous player before starting each item. stopPlayback, showWaiting and hideWaiting
 * keep the panel, the more button and the radar in step.
 */
package com.norvanex.moduledlnarenderer;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

import com.norvanex.moduleplayer.sysplayer.SuperPlayerView;
import com.norvanex.moduleplayer.videocontroller.StandardVideoController;

import java.io.InputStream;
import java.net.URL;

import unnamed.AudioErrorListener;
import unnamed.AudioPreparedListener;
import unnamed.DlnaAutoStartPopupListener;
import unnamed.DlnaCompletionListener;
import unnamed.InsetsMarginListener;
import unnamed.ItemNotifyRunnable;

import xyz.doikki.videoplayer.player.VideoView;

public class SuperDlnaActivity extends AppCompatActivity {
    /**
     * Reposts itself every 550 ms while the activity is resumed. When the panel is visible and the
     * status begins with waitingText, it rewrites the status as waitingText plus dotCount middle
     * dots, cycling 0, 1, 2, 3, 0. Any other status is left as is, but the timer keeps running.
     */
    public final Runnable dotAnimator = new Runnable() {
        @Override
        public final void run() {
            if (SuperDlnaActivity.this.waitingView != null
                    && SuperDlnaActivity.this.waitingView.getVisibility() == View.VISIBLE
                    && SuperDlnaActivity.this.statusText != null
                    && SuperDlnaActivity.this.statusText.getText().toString().startsWith(SuperDlnaActivity.this.waitingText)) {
                final StringBuilder sb = new StringBuilder(SuperDlnaActivity.this.waitingText);
                for (int index = 0; index < SuperDlnaActivity.this.dotCount; ++index) {
                    sb.append('\u00b7');
                }
                SuperDlnaActivity.this.statusText.setText(sb);
                SuperDlnaActivity.this.dotCount = (SuperDlnaActivity.this.dotCount + 1) % 4;
            }
            SuperDlnaActivity.this.uiHandler.postDelayed(this, 550L);
        }
    };
    /**
     * Empty until onCreate loads the resource, which happens before onResume first posts
     * dotAnimator.
     */
    public String waitingText = "";
    public int dotCount;
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    public View moreButton;
    public View waitingView;
    public DlnaRadarView radarView;
    public TextView statusText;
    public SuperPlayerView player;
    public ImageView imageView;
    public MediaPlayer audioPlayer;
    public DlnaRendererService rendererService;
    public MediaItem currentItem;
    /**
     * The one handle RendererState keeps as its listener; service-side changes reach this activity
     * only through it.
     */
    public final ListenerToken listenerToken = new ListenerToken(this);
    public int defaultVolume = 100;
    public boolean isVisible;
    public boolean isActive;
    /** Set while code (not the user) changes the auto-start switch. */
    public boolean ignoreSwitchChange;
    /**
     * Callbacks arrive on the main thread, so the UI work below needs no posting of its own.
     */
    public final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public final void onServiceConnected(final ComponentName componentName, final IBinder binder) {
            // This cast works only because the service runs in this process and returns its
            // LocalBinder.
            final DlnaRendererService.LocalBinder localBinder = (DlnaRendererService.LocalBinder) binder;
            rendererService = localBinder.getService();
            final DlnaRendererService.RendererState rendererState = rendererService.rendererState;
            synchronized (rendererState) {
                synchronized (rendererState) {
                    // Setting the listener and reading current() under the state lock means a
                    // concurrent loadMedia either runs before, so its item is read here, or after,
                    // so it sees the listener. Either way, the item is delivered at least once.
                    rendererState.listener = SuperDlnaActivity.this.listenerToken;
                    final MediaItem current = rendererState.playlist.current();
                    if (current != null) {
                        SuperDlnaActivity.this.listenerToken.activity.runOnUiThread(new ItemNotifyRunnable(SuperDlnaActivity.this.listenerToken, current, 1));
                    }
                }
            }
            // An empty queue means the renderer holds nothing yet, so the item is taken from the
            // launch intent's extras, using the keys that launchCastScreen writes.
            final DlnaRendererService.RendererState state = SuperDlnaActivity.this.rendererService.rendererState;
            final MediaItem item;
            synchronized (state) {
                item = state.playlist.current();
            }
            if (item == null) {
                final Intent intent = SuperDlnaActivity.this.getIntent();
                final String source = intent == null ? null : intent.getStringExtra("uri");
                if (source != null) {
                    if (source.length() != 0) {
                        final MediaItem mediaItem = new MediaItem(source,
                                intent.getStringExtra("title"),
                                intent.getStringExtra("mime"),
                                intent.getStringExtra("metadata"));
                        if (rendererService != null) {
                            // autoPlay false keeps loadMedia from relaunching this screen; the
                            // item arrives through the listener registered above.
                            rendererService.rendererState.loadMedia(mediaItem, false);
                        } else {
                            SuperDlnaActivity.this.playMedia(mediaItem);
                        }
                    }
                }
            }
        }

        @Override
        public final void onServiceDisconnected(final ComponentName componentName) {
            // Null here makes the playback-completed branch show the finished message instead of
            // calling playNext.
            rendererService = null;
        }
    };

    /**
     * Hides the panel and stops the radar. The more button stays visible only when nothing fills
     * the screen: with no current item, or an item that is neither VIDEO nor IMAGE, it shows; with
     * VIDEO or IMAGE, it is hidden.
     */
    public static void hideWaiting(final SuperDlnaActivity activity) {
        if (activity.waitingView != null) {
            activity.waitingView.setVisibility(View.GONE);
            final boolean playerVisible = activity.currentItem != null
                    && (activity.currentItem.type == MediaItem.MediaType2.VIDEO
                    || activity.currentItem.type == MediaItem.MediaType2.IMAGE);
            activity.moreButton.setVisibility(playerVisible ? View.GONE : View.VISIBLE);
            final DlnaRadarView radar = activity.radarView;
            if (radar != null) {
                // Clearing running together with removing frameCallback stops the radar;
                // showWaiting restarts it only when running is false.
                radar.running = false;
                radar.removeCallbacks(radar.frameCallback);
            }
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setStatusBarColor(Color.BLACK);
        // Starting the service as well as binding keeps it alive after unbinding; onDestroy stops
        // it unless auto-start is on.
        DlnaRendererService.startRendererService(this);
        this.setContentView(R.layout.activity_super_dlna);
        this.moreButton = this.findViewById(R.id.super_dlna_more);
        this.player = this.findViewById(R.id.super_dlna_video);
        this.imageView = this.findViewById(R.id.super_dlna_image);
        ViewCompat.setOnApplyWindowInsetsListener(this.moreButton, new InsetsMarginListener(this));
        this.moreButton.requestApplyInsets();
        this.waitingView = this.findViewById(R.id.super_dlna_waiting);
        this.radarView = this.findViewById(R.id.super_dlna_radar);
        this.statusText = this.findViewById(R.id.super_dlna_status);
        this.moreButton.setOnClickListener(new DlnaAutoStartPopupListener(this));
        final TextView deviceText = this.findViewById(R.id.super_dlna_device);
        final TextView guideText = this.findViewById(R.id.super_dlna_guide_step3);
        // Loaded before the friendly-name texts, so dotAnimator has its prefix by the first
        // onResume.
        this.waitingText = this.getString(R.string.screen_cast_waiting);
        deviceText.setText(this.getString(R.string.screen_cast_local_device_name,
                DlnaRendererService.getFriendlyName(this)));
        guideText.setText(this.getString(R.string.screen_cast_guide_step3_select_device,
                DlnaRendererService.getFriendlyName(this)));
        // -1 shows the play-error message; 3, 6 and 7 hide the waiting panel; 5 is handled below.
        // Other states change nothing.
        this.player.setOnStateChangeListener(new VideoView.OnStateChangeListener() {
            @Override
            public final void onPlayStateChanged(final int state) {
                switch (state) {
                    case -1:
                        SuperDlnaActivity.this.showWaiting(SuperDlnaActivity.this.getString(R.string.screen_cast_play_error));
                        break;
                    case 3:
                    case 6:
                    case 7:
                        SuperDlnaActivity.hideWaiting(SuperDlnaActivity.this);
                        break;
                    // Without a bound service, the finished message shows directly. playNext also
                    // returns false when no item follows the current one.
                    case 5:
                        // Playback completed: advance the queue, or show the finished state
                        if (SuperDlnaActivity.this.rendererService == null || !SuperDlnaActivity.this.rendererService.rendererState.playNext()) {
                            SuperDlnaActivity.this.showWaiting(SuperDlnaActivity.this.getString(R.string.screen_cast_playback_finished));
                        }
                        break;
                }
            }

            @Override
            public final void onPlayerStateChanged(final int playerState) {
            }
        });
        // Keeps the display on for as long as this window is shown.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Children fade in and rise from 28 px, staggered 140 ms apart and each lasting 420 ms:
        // the first starts at 120 ms, the second at 260 ms and the third at 400 ms.
        if (this.waitingView instanceof LinearLayout) {
            final LinearLayout layout = (LinearLayout) this.waitingView;
            long startDelay = 120L;
            for (int index = 0; index < layout.getChildCount(); ++index) {
                final View child = layout.getChildAt(index);
                child.setAlpha(0.0f);
                child.setTranslationY(28.0f);
                child.animate().alpha(1.0f).translationY(0.0f).setStartDelay(startDelay).setDuration(420L).start();
                startDelay += 140L;
            }
        }
        // BIND_AUTO_CREATE would create the service if it were not already running;
        // onServiceConnected follows asynchronously.
        this.bindService(new Intent(this, DlnaRendererService.class), this.serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public final void onDestroy() {
        // Stopped first so no tick runs against a view hierarchy being torn down.
        this.uiHandler.removeCallbacks(this.dotAnimator);
        this.stopPlayback();
        // unbindService throws if this connection is not registered; that case is ignored so
        // teardown continues.
        try {
            this.unbindService(this.serviceConnection);
        } catch (final Exception e) {

        }
        // Because the activity has just unbound, stopping here ends the service. With auto-start
        // on, the renderer keeps running in the background.
        if (!DlnaRendererService.isAutoStartEnabled(this)) {
            this.stopService(new Intent(this, DlnaRendererService.class));
        }
        super.onDestroy();
    }

    @Override
    public final void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // Stored so that a later getIntent, as in onServiceConnected, sees the newest extras
        // rather than the launch ones.
        this.setIntent(intent);
        final String uri = intent == null ? null : intent.getStringExtra("uri");
        if (uri != null && uri.length() > 0) {
            this.playMedia(new MediaItem(uri,
                    intent.getStringExtra("title"),
                    intent.getStringExtra("mime"),
                    intent.getStringExtra("metadata")));
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Starts the dot cycle; onPause removes it, so it ticks only while the activity is
        // resumed.
        this.uiHandler.post(this.dotAnimator);
    }

    @Override
    public final void onPause() {
        this.uiHandler.removeCallbacks(this.dotAnimator);
        super.onPause();
    }

    public final int dpToPx(final int dp) {
        // Rounds to the nearest pixel. For example, 8 dp at density 2.75 gives 22 + 0.5, which
        // becomes 22; 3 dp gives 8.25 + 0.5 = 8.75, which becomes 8.
        return (int) (dp * this.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Ignores an empty uri. Otherwise it records the item as current before tearing down the old
     * player; the image task compares against currentItem to drop stale results. The item's type
     * then selects the image, audio or video path.
     */
    public final void playMedia(final MediaItem item) {
        final String title = item.title;
        final MediaItem.MediaType2 type = item.type;
        final String source = item.uri;
        if (source.length() == 0) {
            return;
        }
        this.currentItem = item;
        this.stopPlayback();
        // An image hides the video view; all other types hide the image view and use the video
        // view. Audio also keeps the waiting panel up as its display.
        this.player.setVisibility(type == MediaItem.MediaType2.IMAGE ? View.GONE : View.VISIBLE);
        this.imageView.setVisibility(type == MediaItem.MediaType2.IMAGE ? View.VISIBLE : View.GONE);
        if (type == MediaItem.MediaType2.IMAGE) {
            this.showWaiting(this.getString(R.string.screen_cast_receiving_image));
            // The bitmap is decoded on a background thread; onPostExecute runs on the main thread.
            new AsyncTask() {
                protected final Bitmap doInBackground(final Object[] params) {
                    try (final InputStream stream = new URL(item.uri).openStream()) {
                        return BitmapFactory.decodeStream(stream);
                    } catch (final Exception exception) {
                        return null;
                    }
                }

                protected final void onPostExecute(final Object result) {
                    // An identity check: if another playMedia started in the meantime, this result
                    // belongs to an old item and is discarded.
                    if (SuperDlnaActivity.this.currentItem != item) {
                        return;
                    }
                    final Bitmap bitmap = (Bitmap) result;
                    if (bitmap != null) {

                        SuperDlnaActivity.this.imageView.setImageBitmap(bitmap);
                        SuperDlnaActivity.hideWaiting(SuperDlnaActivity.this);
                    } else {
                        SuperDlnaActivity.this.showWaiting(SuperDlnaActivity.this.getString(R.string.screen_cast_image_load_failed));
                    }
                }
            }.execute(new Void[0]);
            return;
        }
        if (type == MediaItem.MediaType2.AUDIO) {
            // With no picture to show, audio uses the waiting panel as its display, showing the
            // title or the generic audio label when the title is empty.
            this.showWaiting(this.getString(R.string.screen_cast_now_playing_with_title,
                    title.length() == 0 ? this.getString(R.string.screen_cast_audio) : title));
            this.audioPlayer = new MediaPlayer();
            try {
                this.audioPlayer.setDataSource(source);
                this.audioPlayer.setOnPreparedListener(new AudioPreparedListener());
                this.audioPlayer.setOnCompletionListener(new DlnaCompletionListener(SuperDlnaActivity.this));
                this.audioPlayer.setOnErrorListener(new AudioErrorListener(SuperDlnaActivity.this));
                this.audioPlayer.prepareAsync();
            } catch (final Exception exception) {
                this.showWaiting(this.getString(R.string.screen_cast_media_load_failed));
            }
            return;
        }
        // A fresh controller is built for every video, carrying the title (or the generic
        // now-playing text) and the source.
        final String videoTitle = title.length() == 0 ? this.getString(R.string.screen_cast_now_playing) : title;
        final StandardVideoController controller = new StandardVideoController(this);
        controller.addDefaultControlComponent(videoTitle, false, source);
        this.player.setVideoController(controller);
        this.player.setUrl(source);
        this.player.start();
        // Shown after start; the state listener hides it once the player reports 3, 6 or 7.
        this.showWaiting(this.getString(R.string.screen_cast_receiving_video));
    }

    /**
     * A null or empty message falls back to waitingText, which dotAnimator then animates. dotCount
     * is reset so the dots restart from none.
     */
    public final void showWaiting(final String message) {
        // Null before onCreate has found the views; stopPlayback can reach here in that case.
        if (this.waitingView == null) {
            return;
        }
        this.moreButton.setVisibility(View.VISIBLE);
        this.waitingView.setVisibility(View.VISIBLE);
        if (message != null && message.length() > 0) {
            this.statusText.setText(message);
        } else {
            this.statusText.setText(this.waitingText);
        }
        this.dotCount = 0;
        final DlnaRadarView radar = this.radarView;
        // The running check avoids posting a second frame callback while the radar is already
        // animating.
        if (radar != null && !radar.running) {
            radar.running = true;
            radar.postOnAnimation(radar.frameCallback);
        }
    }

    /**
     * Releases both players and returns to the plain waiting panel. Called before each new item
     * and in onDestroy.
     */
    public final void stopPlayback() {
        if (this.audioPlayer != null) {
            try {
                // stop throws in states where stopping is not allowed, such as before preparation;
                // it is ignored so release still runs.
                this.audioPlayer.stop();
            } catch (final Exception exception) {

            }
            this.audioPlayer.release();
            // Cleared so the next call does not release the same player twice.
            this.audioPlayer = null;
        }
        if (this.player != null) {
            this.player.release();
        }
        this.showWaiting(null);
    }

    /**
     * Handle stored in RendererState.listener; service-side code uses its activity for
     * runOnUiThread. The package-private constructor limits its creation to this package.
     */
    public static final class ListenerToken {
        public final SuperDlnaActivity activity;

        ListenerToken(final SuperDlnaActivity activity) {
            this.activity = activity;
        }
    }
}
