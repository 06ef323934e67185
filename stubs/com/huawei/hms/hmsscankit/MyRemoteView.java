// Stand-in for Huawei HMS ScanKit's camera scan view (com.huawei.hms.hmsscankit, not served). The camera engine is
// not rebuilt: the view shows no preview and reports no live results; it holds the gallery button (img_btn) that the
// activity wires to its picture decoder (ScanUtil.decodeWithBitmap).
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class MyRemoteView extends FrameLayout {
    private OnResultCallback onResultCallback;
    private OnErrorCallback onErrorCallback;

    public MyRemoteView(Activity activity, boolean continuouslyScan, int formatValue, Rect boundingBox, int viewValue,
                        boolean hasCameraPermission, boolean showGuide) {
        super(activity);
        setBackgroundColor(Color.BLACK);
        ImageView galleryButton = new ImageView(activity);
        galleryButton.setId(com.huawei.hms.scankit.R.id.img_btn);
        galleryButton.setImageResource(android.R.drawable.ic_menu_gallery);
        int size = (int) (48 * activity.getResources().getDisplayMetrics().density);
        LayoutParams params = new LayoutParams(size, size, Gravity.TOP | Gravity.END);
        addView(galleryButton, params);
    }

    public void setOnResultCallback(OnResultCallback callback) {
        this.onResultCallback = callback;
    }

    public void setOnErrorCallback(OnErrorCallback callback) {
        this.onErrorCallback = callback;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Activity activity) {
    }
}
