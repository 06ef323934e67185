package unnamed;

import org.greenrobot.eventbus.EventBus;

import app.web.FileUtils;

import android.app.Activity;

import com.norvanex.modulebase.events.HomeActivityEvent;

public final class OpenFileRunnable implements Runnable {

    public final FileOpener host;
    public final String path;

    public OpenFileRunnable(final FileOpener host, final String path) {
        this.host = host;
        this.path = path;
    }

    @Override
    public final void run() {
        String newPath = FileUtils.copyDocumentToLocal(path);
        EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.TOURL, ValueMapper.concatStrings("file://", newPath)));
        ((Activity) host.context).finish();
    }
}
