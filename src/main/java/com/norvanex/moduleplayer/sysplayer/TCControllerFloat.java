/*
 * Draws the control layer of a floating player window and turns touches on it into window moves,
 * resizes and taps. Moves start from the window position stored under wmparams_x and wmparams_y
 * and go through dispatchPosition, which clamps them to the screen; resizes go to the host player
 * view with a flag marking the final step. setFloatDisplayMode picks which controls are visible,
 * and in compact mode the whole layer intercepts touches to drag the window. goMusic and quitMusic
 * switch to and from a small card, restoring a stored size on the way back. The three drag
 * handlers share one set of start coordinates, filled on each DOWN.
 */
package com.norvanex.moduleplayer.sysplayer;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.norvanex.moduleplayer.R;

import unnamed.FloatDisplayMode;
import unnamed.MmkvPrefs;
import unnamed.ScreenUtils;

/**
 * Controls overlay for the floating player window. Dragging moves the window through the callback,
 * the corner handle resizes it, and music mode swaps the shell for a small card. The callback must
 * be a FloatModeListener, since every handler casts it to that type.
 */
public class TCControllerFloat extends RelativeLayout {
    /**
     * Movement in raw pixels, on either axis, that turns a touch into a drag; below it the touch
     * counts as a tap. The amount is fixed and not scaled by screen density.
     */
    private static final int DRAG_THRESHOLD_PX = 12;

    public interface ControllerCallback {
        void onWindowMoved(int x, int y);

        void onDisplayModeChanged(FloatDisplayMode displayMode);

        void onFullScreenChanged(boolean isMax2Small);
    }

    // UI Views
    private CardView mShellCard;
    private CardView mMusicCard;
    private ImageView mCloseButton;
    private View mDragHandleContainer;
    private ImageView mResizeHandle;
    private TextView mDragHint;

    // State
    private boolean isMusic;
    /**
     * Latched true once a music-card touch passes the threshold, so the rest of that sequence
     * keeps moving the window and its UP is not taken as a click.
     */
    private boolean mMusicDragging;
    /**
     * Set on DOWN when the touch should stay with the child views and cleared on UP or CANCEL;
     * onInterceptTouchEvent reads it for every event in between.
     */
    private boolean mKeepChildTouchSequence;
    /**
     * Start of the current drag, shared by handleDrag, handleMusicDrag and handleMinimalDrag: the
     * raw screen touch point here plus the stored window position below, all filled on DOWN.
     */
    private float mDragStartRawX;
    private float mDragStartRawY;
    private int mDragStartWindowX;
    private int mDragStartWindowY;
    /**
     * Start touch point and view size of the current resize; each MOVE measures from these rather
     * than from the previous event, so rounding does not build up.
     */
    private float mResizeStartRawX;
    private float mResizeStartRawY;
    private int mResizeStartWidth;
    private int mResizeStartHeight;
    private FloatDisplayMode mFloatDisplayMode = FloatDisplayMode.FULL;
    
    // References
    private ControllerCallback mControllerCallback;
    private final SuperPlayerView mSuperPlayerView;

    // --- TOUCH INTERCEPTION LOGIC ---
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Checked first, so in full and mid mode no event of a sequence is intercepted, even if
        // the mode changes mid-touch.
        if (shouldKeepTouchWithChild(event)) {
            return false;
        }

