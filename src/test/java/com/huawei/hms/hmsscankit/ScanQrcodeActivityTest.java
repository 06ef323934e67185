package com.huawei.hms.hmsscankit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.huawei.hms.ml.scan.HmsScan;
import com.norvanex.modulehuaweiqrcode.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = com.norvanex.modulefunc.activitys.BaseApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanQrcodeActivityTest {
    @Test
    public void galleryImageWithQrCodeIsReturnedUnderTheGalleryResultCode() throws Exception {
        ScanQrcodeActivity activity = Robolectric.buildActivity(ScanQrcodeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        BitMatrix matrix = new QRCodeWriter().encode("https://example.org/qr", BarcodeFormat.QR_CODE, 300, 300);
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri image = Uri.parse("content://media/picked/code.png");
        shadowOf(activity.getContentResolver()).registerInputStream(image, new ByteArrayInputStream(png.toByteArray()));

        activity.findViewById(R.id.img_btn).performClick();
        ShadowActivity shadow = shadowOf(activity);
        Intent picker = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(image));

        assertTrue(activity.isFinishing());
        assertEquals(1432534, shadow.getResultCode());
        HmsScan scan = shadow.getResultIntent().getParcelableExtra("SCAN_RESULT");
        assertEquals("https://example.org/qr", scan.originalValue);
    }
}
