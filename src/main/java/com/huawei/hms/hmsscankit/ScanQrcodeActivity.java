/*
 * Runs a full-screen code scanner whose scanner view is built from intent extras and whose result
 * and error callbacks set an activity result and finish. A gallery picker sends a chosen image to
 * the bitmap decoder, and when nothing decodes, a dialog offers to pass that image on to an "ask
 * AI" flow. A pulsing overlay button grabs the current camera frame from a TextureView, a
 * SurfaceView or a plain view draw, saves it as a JPEG in the cache directory, posts the path over
 * EventBus and finishes. Lifecycle callbacks are forwarded to the scanner view. The static
 * remoteStopped flag shared with finish() keeps onStop() from stopping the view a second time.
 */
package com.huawei.hms.hmsscankit;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.OrientationEventListener;
import android.view.PixelCopy;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;

import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulehuaweiqrcode.R;

import ui.LayoutUtils;
import org.greenrobot.eventbus.EventBus;
import app.web.BitmapSaver;
import app.web.FileUtils;
import app.web.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;

public class ScanQrcodeActivity extends ComponentActivity {
    private static final String TAG = "ScanKitActivity";
    private static final int REQUEST_SETTING_DETAILS = 1;
    private int lastRotation = Integer.MAX_VALUE;
    private OrientationEventListener mOrientationListener;
    /**
     * Created in onCreate. Every lifecycle forward, both result callbacks and the frame capture go
     * through this view.
     */
    private MyRemoteView remoteView;
    private boolean hasCameraPermission;
    /**
     * Registered in onCreate. Its callback receives the single Uri that PickVisualMedia returns.
     */
    private ActivityResultLauncher<PickVisualMediaRequest> pickMultipleVisualMedia;
    // Whether scan errors are returned to the caller.
    private boolean errorReport = false;
    //Default Guide Mode
    private boolean showGuide = false;


