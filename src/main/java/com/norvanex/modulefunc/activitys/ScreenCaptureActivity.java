/*
 * Lets the user mark a region of the screen, either as a rectangle or free-form, over a
 * transparent window, and hands that selection to a CaptureHelper once the screen-capture result
 * arrives. onCreate wires the three controls. The mark-type button switches the marking mode,
 * tapping the mark view brings the controls back, and the capture-all button hides them and posts
 * an ActivityTask. The MediaProjectionManager is fetched on a pool thread. onActivityResult fills
 * a new CaptureHelper with the result intent, result code, selection and path, starts it, and
 * schedules a CaptureStartTask two seconds later. onDestroy releases the helper's virtual display
 * and projection.
 */
package com.norvanex.modulefunc.activitys;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Rect;
import android.hardware.display.VirtualDisplay;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelvivel.thread.GeekThreadPools;
import com.norvanex.modulefunc.R;
import com.norvanex.modulefunc.views.MarkSizeView;

import unnamed.ActivityTask;
import unnamed.CaptureHelper;
import unnamed.CaptureStartTask;
import unnamed.ScreenUtils;

public class ScreenCaptureActivity extends com.norvanex.modulefunc.activitys.base.BaseActivity {

    /**
     * onActivityResult acts only on results that carry this code; a result with any other code
     * returns at once.
     */
    public final int requestCode = 1;

    public MarkSizeView markSizeView;
    public TextView tipsView;

    public Button markTypeButton;
    public Button captureAllButton;

    /**
     * True means rectangle marking and false means free-form; the mark-type button flips it and
     * pushes it into markSizeView, so the two stay in step.
     */
    public boolean markRectMode = true;

    /**
     * This class never assigns graphicPath or selectionRect, so they may still be null when
     * onActivityResult copies them into the helper.
     */
    public MarkSizeView.GraphicPath graphicPath;
    public CaptureHelper captureHelper;
    /**
     * Assigned from a pool thread started in onCreate, so it can still be null for a short time
     * after onCreate returns.
     */
    public android.media.projection.MediaProjectionManager projectionManager;
    public Rect selectionRect;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != this.requestCode) {
            return;
        }
        // A cancelled or empty result stops here and leaves captureHelper unchanged.
        if (resultCode != RESULT_OK || data == null || resultCode == 0) {
            return;
        }
        CaptureHelper helper = new CaptureHelper();
        helper.handler = new Handler(Looper.getMainLooper());
        helper.activity = this;
        // The intent and result code are stored in static fields of CaptureHelper, not on this
        // instance, so every CaptureHelper shares them.
        CaptureHelper.resultData = data;
        CaptureHelper.resultCode = resultCode;
        helper.selectionRect = this.selectionRect;
        helper.graphicPath = this.graphicPath;
        helper.screenWidth = ScreenUtils.getScreenWidth(this);
        // A failing start is only logged; the helper is still stored and the delayed task still
        // posted, so onDestroy can release whatever start did set up.
        try {
            helper.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.captureHelper = helper;
        // Posting on markSizeView runs the task on the UI thread 2000 ms from now.
        this.markSizeView.postDelayed(new CaptureStartTask(this), 2000);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public final void onCreate(Bundle bundle) {
        // The saved state is not passed to the parent, so each creation starts fresh.
        super.onCreate(null);
        View decorView = getWindow().getDecorView();
        // The transparent decor background lets the screen underneath show through while the user
        // marks.
        decorView.setBackgroundColor(getResources().getColor(R.color.transparent));
        setContentView(R.layout.activity_screen_capture);
        this.markSizeView = (MarkSizeView) findViewById(R.id.mark_size);
        this.tipsView = (TextView) findViewById(R.id.capture_tips);
        this.captureAllButton = (Button) findViewById(R.id.capture_all);
        this.markTypeButton = (Button) findViewById(R.id.mark_type);
        markTypeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                markRectMode = !markRectMode;
                markSizeView.setIsMarkRect(markRectMode);
                markTypeButton.setText(markRectMode ? R.string.capture_type_rect : R.string.capture_type_free);
            }
        });
        markSizeView.setmOnClickListener(new MarkSizeView.OnMarkClickListener() {
            @Override
            public void onClick() {
                // Brings back the controls that the capture-all button hid.
                tipsView.setVisibility(View.VISIBLE);
                captureAllButton.setVisibility(View.VISIBLE);
                markTypeButton.setVisibility(View.VISIBLE);
            }
        });
        captureAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The overlay is made transparent and the controls are hidden before the
                // ActivityTask is posted, so the task runs after these changes.
                markSizeView.setUnmarkedColor(getResources().getColor(R.color.transparent));
                tipsView.setVisibility(View.GONE);
                captureAllButton.setVisibility(View.GONE);
                markTypeButton.setVisibility(View.GONE);
                ScreenCaptureActivity.postCaptureStart(ScreenCaptureActivity.this);
            }
        });
        GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
            public void run() {
                projectionManager = (MediaProjectionManager) getApplication().getSystemService(MEDIA_PROJECTION_SERVICE);
            }
        });
    }

    @Override
    public final void onDestroy() {
        // Each resource is nulled after release, so a second onDestroy does nothing to it.
        if (captureHelper != null) {
            if (captureHelper.virtualDisplay != null) {
                captureHelper.virtualDisplay.release();
                captureHelper.virtualDisplay = null;
            }
            if (captureHelper.mediaProjection != null) {
                captureHelper.mediaProjection.stop();
                captureHelper.mediaProjection = null;
            }
        }
        super.onDestroy();
    }

    /**
     * new Handler() binds to the calling thread's looper, so the caller needs a looper, such as
     * the UI thread. The task runs on a later pass of that loop, after the current click handling
     * returns.
     */
    public static void postCaptureStart(ScreenCaptureActivity activity) {
        new Handler().post(new ActivityTask(activity, 1));
    }
}
