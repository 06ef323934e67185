package unnamed;

import app.web.FileUtils;

import org.greenrobot.eventbus.EventBus;

import android.app.Activity;

import com.norvanex.modulebase.events.HomeActivityEvent;

public final class FileUrlOpener implements Runnable {

    public final FileOpener host;
    public final String path;

    public FileUrlOpener(final FileOpener host, final String path) {
        this.host = host;
        this.path = path;
    }

    @Override
    public final void run() {
        String localPath = FileUtils.copyDocumentToLocal(path);
        EventBus.getDefault().postSticky(new HomeActivityEvent(HomeActivityEvent.Type.TOURL, ValueMapper.concatStrings("file://", localPath)));
        ((Activity) host.context).finish();
    }
}
