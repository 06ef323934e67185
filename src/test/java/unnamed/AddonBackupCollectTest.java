package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.GeckoRuntime;
import org.mozilla.geckoview.WebExtension;
import org.mozilla.geckoview.WebExtensionController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashSet;
import java.util.concurrent.CountDownLatch;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The add-on backup collects the ids of the disabled add-ons among those installed from their files. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AddonBackupCollectTest {

    private static File addon(Context context, String id) throws Exception {
        File file = new File(context.getCacheDir(), id + ".xpi");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            zip.putNextEntry(new ZipEntry("manifest.json"));
            zip.write(("{\"manifest_version\":2,\"name\":\"" + id + "\",\"version\":\"1.0\","
                    + "\"browser_specific_settings\":{\"gecko\":{\"id\":\"" + id + "\"}}}")
                    .getBytes(StandardCharsets.UTF_8));
        }
        return file;
    }

    @Test
    public void backupCollectsDisabledAddonIds() throws Throwable {
        Context context = RuntimeEnvironment.getApplication();
        WebExtensionController controller = GeckoRuntime.create(context).getWebExtensionController();
        GeckoResult<WebExtension> kept = controller.install("file://" + addon(context, "kept@test"));
        GeckoResult<WebExtension> off = controller.install("file://" + addon(context, "off@test"));
        shadowOf(Looper.getMainLooper()).idle();
        controller.disable(off.poll(0), WebExtensionController.EnableSource.USER);
        kept.poll(0);

        HashSet<String> disabled = new HashSet<>();
        CountDownLatch latch = new CountDownLatch(1);
        new CollectDisabledRunnable(controller, disabled, latch).run();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, latch.getCount());
        assertEquals(Collections.singleton("off@test"), disabled);
    }
}
