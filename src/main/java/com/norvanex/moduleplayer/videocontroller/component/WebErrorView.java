/*
 * Error overlay for the video player, driven by play-state callbacks from the ControlWrapper it is
 * attached to. On the first error since the last idle state it quietly schedules a replay and
 * stays hidden. On the second it also posts a PLAYERHEADER event and shows itself, and on later
 * errors it only shows itself. Each time it becomes visible, a pool thread copies the host
 * BrowserView's input events and fills the list of alternative videos on the UI thread. Its
 * buttons retry, remove the play view (optionally marking it for the block list) or switch to the
 * web page, and its touch dispatch keeps the parent from intercepting until the finger passes the
 * touch slop.
 */
package com.norvanex.moduleplayer.videocontroller.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ui.browser.BrowserView;

import com.pelvivel.thread.GeekThreadPools;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulebase.events.RemovePlayViewEvent;
import com.norvanex.modulebase.events.UpdateInputEvent;
import com.norvanex.modulebase.globalvariable.BaseApplication;
import com.norvanex.moduleplayer.R;
import com.norvanex.moduleplayer.adapter.VideoLeftdapter;

import unnamed.EventDispatcher;

import java.util.ArrayList;

import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.player.VideoView;

public class WebErrorView extends LinearLayout implements IControlComponent {

    /**
     * Set in attach; the retry button and the delayed replay dereference it, so attach must run
     * before any error state or click.
     */
    private ControlWrapper mControlWrapper;
    /**
     * Errors seen since the last STATE_IDLE: 0 means schedule a silent replay, 1 means post the
     * header event and show, 2 or more means just show.
     */
    int errorcount;
    /**
     * Page URL from setUrl; while it is null or empty the go-web button does nothing.
     */
    private String mFrompage;
    ListView lv_video;
    /**
     * Shown only when the list holds more than one entry.
     */
    TextView tv_change;

    public WebErrorView(@NonNull Context context) {
        this(context, null);
    }

