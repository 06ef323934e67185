package unnamed;

import java.util.ArrayList;

/** Main thread: shows the parsed wallpapers in the settings' strip. */
public final class WallpaperLoadTask implements Runnable {
    public final RainHomeSettings settings;
    public final int type;
    public final ArrayList list;
    public final WallpaperAdapter adapter;

    public WallpaperLoadTask(RainHomeSettings settings, int type, ArrayList list, WallpaperAdapter adapter) {
        this.settings = settings;
        this.type = type;
        this.list = list;
        this.adapter = adapter;
    }

    @Override
    public void run() {
        settings.wallpapers.clear();
        settings.wallpapers.addAll(list);
        adapter.setSelectedUrl(settings.selectedWallpaper);
    }
}
