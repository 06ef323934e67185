package unnamed;

import com.example.moduledatabase.sql.model.DownloadV2Bean;

import java.io.File;

/**
 * Kind 0, on a pool thread: opens a finished .m3u8 download (path + separator + name) with the
 * app chooser, as Downloadedv2Activity's list does.
 */
public final class M3u8OpenTask implements Runnable {
    public final DownloadedListAdapter adapter;
    public final DownloadV2Bean bean;
    public final int kind;

    public M3u8OpenTask(DownloadedListAdapter adapter, DownloadV2Bean bean, int kind) {
        this.adapter = adapter;
        this.bean = bean;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind != 0) {
            return;
        }
        try {
            adapter.fileTypeHelper.openFileWithChooser(adapter.activity, bean.getName(),
                    bean.getPath() + File.separator + bean.getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
