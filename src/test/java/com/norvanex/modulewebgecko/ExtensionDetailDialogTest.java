package com.norvanex.modulewebgecko;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.vellanex.MainActivity;
import cn.vellanex.MainScreen;

import com.norvanex.modulebase.globalvariable.BaseApplication;

import custom.PlugActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mozilla.geckoview.GeckoRuntime;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExtensionDetailDialogTest {
    @Test
    public void installedExtensionIsListedAndOpensItsDetails() throws Exception {
        // Opening a link starts the page engine (MainBaseActivity.initGecko).
        Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("http://127.0.0.1:9/"))).setup();
        MainScreen.waitFor(() -> BaseApplication.getAppContext().getCeckoRuntime() != null);
        GeckoRuntime runtime = (GeckoRuntime) BaseApplication.getAppContext().getCeckoRuntime();

        File xpi = new File(RuntimeEnvironment.getApplication().getCacheDir(), "demo.xpi");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(xpi))) {
            zip.putNextEntry(new ZipEntry("manifest.json"));
            zip.write(("{\"manifest_version\":2,\"name\":\"Demo Ext\",\"version\":\"1.2\","
                    + "\"icons\":{\"48\":\"icon.png\"},"
                    + "\"browser_specific_settings\":{\"gecko\":{\"id\":\"demo@example.org\"}}}").getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("icon.png"));
            Bitmap icon = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
            icon.compress(Bitmap.CompressFormat.PNG, 100, zip);
        }
        Object[] installed = new Object[1];
        runtime.getWebExtensionController().install("file://" + xpi.getAbsolutePath()).accept(ext -> installed[0] = ext);
        MainScreen.waitFor(() -> installed[0] != null);
        assertNotNull(installed[0]);

        PlugActivity plug = Robolectric.buildActivity(PlugActivity.class).setup().get();
        // The list also shows the dark reader the app installs itself at its start.
        MainScreen.waitFor(() -> position(plug, "demo@example.org") >= 0);
        int position = position(plug, "demo@example.org");
        assertTrue(position >= 0);
        RecyclerView list = plug.findViewById(R.id.lv_plug);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.cl_root).performClick();
        // The detail sheet shows the extension's id (the row shows its name too, so the name proves no sheet).
        MainScreen.waitFor(() -> plug.getWindow().getDecorView().findViewById(R.id.tv_id) != null);
        TextView id = plug.getWindow().getDecorView().findViewById(R.id.tv_id);
        MainScreen.waitFor(() -> id.getText().toString().endsWith("demo@example.org"));
        assertEquals(plug.getString(R.string.user_id_prefix) + "demo@example.org", id.getText().toString());
    }

    private static int position(PlugActivity plug, String id) {
        java.util.List<com.norvanex.modulewebgecko.beans.LikeWebExtension> list = plug.getInstalledExtensions();
        for (int i = 0; i < list.size(); i++) {
            if (id.equals(list.get(i).id)) {
                return i;
            }
        }
        return -1;
    }
}
