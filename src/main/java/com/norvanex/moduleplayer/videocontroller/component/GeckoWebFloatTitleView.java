/*
 * Draws the title bar of a floating video player shown over a web page, and turns its buttons into
 * actions on the player. The buttons are close, casting, music mode, play-together, playback speed
 * and an auto-popup switch. The constructor inflates the layout and wires every listener. attach
 * then supplies the ControlWrapper that most actions drive, and refreshes the speed label and the
 * switch. Player callbacks keep the bar's visibility, padding and speed menu in step with
 * playback, and close requests go out through a FloatTitleCallback set by the host.
 */
package com.norvanex.moduleplayer.videocontroller.component;

import settings.SettingsStore;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.norvanex.modulebase.events.PowerBean;
import com.norvanex.modulecomom.ShareActions;
import com.norvanex.modulefunc.utils.BrowserConfig;
import com.norvanex.moduleplayer.R;

import unnamed.UserSession;
import ui.browser.BrowserView;
import unnamed.PowerDao;
import app.web.DensityUtil;
import app.web.GlobalConfig;
import app.web.ToastUtil;
import app.web.UrlUtils;

import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.util.PlayerUtils;

public class GeckoWebFloatTitleView extends FrameLayout implements IControlComponent, View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Package-private so PlayTogetherClickListener can pause playback through it; it stays null
     * until attach runs.
     */
    ControlWrapper mControlWrapper;

    /**
     * Set by setUrl, then passed to the casting share flow and to the play-together resolver.
     */
    String mUrl;

    private TextView mSpeedText;
    private LinearLayout mSpeedMenuWrapper;
    private LinearLayout mSpeedContainer;
    private ImageView mCloseButton;
    private ImageView mDlnaButton;
    private ImageView mMusicButton;
    private View mAutoContainer;
    private SwitchCompat mAutoSwitch;
    /**
     * When null, a close tap does nothing and a long press on close returns false, so that press
     * is not consumed.
     */
    private FloatTitleCallback mCallback;

    public GeckoWebFloatTitleView(Context context) {
        this(context, null);
    }

    public GeckoWebFloatTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GeckoWebFloatTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Inflating with attachToRoot true makes the children findable through this view's own
     * findViewById, so every field below is non-null once the constructor returns.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.dkplayer_layout_float_gecko_title_view, this, true);

        mSpeedText = findViewById(R.id.tv_speed);
        mSpeedMenuWrapper = findViewById(R.id.ll_speed_menu_wrapper);
        mSpeedContainer = findViewById(R.id.ll_speed_container);
        mCloseButton = findViewById(R.id.iv_close);
        mDlnaButton = findViewById(R.id.iv_dlna);
        mMusicButton = findViewById(R.id.iv_music);
        mAutoContainer = findViewById(R.id.auto_container);
        mAutoSwitch = findViewById(R.id.switch_auto);

        mSpeedText.setOnClickListener(this);
        mCloseButton.setOnClickListener(this);
        // A long press asks for a forced close (force true), while a plain tap sends false.
        mCloseButton.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mCallback != null) {
                    mCallback.onCloseRequested(true);
                    return true;
                }
                return false;
            }
        });
        // UserSession decides visibility only: the button is hidden when there is no current user,
        // but its listener is still attached.
        ImageView mTvRoom = findViewById(R.id.tv_room);
        if (UserSession.getCurrentUser() == null) {
            mTvRoom.setVisibility(GONE);
        }
        mTvRoom.setOnClickListener(new PlayTogetherClickListener(this));
        mDlnaButton.setOnClickListener(this);
        mMusicButton.setOnClickListener(this);
        // A long press enters music mode and also pauses playback, while a tap enters it without
        // pausing.
        mMusicButton.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return goMusicMode(true);
            }
        });
        mAutoSwitch.setOnCheckedChangeListener(this);
    }

    @Override
    public void attach(ControlWrapper controlWrapper) {
        mControlWrapper = controlWrapper;
        updateSpeedText();
        syncAutoPopupState();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
        // Visibility changes, and the animation starts, only when the state actually differs, so
        // repeated show or hide calls don't restart the animation.
        if (isVisible) {
            if (getVisibility() != View.VISIBLE) {
                setVisibility(View.VISIBLE);
                if (anim != null) {
                    startAnimation(anim);
                }
            }
        } else {
            // Hiding the bar also closes the speed menu, so it never comes back already open.
            showSpeedMenu(false);
            if (getVisibility() != GONE) {
                setVisibility(GONE);
                if (anim != null) {
                    startAnimation(anim);
                }
            }
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
        // Padding grows by the cutout height on the left for landscape and on the right for
        // reverse landscape. For example, a 24px cutout in landscape gives a left padding of
        // dpToPx(16) + 24, and other orientations keep the base values. This runs only after
        // attach and on devices that report a cutout, and any exception is swallowed.
        try {
            if (mControlWrapper != null) {
                Activity activity = PlayerUtils.scanForActivity(getContext());
                if (activity != null && mControlWrapper.hasCutout()) {
                    int requestedOrientation = activity.getRequestedOrientation();
                    int cutout = mControlWrapper.getCutoutHeight();
                    int paddingLeft = DensityUtil.dpToPx(16f);
                    int paddingTop = DensityUtil.dpToPx(26f);
                    int paddingRight = DensityUtil.dpToPx(16f);
                    int paddingBottom = DensityUtil.dpToPx(12f);
                    if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                        paddingLeft += cutout;
                    } else if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                        paddingRight += cutout;
                    }
                    findViewById(R.id.title_container).setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
                }
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onPlayStateChanged(int playState) {
        // Idle, error and completed states close the speed menu, and all other states leave it as
        // it is.
        switch (playState) {
            case VideoView.STATE_IDLE:
            case VideoView.STATE_ERROR:
            case VideoView.STATE_PLAYBACK_COMPLETED:
                showSpeedMenu(false);
                break;
            case VideoView.STATE_PLAYING:
            case VideoView.STATE_PAUSED:
            case VideoView.STATE_BUFFERED:
            default:
                break;
        }
    }

    @Override
    public void setProgress(int duration, int position) {
        updateSpeedText();
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
        // Locking hides the whole bar and closes the menu, and unlocking shows the bar again with
        // the menu still closed.
        if (isLocked) {
            setVisibility(GONE);
            showSpeedMenu(false);
        } else {
            setVisibility(VISIBLE);
        }
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_speed) {
            // Opens the menu only when it is GONE, and any other visibility closes it.
            showSpeedMenu(mSpeedMenuWrapper.getVisibility() == View.GONE);
        } else if (id == R.id.iv_close) {
            if (mCallback != null) {
                mCallback.onCloseRequested(false);
            }
        } else if (id == R.id.iv_dlna) {
            openDlnaPanel();
        } else if (id == R.id.iv_music) {
            goMusicMode(false);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only user toggles are handled; programmatic setChecked calls are ignored
        if (buttonView.isPressed()) {
            Context context = getContext();
            if (context instanceof BrowserView) {
                // Stores a record keyed by the page's host, passing the host as both the second
                // and third arguments: 0 when the user turns the switch on, 1 when it is turned
                // off. Turning it off also shows a toast and asks for a non-forced close.
                String host2 = UrlUtils.getHost2(((BrowserView) context).getCurrentUrl());
                PowerDao.saveRecord(isChecked ? 0 : 1, host2, host2, "PACE");
                if (!isChecked) {
                    ToastUtil.show(getContext().getString(R.string.webpage_close_supervideo));
                    if (mCallback != null) {
                        mCallback.onCloseRequested(false);
                    }
                }
            }
        }
    }

    /**
     * The goMusic setting is written before the wrapper check, so it is stored even when this
     * returns false. When an activity is found and the player isn't already tiny, this forces
     * portrait and leaves full screen before going tiny; otherwise it only calls startTinyScreen.
     * The return value doubles as the long-press consumed flag.
     */
    private boolean goMusicMode(boolean autoPause) {
        Activity activity = PlayerUtils.scanForActivity(getContext());
        SettingsStore.putBoolean("goMusic", true);
        if (mControlWrapper == null) {
            return false;
        }
        if (activity != null && !mControlWrapper.isTinyScreen()) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mControlWrapper.stopFullScreen();
            mControlWrapper.startTinyScreen();
        } else {
            mControlWrapper.startTinyScreen();
        }
        mControlWrapper.hide();
        if (autoPause) {
            mControlWrapper.pause();
        }
        return true;
    }

    /**
     * Needs both an activity and a wrapper. It pauses first, then hands mUrl to ShareActions with
     * two empty strings, casting the activity to AppCompatActivity.
     */
    private void openDlnaPanel() {
        Activity activity = PlayerUtils.scanForActivity(getContext());
        if (activity != null && mControlWrapper != null) {
            mControlWrapper.pause();
            ShareActions shareActions = new ShareActions();
            shareActions.fetchAndHandle((AppCompatActivity) activity, mUrl, "", "");
        }
    }

    /**
     * The switch shows only for a BrowserView context whose auto-small setting isn't 2, and it is
     * checked unless the host's auto-play status is deny. The listener is detached around
     * setChecked so this sync never reaches onCheckedChanged, and any exception hides the
     * container.
     */
    private void syncAutoPopupState() {
        try {
            Context context = getContext();
            if (context instanceof BrowserView && BrowserConfig.getInstance().getAutoSmall() != 2) {
                boolean checked = PowerDao.findOrCreate(UrlUtils.getHost2(((BrowserView) context).getCurrentUrl())).getAutoPlay() != PowerBean.Status.deny;
                mAutoContainer.setVisibility(VISIBLE);
                mAutoSwitch.setOnCheckedChangeListener(null);
                mAutoSwitch.setChecked(checked);
                mAutoSwitch.setOnCheckedChangeListener(this);
            } else {
                mAutoContainer.setVisibility(GONE);
            }
        } catch (Exception ignored) {
            mAutoContainer.setVisibility(GONE);
        }
    }

    /**
     * Prefers the player's live speed and falls back to the saved GlobalConfig zoom before attach.
     * For example, a speed of 1.5f shows as "x1.5".
     */
    private void updateSpeedText() {
        if (mSpeedText == null) {
            return;
        }
        float savedZoom = GlobalConfig.getInstance().getZoom();
        float speed = mControlWrapper != null ? mControlWrapper.getSpeed() : savedZoom;
        mSpeedText.setText("x" + speed);
    }

    private void showSpeedMenu(boolean show) {
        if (show) {
            initSpeedItems();
            mSpeedMenuWrapper.setVisibility(VISIBLE);
        } else {
            mSpeedMenuWrapper.setVisibility(GONE);
        }
    }

    /**
     * Views are built once, and later opens only refresh the highlight. Each label is parsed by
     * stripping "x", so "1.25x" becomes 1.25f, and that value is captured for the click. A click
     * applies the speed to the player if one is attached, saves it as the zoom, refreshes the
     * label and highlight, then closes the menu.
     */
    private void initSpeedItems() {
        if (mSpeedContainer.getChildCount() != 0) {
            refreshSpeedItemSelection();
            return;
        }
        String[] speeds = {"0.5x", "0.75x", "1.0x", "1.25x", "1.5x", "1.75x", "2.0x", "2.5x", "3.0x", "4.0x"};
        for (String item : speeds) {
            float value = Float.parseFloat(item.replace("x", ""));
            TextView textView = new TextView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(params);
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(0, DensityUtil.dpToPx(6f), 0, DensityUtil.dpToPx(6f));
            textView.setTextSize(11f);
            textView.setTypeface(null, Typeface.BOLD);
            textView.setText(item);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mControlWrapper != null) {
                        mControlWrapper.setSpeed(value);
                    }
                    GlobalConfig.getInstance().setZoom(value);
                    updateSpeedText();
                    refreshSpeedItemSelection();
                    showSpeedMenu(false);
                }
            });
            mSpeedContainer.addView(textView);
        }
        refreshSpeedItemSelection();
    }

    private void refreshSpeedItemSelection() {
        // Uses 1.0 when no wrapper is attached. Labels are parsed back from their text, so they
        // must stay in the form number plus "x". The 0.01 tolerance absorbs float error, so a
        // current speed of 1.25f highlights the "1.25x" item.
        float currentSpeed = mControlWrapper != null ? mControlWrapper.getSpeed() : 1.0f;
        boolean selected;
        for (int i = 0; i < mSpeedContainer.getChildCount(); i++) {
            View child = mSpeedContainer.getChildAt(i);
            if (child instanceof TextView) {
                TextView textView = (TextView) child;
                float speed = Float.parseFloat(textView.getText().toString().replace("x", ""));
                selected = Math.abs(speed - currentSpeed) < 0.01f;
                textView.setTextColor(selected ? Color.parseColor("#3354F4") : Color.parseColor("#B3FFFFFF"));
                textView.setBackgroundColor(selected ? Color.parseColor("#1AFFFFFF") : Color.parseColor("#00000000"));
            }
        }
    }

    /**
     * Bounds come from getLocationOnScreen, so x and y must be screen coordinates, such as raw
     * touch positions. Edges count as inside, and a null or non-visible view never matches.
     */
    private boolean isTouchInside(float x, float y, View view) {
        if (view == null || view.getVisibility() != VISIBLE) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left + view.getWidth();
        int bottom = top + view.getHeight();

        return x >= left && x <= right && y >= top && y <= bottom;
    }

    /**
     * True over the title container or the open speed menu, which lets a caller decide whether a
     * touch belongs to this bar.
     */
    public boolean isTouchInInteractiveArea(float x, float y) {
        return isTouchInside(x, y, findViewById(R.id.title_container)) || isTouchInside(x, y, mSpeedMenuWrapper);
    }

    public void setCallback(FloatTitleCallback callback) {
        mCallback = callback;
    }

    /**
     * force is true only from a long press on close; a tap on close and turning the auto switch
     * off both send false.
     */
    public interface FloatTitleCallback {
        void onCloseRequested(boolean force);
    }
}
