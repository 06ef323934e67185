package com.norvanex.rainhome.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import androidx.activity.result.ActivityResultLauncher;

import androidx.activity.result.contract.ActivityResultContracts;

import app.web.ActivityLauncher;
import app.web.FileUtils;

import app.web.DensityUtil;

public class ImagePickDialog extends DialogFragment {

    public interface CropResultListener {
        void onImageCropped(Uri clippedUri);
    }

    /**
     * Set by show(); an instance recreated by the system does not get it back, and its results are
     * then dropped by the null check.
     */
    public CropResultListener callback;
    
    /**
     * Both launchers are field initializers because registerForActivityResult must be called
     * before the fragment is created.
     */
    private final ActivityResultLauncher<Intent> cropLauncher = registerForActivityResult(
        new ActivityResultContracts.StartActivityForResult(),
        result -> {
            if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                // The cropped image comes back as a path string under CLIPPED_IMG_PATH_RESULT; a
                // cancelled crop or a missing extra just dismisses.
                String path = result.getData().getStringExtra("CLIPPED_IMG_PATH_RESULT");
                if (path != null && callback != null) {
                    callback.onImageCropped(Uri.parse(path));
                }
            }
            dismissAllowingStateLoss();
        });

    private final ActivityResultLauncher<String> pickLauncher = registerForActivityResult(
        new ActivityResultContracts.GetContent(),
        uri -> {
            if (uri != null) {
                startCrop(uri);
            } else {
                dismissAllowingStateLoss();
            }
        });

    public static void show(FragmentActivity activity, CropResultListener callback) {
        ImagePickDialog dialog = new ImagePickDialog();
        dialog.callback = callback;
        dialog.show(activity.getSupportFragmentManager(), "ImagePickAndCropDialog");
    }

    private void startCrop(Uri uriFromPicker) {
        Context context = getContext();
        if (context == null) {
            dismissAllowingStateLoss();
            return;
        }

        String rawPath = FileUtils.saveImageFromUri(context, uriFromPicker);
        Uri validImageUri = Uri.parse(rawPath);

        // Float division of width by height; for example, 1080 over 2400 gives 0.45, which is
        // passed as the expected crop ratio.
        float expectedRatio = DensityUtil.getScreenWidth(context) * 1.0f / DensityUtil.getScreenHeight(context);
        ActivityLauncher.launchCrop(context, expectedRatio, validImageUri.toString(), cropLauncher);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog has no views so we don't inflate anything.
        if (savedInstanceState == null) {
            // Launching only when there is no saved state keeps a recreated fragment from opening
            // the picker a second time.
            pickLauncher.launch("image/*");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // A transparent window background and zero dim keep the empty dialog from darkening the
        // screen while the picker and cropper run.
        if (getDialog() != null && getDialog().getWindow() != null) {
            android.view.Window window = getDialog().getWindow();
            window.setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0.0f);
        }
    }
}
