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

    /** "Install from address": a package whose address redirects, setting a cookie the file needs, is downloaded. */
    @Test
    public void packageBehindACookieRedirectIsDownloaded() throws Exception {
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0, 50, java.net.InetAddress.getByName("127.0.0.1"))) {
            Thread server = new Thread(() -> {
                while (!socket.isClosed()) {
                    try (java.net.Socket client = socket.accept()) {
                        java.io.BufferedReader in = new java.io.BufferedReader(new java.io.InputStreamReader(client.getInputStream()));
                        String target = in.readLine().split(" ")[1];
                        boolean cookie = false;
                        for (String line = in.readLine(); !line.isEmpty(); line = in.readLine()) {
                            cookie |= line.toLowerCase().startsWith("cookie:") && line.contains("k=v");
                        }
                        String answer = target.equals("/demo.crx") && cookie
                                ? "HTTP/1.1 200 OK\r\nContent-Length: 4\r\nConnection: close\r\n\r\ncrx!"
                                : "HTTP/1.1 302 Found\r\nSet-Cookie: k=v\r\nLocation: /demo.crx\r\nContent-Length: 0\r\nConnection: close\r\n\r\n";
                        client.getOutputStream().write(answer.getBytes(StandardCharsets.UTF_8));
                        client.getOutputStream().flush();
                    } catch (Exception e) {
                        // closed
                    }
                }
            });
            server.setDaemon(true);
            server.start();
            File target = new File(RuntimeEnvironment.getApplication().getCacheDir(), "fromaddress.crx");
            Thread download = new Thread(() -> new com.norvanex.modulefunc.utils.UrlFileDownloader().downloadFile(
                    RuntimeEnvironment.getApplication(), target.getAbsolutePath(), "http://127.0.0.1:" + socket.getLocalPort() + "/get", null));
            download.setDaemon(true);
            download.start();
            download.join(10000);
            // The address event the download posted is handed out now: left queued, it would stop the main-thread events of later tests.
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();

            assertTrue(target.exists());
            assertEquals("crx!", new String(java.nio.file.Files.readAllBytes(target.toPath()), StandardCharsets.UTF_8));
        }
    }
}
