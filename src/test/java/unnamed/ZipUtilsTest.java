package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** A backup folder zipped by the backup settings comes back with its sub-folders on restore. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ZipUtilsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void backupRoundTripKeepsNestedFiles() throws Exception {
        File source = tmp.newFolder("backup");
        File sub = new File(source, "icons");
        sub.mkdirs();
        Files.write(new File(source, "home.json").toPath(), "{\"a\":1}".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(sub, "logo.txt").toPath(), "logo".getBytes(StandardCharsets.UTF_8));

        String zip = source.getAbsolutePath() + ".back";
        ZipUtils.zipDirectory(source.getAbsolutePath(), zip);
        File restore = tmp.newFolder("restore");
        ZipUtils.unzip(new File(zip), restore.getAbsolutePath() + "/");

        assertEquals("{\"a\":1}", new String(Files.readAllBytes(new File(restore, "home.json").toPath()), StandardCharsets.UTF_8));
        assertEquals("logo", new String(Files.readAllBytes(new File(restore, "icons/logo.txt").toPath()), StandardCharsets.UTF_8));
    }
}
