package custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import com.norvanex.modulebase.beans.VellaNexCrxBean;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CrxInstallerTest {
    @Test
    public void chromeMv3PackageBecomesGeckoXpi() throws Exception {
        File crx = new File(RuntimeEnvironment.getApplication().getCacheDir(), "demo.crx");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(crx))) {
            zip.putNextEntry(new ZipEntry("manifest.json"));
            zip.write(("{\"manifest_version\":3,\"name\":\"Demo\",\"version\":\"1.0\","
                    + "\"background\":{\"service_worker\":\"sw.js\"},\"action\":{\"default_popup\":\"p.html\"}}")
                    .getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("sw.js"));
            zip.write("1;".getBytes(StandardCharsets.UTF_8));
        }

        // The steps CrxInstaller.extractAndInstall takes before handing the xpi to Gecko.
        File dir = CrxInstaller.unpackCrx("file://" + crx.getAbsolutePath());
        assertTrue(new File(dir, "manifest.json").exists());
        VellaNexCrxBean bean = CrxInstaller.parseCrxBean(dir);
        assertNotNull(bean);
        String xpi = CrxInstaller.buildXpi(bean, dir, "");
        assertNotNull(xpi);

        try (ZipFile out = new ZipFile(xpi)) {
            InputStream in = out.getInputStream(out.getEntry("manifest.json"));
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            in.transferTo(buf);
            JSONObject manifest = new JSONObject(buf.toString("UTF-8"));
            assertEquals(2, manifest.getInt("manifest_version"));
            assertTrue(manifest.getJSONObject("background").getJSONArray("scripts").toString().contains("sw.js"));
            assertEquals("p.html", manifest.getJSONObject("browser_action").getString("default_popup"));
        }
    }
}