    /**
     * Both dialogs are static, so they are shared by every instance of this activity;
     * cameraPermissionChange() dismisses whichever of them is set.
     */
    static AlertDialog alertDialog;
    static Dialog mDialog;
    // Whether remoteView has been stopped since it last started.
    static boolean remoteStopped;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView, so this call has to stay above
        // the next line.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(com.huawei.hms.scankit.R.layout.scankit_layout);
        // registerForActivityResult must be called before the activity is started, which is why
        // the launcher is registered here in onCreate.
        pickMultipleVisualMedia = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), new ActivityResultCallback<Uri>() {
            @Override
            public void onActivityResult(Uri uri) {
                // PickVisualMedia delivers null when the user closes the picker without choosing,
                // so nothing happens and the scanner stays open.
                if (uri == null) return;
                Intent it = new Intent();
                it.setData(uri);
                // Copies the picked content to a file. The returned path is decoded here and, if
                // no code is found, handed to showAskAiDialog.
                String file = FileUtils.saveImageFromIntent(ScanQrcodeActivity.this, it);
                Bitmap cacheBitmap = BitmapSaver.loadBitmap(file, 1000, 1000);
                // Call the decodeWithBitmap() method to pass the bitmap information and the HmsScanAnalyzerOptions object.
                HmsScanAnalyzerOptions options = new HmsScanAnalyzerOptions.Creator()
                        .setHmsScanTypes(8191)
                        .setPhotoMode(true)
                        .create();
                // The decode runs synchronously on the main thread. Only the first entry of the
                // returned array is sent back.
                HmsScan[] hmsScans = ScanUtil.decodeWithBitmap(ScanQrcodeActivity.this,
                        cacheBitmap,
                        options);

                // Return the parsing result.
                if (hmsScans != null && hmsScans.length > 0) {
                    for (int i = 0; i < hmsScans.length; i++) {
                    }

                    // This path finishes with the custom result code 1432534 and no
                    // SCAN_RESULT_CODE extra. The camera path uses RESULT_OK with SCAN_RESULT_CODE
                    // 0, so a caller must check both codes.
                    Intent intent = new Intent();
                    intent.putExtra("SCAN_RESULT", hmsScans[0]);
                    setResult(1432534, intent);
                    finish();
                } else {
                    // The service fails to parse the image.
                    showAskAiDialog(file);
                }

            }
        });
        // These stay 0 when there is no intent or the extras are absent, and the scanner view is
        // built with those defaults.
        int formatValue = 0;
        int viewValue = 0;
        try {
            Intent intent = getIntent();
            if (null != intent) {
                formatValue = intent.getIntExtra("ScanFormatValue", 0);
                viewValue = intent.getIntExtra("ScanViewValue", 0);
                errorReport = intent.getBooleanExtra("ScanErrorCheck", false);
                showGuide = intent.getBooleanExtra("ScanGuide", false);
            }
        } catch (NullPointerException e) {
            Log.d(TAG, "getIntExtra can not get");
        }
        // Reads the four extras read above. The view has to be created before the callbacks and
        // the layout that follow can use it.
        remoteView = new MyRemoteView(this, false, formatValue, null, viewValue, hasCameraPermission, showGuide);
        // Subscribe to the scanning result callback event.
        remoteView.setOnResultCallback(new OnResultCallback() {
            @Override
            public void onResult(HmsScan[] result) {
                //Check the result.
                if (result != null && result.length > 0 && result[0] != null && !TextUtils.isEmpty(result[0].originalValue)) {
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("SCAN_RESULT_CODE", 0);
                    resultIntent.putExtra("SCAN_RESULT", result[0]);
                    setResult(RESULT_OK, resultIntent);
                    finish();
                    return;
                }
                ToastUtil.showToast(ScanQrcodeActivity.this, getString(R.string.noqrcode));
            }
        });
        // Return the error code to the caller when error reporting is enabled.
        remoteView.setOnErrorCallback(new OnErrorCallback() {
            @Override
            public void onError(int errorCode) {
                // When errorReport is false, errors are dropped and the scanner stays open.
                if (errorReport) {
                    Intent intent = new Intent();
                    intent.putExtra("SCAN_RESULT_CODE", errorCode);
                    // Errors also finish with RESULT_OK. The caller tells them apart from a scan
                    // by SCAN_RESULT_CODE, which is the error code here and 0 on success.
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        // The view's own onCreate runs with the saved state before it is attached to ll_top.
        remoteView.onCreate(savedInstanceState);
        ViewGroup showTopView = findViewById(com.huawei.hms.scankit.R.id.ll_top);
        showTopView.addView(remoteView);
        // addContentView places the overlay above the already set layout, so the button is drawn
        // over the camera preview.
        addAskAiOverlayButton();
        // Posting defers the lookup of img_btn inside remoteView until the view has been attached
        // and the main loop runs again.
        remoteView.post(new Runnable() {
            @Override
            public void run() {
                remoteView.findViewById(R.id.img_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectFile();
                    }
                });
            }
        });
        final boolean isInMultiWindowMode = isInMultiWindowMode();

        final Window window = getWindow();
        if (window != null) {
            // Translucent status and navigation bars.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            if (isInMultiWindowMode) {
                // In multi-window mode the navigation bar flag is removed again, so only the
                // status bar stays translucent.
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
        }
        setActivityUseNotchScreen(this);
    }

    private void cameraPermissionChange() {
        // Dismisses both shared dialogs, then returns RESULT_OK with no data. The isFinishing()
        // check stops finish(), and with it remoteView.onStop(), from running twice.
        if (mDialog != null) {
            mDialog.dismiss();
        }
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        if (!isFinishing()) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Stops the scanner view before the activity is torn down, and records that stop in remoteStopped,
     * which onStop() checks.
     */
    @Override
    public void finish() {
        remoteView.onStop();
        remoteStopped = true;
        super.finish();
    }

    /**
     * Set activity to support notch screen.
     */
    private void setActivityUseNotchScreen(Activity activity) {
        if (activity == null) {
            return;
        }
        // The attributes are read, changed only on API 28 and up, and written back with
        // setAttributes so the window applies the cutout mode.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            LayoutUtils.setCutoutMode(lp, 1);
        }
        activity.getWindow().setAttributes(lp);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The scanner view sees every result first. This activity only acts on the return from
        // REQUEST_SETTING_DETAILS, which closes the scanner.
        remoteView.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SETTING_DETAILS) {
            cameraPermissionChange();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The activity is passed along with the results so the view can act on it.
        remoteView.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onPause() {
        super.onPause();
        remoteView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        remoteView.onResume();
        // Cleared on resume as well as on start, so the next onStop() stops the view again.
        remoteStopped = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        remoteView.onDestroy();
        // The flag is static, so this value carries over to a later instance until that instance's
        // onStart() clears it.
        remoteStopped = true;
        if (mOrientationListener != null) {
            mOrientationListener.disable();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        remoteView.onStart();
        remoteStopped = false;
    }

    /**
     * Stops remoteView only while remoteStopped is false. finish() sets it to true after its own
     * remoteView.onStop(), so a finishing activity does not stop the view twice. onStart() and
     * onResume() clear it again.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (!remoteStopped) {
            remoteView.onStop();
            remoteStopped = true;
        }
    }

    private void addAskAiOverlayButton() {
        // Every size below is in dp multiplied by density. At density 3, for example, the glow is
        // 360 by 162 px and the bottom margin is 180 px.
        float density = getResources().getDisplayMetrics().density;

        ViewGroup rootContainer = new FrameLayout(this);
        // Clipping is turned off so the glow can still draw past the container edges when it
        // scales up to 1.15.
        rootContainer.setClipChildren(false);
        rootContainer.setClipToPadding(false);

        FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        rootParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        rootParams.bottomMargin = (int) (60 * density);

        View glowView = new View(this);
        int glowSize = (int) (120 * density);
        int glowHeight = (int) (54 * density);
        FrameLayout.LayoutParams glowParams = new FrameLayout.LayoutParams(
                glowSize,
                glowHeight
        );
        glowParams.gravity = Gravity.CENTER;
        glowView.setLayoutParams(glowParams);

        ShapeDrawable glowBg = new ShapeDrawable(new OvalShape());
        // The gradient is centred in the glow view with radius glowSize / 2.4, which is 50 dp for
        // the 120 dp width. That is wider than half the 54 dp height, so the oval cuts the
        // gradient off at the top and bottom. CLAMP repeats the last stop beyond the radius.
        glowBg.getPaint().setShader(new android.graphics.RadialGradient(
                glowSize / 2f, glowHeight / 2f, glowSize / 2.4f,
                new int[]{0xAA00FFFF, 0x777B61FF, 0x33FF00FF, 0x00000000},
                new float[]{0f, 0.25f, 0.55f, 1f},
                Shader.TileMode.CLAMP
        ));
        glowView.setBackground(glowBg);
        rootContainer.addView(glowView);

        TextView askBtn = new TextView(this);
        askBtn.setText(R.string.scan_ask_ai_button);
        askBtn.setTextColor(Color.WHITE);
        askBtn.setTextSize(15f);
        askBtn.setTypeface(null, android.graphics.Typeface.BOLD);

        GradientDrawable bgDrawable = new GradientDrawable();
        bgDrawable.setShape(GradientDrawable.RECTANGLE);
        bgDrawable.setCornerRadius(22f * density);
        bgDrawable.setColor(0xCC000000);
        askBtn.setBackground(bgDrawable);

        int hPad = (int) (20 * density);
        int vPad = (int) (10 * density);
        askBtn.setPadding(hPad, vPad, hPad, vPad);

        FrameLayout.LayoutParams btnParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        btnParams.gravity = Gravity.CENTER;
        rootContainer.addView(askBtn, btnParams);

        addContentView(rootContainer, rootParams);

        // Three separate animators share the same duration and interpolator, so they stay in step.
        // With INFINITE and REVERSE the glow pulses 0.95 → 1.15 → 0.95 every 4 seconds while its
        // alpha swings between 0.6 and 1.0.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(glowView, "scaleX", 0.95f, 1.15f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(glowView, "scaleY", 0.95f, 1.15f);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(glowView, "alpha", 0.6f, 1.0f);
        scaleX.setRepeatCount(ObjectAnimator.INFINITE);
        scaleX.setRepeatMode(ObjectAnimator.REVERSE);
        scaleY.setRepeatCount(ObjectAnimator.INFINITE);
        scaleY.setRepeatMode(ObjectAnimator.REVERSE);
        alpha.setRepeatCount(ObjectAnimator.INFINITE);
        alpha.setRepeatMode(ObjectAnimator.REVERSE);
        scaleX.setDuration(2000);
        scaleY.setDuration(2000);
        alpha.setDuration(2000);
        scaleX.setInterpolator(new android.view.animation.AccelerateDecelerateInterpolator());
        scaleY.setInterpolator(new android.view.animation.AccelerateDecelerateInterpolator());
        alpha.setInterpolator(new android.view.animation.AccelerateDecelerateInterpolator());
        scaleX.start();
        scaleY.start();
        alpha.start();

        askBtn.setOnClickListener(v -> captureAndPostAi());
    }

    private void captureAndPostAi() {
        // Preview surfaces do not render through View.draw. The code therefore first looks for a
        // TextureView or SurfaceView inside remoteView and only falls back to drawing the whole
        // view into a bitmap.
        if (remoteView == null) {
            ToastUtil.showToast(this, R.string.scan_surface_not_ready);
            return;
        }
        View captureTarget = findCaptureTarget(remoteView);
        if (captureTarget instanceof TextureView) {
            // Returns the current frame at the view's size. A null frame is ignored without a
            // message in handleCapturedBitmap.
            Bitmap bitmap = ((TextureView) captureTarget).getBitmap();
            handleCapturedBitmap(bitmap);
            return;
        }
        if (captureTarget instanceof SurfaceView) {
            captureSurfaceView((SurfaceView) captureTarget);
            return;
        }
        try {
            // createBitmap throws when the view has zero width or height, for example before
            // layout. That exception is caught below and its message is shown in the toast.
            Bitmap bitmap = Bitmap.createBitmap(remoteView.getWidth(), remoteView.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            remoteView.draw(canvas);
            handleCapturedBitmap(bitmap);
        } catch (Exception e) {
            ToastUtil.showToast(this, getString(R.string.scan_capture_failed_with_reason, e.getMessage()));
        }
    }

    private void captureSurfaceView(SurfaceView surfaceView) {
        // PixelCopy works asynchronously. Its listener is delivered through a main-looper Handler,
        // so handleCapturedBitmap runs on the main thread, and the runOnUiThread in the failure
        // branch runs at once.
        final Bitmap bitmap = Bitmap.createBitmap(surfaceView.getWidth(), surfaceView.getHeight(), Bitmap.Config.ARGB_8888);
        PixelCopy.request(surfaceView, bitmap, new PixelCopy.OnPixelCopyFinishedListener() {
            @Override
            public void onPixelCopyFinished(int copyResult) {
                if (copyResult == PixelCopy.SUCCESS) {
                    handleCapturedBitmap(bitmap);
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(ScanQrcodeActivity.this, R.string.scan_capture_failed);
                        }
                    });
                }
            }
        }, new Handler(Looper.getMainLooper()));
    }

    private View findCaptureTarget(ViewGroup parent) {
        // Searches depth-first in child order and returns the first TextureView or SurfaceView it
        // meets, or null when the tree has neither.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof TextureView || child instanceof SurfaceView) {
                return child;
            }
            if (child instanceof ViewGroup) {
                View target = findCaptureTarget((ViewGroup) child);
                if (target != null) {
                    return target;
                }
            }
        }
        return null;
    }

    private void handleCapturedBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        // A null path means the JPEG could not be written, which the user sees as a toast while
        // the scanner stays open.
        String path = saveBitmapToCache(bitmap);
        if (path != null) {
            postGoAiAndFinish(path);
        } else {
            ToastUtil.showToast(this, R.string.scan_save_capture_failed);
        }
    }

    private String saveBitmapToCache(Bitmap bitmap) {
        FileOutputStream fos = null;
        try {
            // The current time in milliseconds makes each capture a new file in the app cache
            // directory.
            File cacheFile = new File(getCacheDir(), "scan_askai_" + System.currentTimeMillis() + ".jpg");
            fos = new FileOutputStream(cacheFile);
            // Writes at JPEG quality 85. The finally block closes the stream whether or not
            // compress or flush threw.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, fos);
            fos.flush();
            return cacheFile.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception ignore) {
                }
            }
        }
        // Reached only after an exception, so callers read null as "not saved".
        return null;
    }

    private void selectFile() {
        launchImagePicker();
    }

    /**
     * Requests images only. The ACTION_PICK fallback is used only when the launcher is null, and
     * its result goes to onActivityResult, which hands it to remoteView.
     */
    private void launchImagePicker() {
        PickVisualMediaRequest request = new PickVisualMediaRequest.Builder()
                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                .build();
        if (pickMultipleVisualMedia != null) {
            pickMultipleVisualMedia.launch(request);
            return;
        }

        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, 4371);
    }

    private void postGoAiAndFinish(String imagePath) {
        // The GOAI event carries the image path to whatever EventBus subscriber handles it. It is
        // posted before finish(), which then stops the scanner view.
        EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.GOAI, imagePath));
        finish();
    }

    private void showAskAiDialog(final String filePath) {
        // An empty path means the picked image could not be copied, so there is nothing to offer
        // and only the no-code toast appears.
        if (TextUtils.isEmpty(filePath)) {
            ToastUtil.showToast(R.string.noqrcode);
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage(R.string.scan_ask_ai_no_qrcode_message)
                .setPositiveButton(R.string.scan_dialog_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        postGoAiAndFinish(filePath);
                    }
                })
                .setNegativeButton(R.string.scan_dialog_no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Declining only closes the dialog, leaving the scanner running for
                        // another try.
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
