package unnamed;

import com.example.moduledatabase.sql.model.LauncherIconBean;
import com.google.gson.Gson;
import com.norvanex.modulebase.globalvariable.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Writes the home grid's full icon list (defaults, mini programs and bookmarks) to the cache file.
 */
public final class IconCacheWriter {
    public static final String FILE_NAME = "launcher_icons.json";

    public static void write(List<LauncherIconBean> icons) {
        try {
            File file = new File(BaseApplication.getAppContext().getCacheDir(), FILE_NAME);
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(new Gson().toJson(icons).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