    public WebErrorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
        View.inflate(getContext(), R.layout.dkplayer_layout_web_error_view, this);
        lv_video = findViewById(R.id.lv_video);
        // Casts the adapter to VideoLeftdapter and the context to BrowserView, so this view must
        // be hosted directly by a BrowserView for item clicks to work.
        lv_video.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final UpdateInputEvent inputEvent = ((VideoLeftdapter) lv_video.getAdapter()).getItem(position);
                ((BrowserView) getContext()).showMessage(inputEvent.Url, 0);
            }
        });
        tv_change = findViewById(R.id.tv_change);

        // Removes the play view and marks the removal for the block list, unlike the go-web path,
        // which posts the same event unmarked.
        findViewById(R.id.status_nothis).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                RemovePlayViewEvent removePlayViewEvent = new RemovePlayViewEvent(true);
                removePlayViewEvent.markInblockList();
                EventDispatcher.getInstance().post(removePlayViewEvent);
            }
        });

        // Hides the overlay first, then asks the player to replay.
        findViewById(R.id.status_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                WebErrorView.this.setVisibility(GONE);
                mControlWrapper.replay(false);
            }
        });

        findViewById(R.id.status_goweb).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(mFrompage)) {
                    // With the UC core active, a sticky CHANGECORE event is posted instead of
                    // removing the play view.
                    if (BaseApplication.getAppContext().isUcCore()) {
                        EventDispatcher.getInstance().postSticky(new HomeActivityEvent(HomeActivityEvent.Type.CHANGECORE, ""));
                    } else {
                        RemovePlayViewEvent removePlayViewEvent = new RemovePlayViewEvent(true);
                        EventDispatcher.getInstance().post(removePlayViewEvent);
                    }
                }
            }
        });
        // A clickable view consumes touches, so taps on the overlay do not fall through to the
        // player beneath.
        setClickable(true);
        errorcount = 0;
    }

    /**
     * Performs the same setup as the two-argument constructor, with defStyleAttr passed to super;
     * keep the two in step when editing.
     */
    public WebErrorView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVisibility(GONE);
        View.inflate(getContext(), R.layout.dkplayer_layout_web_error_view, this);
        lv_video = findViewById(R.id.lv_video);
        lv_video.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final UpdateInputEvent inputEvent = ((VideoLeftdapter) lv_video.getAdapter()).getItem(position);
                ((BrowserView) getContext()).showMessage(inputEvent.Url, 0);
            }
        });
        tv_change = findViewById(R.id.tv_change);

        findViewById(R.id.status_nothis).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                RemovePlayViewEvent removePlayViewEvent = new RemovePlayViewEvent(true);
                removePlayViewEvent.markInblockList();
                EventDispatcher.getInstance().post(removePlayViewEvent);
            }
        });

        findViewById(R.id.status_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                WebErrorView.this.setVisibility(GONE);
                mControlWrapper.replay(false);
            }
        });
        findViewById(R.id.status_goweb).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(mFrompage)) {
                    if (BaseApplication.getAppContext().isUcCore()) {
                        EventDispatcher.getInstance().postSticky(new HomeActivityEvent(HomeActivityEvent.Type.CHANGECORE, ""));
                    } else {
                        RemovePlayViewEvent removePlayViewEvent = new RemovePlayViewEvent(true);
                        EventDispatcher.getInstance().post(removePlayViewEvent);
                    }
                }
            }
        });
        setClickable(true);
        errorcount = 0;
    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        mControlWrapper = controlWrapper;
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) { }

    @Override
    public void onPlayStateChanged(int playState) {
        switch (playState) {
            case VideoView.STATE_ERROR: {
                // The count rises only when the runnable fires 600 ms later, and this branch
                // returns before showing the overlay, so the first error stays invisible.
                if (errorcount < 1) {
                    com.norvanex.modulefunc.activitys.BaseApplication.getAppContext().getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mControlWrapper.replay(false);
                            errorcount++;
                        }
                    }, 600);
                    return;
                } else if (errorcount < 2) {
                    com.norvanex.modulefunc.activitys.BaseApplication.getAppContext().getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            EventDispatcher.getInstance().postSticky(new HomeActivityEvent(HomeActivityEvent.Type.PLAYERHEADER));
                        }
                    }, 600);
                    errorcount++;
                }
                bringToFront();
                setVisibility(VISIBLE);
                break;
            }
            // Idle resets the counter, so the next error again starts with a silent replay.
            case VideoView.STATE_IDLE: {
                setVisibility(GONE);
                errorcount = 0;
                break;
            }
        }
    }

    /**
     * Passed to each new VideoLeftdapter; setting it does not rebuild the current adapter until
     * the next refresh.
     */
    String mPlayUrl;

    @Override
    public void onPlayerStateChanged(int playerState) { }

    @Override
    public void onLockStateChanged(boolean isLocked) { }

    @Override
    public void setProgress(int duration, int position) { }

    /**
     * Every call with VISIBLE starts a refresh on a GeekThreadPools thread, even if the view was
     * already visible; hiding does not touch the list.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
                @Override
                public void run() {
                    freshPlayList();
                }
            });

        }
    }


    private float mDownX;
    private float mDownY;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                mDownX = ev.getX();
                mDownY = ev.getY();
                //将按下时的坐标存储
                getParent().requestDisallowInterceptTouchEvent(true);
                //通知父控件不要干扰
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // For example, if the scaled slop were 24 px, a 30 px horizontal drag would hand
                // interception back to the parent, while a 10 px wobble would not.
                float moveX = Math.abs(ev.getX() - mDownX);
                float moveY = Math.abs(ev.getY() - mDownY);

                //获取到距离差

                if (moveX > ViewConfiguration.get(getContext()).getScaledTouchSlop() || moveY > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    //滑动距离大于系统认定的滑动距离时交给父控件拦截

                    getParent().requestDisallowInterceptTouchEvent(false);

                }

                break;

            }
        }


        // The event is still dispatched normally to this view and its children; only the parent's
        // interception is adjusted.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Runs off the UI thread and returns quietly when the context is not a BrowserView or it has
     * no input events.
     */
    private void freshPlayList() {
        final Context context = getContext();
        if (!(context instanceof BrowserView)) return;
        BrowserView browserView = (BrowserView) context;
        final ArrayList<UpdateInputEvent> inputEvents = browserView.getInputEvents();
        if (inputEvents == null) return;
        // The adapter gets its own list, so later changes to the browser's list do not alter what
        // the ListView shows.
        ArrayList<UpdateInputEvent> inputEventsCopy = new ArrayList<UpdateInputEvent>(inputEvents);//引用copy新的不影响

        // Adapter and visibility changes touch views, so they are posted to the UI thread.
        browserView.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                lv_video.setAdapter(new VideoLeftdapter(context, inputEventsCopy, mPlayUrl));
                // One entry hides the change label; two or more show it, for example two input
                // events make tv_change visible.
                if (inputEventsCopy.size() > 1) {
                    tv_change.setVisibility(VISIBLE);
                } else {
                    tv_change.setVisibility(GONE);
                }
            }
        });

    }

    public void setPlayUrl(String url) {
        this.mPlayUrl = url;
    }

    /**
     * This URL only gates the go-web button; the play URL is set separately through setPlayUrl.
     */
    public void setUrl(String currentUrl) {
        this.mFrompage = currentUrl;
    }
}