        // Compact mode takes every touch except those on the close button and routes them to
        // onTouchEvent and handleMinimalDrag; touches on the close button stay with it.
        if (mFloatDisplayMode == FloatDisplayMode.COMPACT && !isMusic) {
            return !isTouchInside(event, mCloseButton);
        }
        return super.onInterceptTouchEvent(event);
    }

    /**
     * In compact mode (outside music mode) the whole view drags the window,
     * and a tap shows the player controls.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Clears the keep flag here as well, because once a sequence is intercepted its later
        // events, including UP or CANCEL, arrive here rather than in onInterceptTouchEvent.
        clearChildTouchSequenceOnEnd(event);

        if (mFloatDisplayMode == FloatDisplayMode.COMPACT && !isMusic) {
            return handleMinimalDrag(event);
        }
        return super.onTouchEvent(event);
    }

    /**
     * Outside compact and music mode, a touch sequence that starts with DOWN
     * is left to the child views until UP or CANCEL.
     */
    private boolean shouldKeepTouchWithChild(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mKeepChildTouchSequence = mFloatDisplayMode != FloatDisplayMode.COMPACT && !isMusic;
        }

        // The flag is read before it is cleared, so the UP or CANCEL that ends a kept sequence is
        // itself still left to the child.
        boolean shouldKeepTouch = mKeepChildTouchSequence;
        clearChildTouchSequenceOnEnd(event);
        return shouldKeepTouch;
    }

    private void clearChildTouchSequenceOnEnd(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mKeepChildTouchSequence = false;
        }
    }

    // --- INITIALIZATION ---
    public TCControllerFloat(Context context, SuperPlayerView superPlayerView) {
        this(context, null, superPlayerView);
    }
    /**
     * These constructors pass no player view, so a tap in compact mode cannot show the media
     * controller; defStyleAttr is not passed on.
     */
    public TCControllerFloat(Context context, AttributeSet attrs, int defStyleAttr) { this(context, attrs, null); }
    public TCControllerFloat(Context context, AttributeSet attrs) { this(context, attrs, null); }
    public TCControllerFloat(Context context) { this(context, null, null); }
    
    private TCControllerFloat(Context context, AttributeSet attrs, SuperPlayerView superPlayerView) {
        super(context, attrs);
        this.mSuperPlayerView = superPlayerView;
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.vod_controller_float, this, true);
        mShellCard = findViewById(R.id.shell_card);
        mMusicCard = findViewById(R.id.iv_full);
        mCloseButton = findViewById(R.id.iv_close2);
        mResizeHandle = findViewById(R.id.iv_size);
        mDragHint = findViewById(R.id.tv_record);
        View dragHandle = findViewById(R.id.iv_ctrol);
        // The whole parent, not just the handle image, is hidden or shown by setFloatDisplayMode.
        mDragHandleContainer = (View) dragHandle.getParent(); // Get its parent container

        // The hint shows until the first drag or resize; hideHint then stores false under this
        // key, so it stays hidden on later inflations.
        boolean isVideoFloatyTutorialShowOnce = MmkvPrefs.getBoolean("VIDEOFLOATYINDAOv2", true);
        mDragHint.setVisibility(isVideoFloatyTutorialShowOnce?View.VISIBLE:View.GONE);

        mCloseButton.setOnClickListener(v -> clickClose(false));
        mCloseButton.setOnLongClickListener(v -> { clickClose(true); return true; });
        mMusicCard.setOnClickListener(v -> quitMusic());
        mMusicCard.setOnTouchListener((v, event) -> handleMusicDrag(v, event));
        dragHandle.setOnTouchListener((v, event) -> handleDrag(event));
        mResizeHandle.setOnTouchListener((v, event) -> handleResize(event));
        setFloatDisplayMode(FloatDisplayMode.FULL);
    }

    // --- DRAG & RESIZE HANDLERS ---
    private boolean handleDrag(MotionEvent event) {
        if (mControllerCallback == null) return true;
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            hideHint();
            mDragStartRawX = event.getRawX();
            mDragStartRawY = event.getRawY();
            // The start position comes from the stored prefs rather than from the view, defaulting
            // to 0, so a drag begins from whatever was last saved under these keys.
            mDragStartWindowX = MmkvPrefs.getInt(0, "wmparams_x");
            mDragStartWindowY = MmkvPrefs.getInt(0, "wmparams_y");
            return true;
        } else if (action == MotionEvent.ACTION_MOVE) {
            // Position is start window position plus total finger offset: a window at (100, 300)
            // with the finger moved by (+40, -25) goes to (140, 275) before clamping.
            dispatchPosition(
                    mDragStartWindowX + (int) (event.getRawX() - mDragStartRawX),
                    mDragStartWindowY + (int) (event.getRawY() - mDragStartRawY)
            );
            return true;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            return true;
        }
        return false;
    }

    private boolean handleResize(MotionEvent event) {
        if (mControllerCallback == null) return true;
        int action = event.getActionMasked();

        if (action == MotionEvent.ACTION_DOWN) {
            hideHint();
            mResizeStartRawX = event.getRawX();
            mResizeStartRawY = event.getRawY();
            mResizeStartWidth = getWidth();
            mResizeStartHeight = getHeight();
            return true;
        } else if (action == MotionEvent.ACTION_MOVE) {
            // New size is start size plus finger offset since DOWN: a 400x225 view dragged by
            // (+50, +30) asks for 450x255.
            int newW = mResizeStartWidth + (int) (event.getRawX() - mResizeStartRawX);
            int newH = mResizeStartHeight + (int) (event.getRawY() - mResizeStartRawY);
            ((FloatModeListener) mControllerCallback).superPlayerView.updateViewSizwScreen(newW, newH, false); // false = not final
            return true;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // On UP or CANCEL, pass the final size.
            int finalW = mResizeStartWidth + (int) (event.getRawX() - mResizeStartRawX);
            int finalH = mResizeStartHeight + (int) (event.getRawY() - mResizeStartRawY);
            ((FloatModeListener) mControllerCallback).superPlayerView.updateViewSizwScreen(finalW, finalH, true); // true = final
            return true;
        }
        return false;
    }

    private boolean handleMusicDrag(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mMusicDragging = false;
                // DOWN goes to handleDrag so the start point is recorded, even though the window
                // only moves once the threshold is passed.
                return handleDrag(event);

            case MotionEvent.ACTION_MOVE:
                // Either axis reaching 12 px latches dragging for the rest of the sequence; moving
                // back toward the start does not turn it back into a tap.
                if (Math.abs(event.getRawX() - mDragStartRawX) >= DRAG_THRESHOLD_PX
                        || Math.abs(event.getRawY() - mDragStartRawY) >= DRAG_THRESHOLD_PX) {
                    mMusicDragging = true;
                }
                if (mMusicDragging) {
                    return handleDrag(event);
                }
                return true;

            case MotionEvent.ACTION_UP:
                // A tap is an UP with no latched drag and still within 12 px; performClick fires
                // the card's click listener, which calls quitMusic.
                if (!mMusicDragging
                        && Math.abs(event.getRawX() - mDragStartRawX) < DRAG_THRESHOLD_PX
                        && Math.abs(event.getRawY() - mDragStartRawY) < DRAG_THRESHOLD_PX) {
                    view.performClick();
                }
                mMusicDragging = false;
                return true;

            case MotionEvent.ACTION_CANCEL:
                mMusicDragging = false;
                return true;
        }
        return true;
    }

    private boolean handleMinimalDrag(MotionEvent event) {
        if (mControllerCallback == null) return true;

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A tap or a short movement reveals the player controls.
                mDragStartRawX = event.getRawX();
                mDragStartRawY = event.getRawY();
                mDragStartWindowX = MmkvPrefs.getInt(0, "wmparams_x");
                mDragStartWindowY = MmkvPrefs.getInt(0, "wmparams_y");
                return true;

            case MotionEvent.ACTION_MOVE:
                // Movements below the threshold do not move the window.
                int deltaX = (int) (event.getRawX() - mDragStartRawX);
                int deltaY = (int) (event.getRawY() - mDragStartRawY);
                // Unlike the music card there is no latch: each MOVE is judged only against the
                // DOWN point.
                if (Math.abs(deltaX) >= DRAG_THRESHOLD_PX || Math.abs(deltaY) >= DRAG_THRESHOLD_PX) {
                    dispatchPosition(mDragStartWindowX + deltaX, mDragStartWindowY + deltaY);
                }
                return true;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // UP and CANCEL are handled alike: ending within 12 px of the DOWN point on both
                // axes counts as a tap and shows the controller, even after a drag that came back
                // near its start.
                if (Math.abs(event.getRawX() - mDragStartRawX) < DRAG_THRESHOLD_PX
                        && Math.abs(event.getRawY() - mDragStartRawY) < DRAG_THRESHOLD_PX
                        && mSuperPlayerView != null
                        && mSuperPlayerView.getMediaController() != null) {
                    mSuperPlayerView.getMediaController().show();
                }
                return true;
        }
        return false;
    }
    
    // --- HELPER METHODS ---


    private void dispatchPosition(int rawX, int rawY) {
        // The largest allowed origin keeps the whole view on screen, and Math.max with 0 keeps it
        // from going negative when the view is larger than the screen. Screen width 1080 and view
        // width 400 give maxX 680, so x = 900 becomes 680 and x = -20 becomes 0.
        int maxX = Math.max(0, ScreenUtils.getScreenWidth(getContext()) - getWidth());
        // Casts the context to Activity, so this view has to be created with an Activity context.
        int maxY = Math.max(0, ScreenUtils.getFullScreenHeight((Activity) getContext()) - getHeight());
        int clampedX = Math.max(0, Math.min(rawX, maxX));
        int clampedY = Math.max(0, Math.min(rawY, maxY));
        ((FloatModeListener) mControllerCallback).updatePosition(clampedX, clampedY);
    }

    private void hideHint() {
        if (mDragHint.getVisibility() == View.VISIBLE) {
            MmkvPrefs.putBoolean("VIDEOFLOATYINDAOv2", false);
            mDragHint.setVisibility(View.GONE);
        }
    }

    private boolean isTouchInside(MotionEvent event, View v) {
        // A missing or non-visible view never counts as hit; bounds are compared in raw screen
        // coordinates with the edges included.
        if (v == null || v.getVisibility() != VISIBLE) return false;
        int[] loc = new int[2];
        v.getLocationOnScreen(loc);
        float rawX = event.getRawX();
        float rawY = event.getRawY();
        return rawX >= loc[0] && rawX <= loc[0] + v.getWidth() &&
               rawY >= loc[1] && rawY <= loc[1] + v.getHeight();
    }

    public void clickClose(boolean islongclick) {
        // With nothing stored, a tap yields 0 and a long press yields 1; only the boolean action
        // != 0 reaches the host.
        int action = islongclick?
                MmkvPrefs.getInt(1, "VIDEOCLOSEONLONGTAP"):
                MmkvPrefs.getInt(0, "VIDEOCLOSEONTAP");
        if (mControllerCallback != null) {
            ((FloatModeListener) mControllerCallback).onCloseClick(action != 0);
        }
    }

    private void quitMusic() {
        // isMusic is cleared first, because setFloatDisplayMode below hides every control while it
        // is true.
        this.isMusic = false;
        mMusicCard.setVisibility(GONE);
        mShellCard.setVisibility(VISIBLE);
        // Restores the last stored window size, 200x100 if none was saved; the false flag marks it
        // as not final.
        int savedWidth = MmkvPrefs.getInt(200, "wmparams_widthv3v");
        int savedHeight = MmkvPrefs.getInt(100, "wmparams_heightv3v");
        
        if (mControllerCallback != null) {
            ((FloatModeListener) mControllerCallback).superPlayerView.updateViewSizwScreen(savedWidth, savedHeight, false);
        }
        // Restore the current display mode.
        setFloatDisplayMode(mFloatDisplayMode);
    }

    public void goMusic() {
        this.isMusic = true;
        mShellCard.setVisibility(GONE);
        mMusicCard.setVisibility(VISIBLE);
        if (mControllerCallback != null) {
            // The music card is a 50 dp square converted to pixels; quitMusic later reads the full
            // size back from its stored keys.
            int musicSize = ScreenUtils.dpToPx(50.0F);
            ((FloatModeListener) mControllerCallback).superPlayerView.updateViewSizwScreen(musicSize, musicSize, false);
        }
    }

    public void setCallback(ControllerCallback controllerCallback){
        // May be null; the handlers that need it then consume events without acting, and
        // clickClose does nothing.
        this.mControllerCallback = controllerCallback;
    }
    public void setFloatDisplayMode(FloatDisplayMode floatDisplayMode) {
        // Null falls back to FULL. The mode is stored even in music mode, so quitMusic can apply
        // it again later.
        if (floatDisplayMode == null) {
            floatDisplayMode = FloatDisplayMode.FULL;
        }
        this.mFloatDisplayMode = floatDisplayMode;
        if (isMusic) {
            mCloseButton.setVisibility(View.GONE);
            mDragHandleContainer.setVisibility(View.GONE);
            mResizeHandle.setVisibility(View.GONE);
            return;
        }
        switch (mFloatDisplayMode) {
            // FULL shows drag and resize but no close; MID swaps resize for close; every other
            // mode, compact included, leaves only the close button.
            case FULL:
                mDragHandleContainer.setVisibility(View.VISIBLE);
                mCloseButton.setVisibility(View.GONE);
                mResizeHandle.setVisibility(View.VISIBLE);
                break;
            case MID:
                mDragHandleContainer.setVisibility(View.VISIBLE);
                mCloseButton.setVisibility(View.VISIBLE);
                mResizeHandle.setVisibility(View.GONE);
                break;
            default:
                mDragHandleContainer.setVisibility(View.GONE);
                mCloseButton.setVisibility(View.VISIBLE);
                mResizeHandle.setVisibility(View.GONE);
                break;
        }
    }

    public boolean isMusic() {
        return isMusic;
    }

}
