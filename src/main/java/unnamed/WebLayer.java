package unnamed;

import android.app.Activity;
import android.widget.FrameLayout;

import com.norvanex.modulefunc.activitys.BaseApplication;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.dialog.DialogLayer;

/** A layer over the activity that shows one web page (the QQ sign-in page); one is shown at a time. */
public final class WebLayer {
    public static Reference sInstance;

    public final Activity activity;
    public final String url;
    public DialogLayer dialog;
    public PreviewWebController backHandler;
    public boolean nightMode;
    public boolean cancelable = true;

    public WebLayer(Activity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    public static boolean isNightMode() {
        return BaseApplication.getAppContext().isNightMode();
    }

    public void show() {
        dismissCurrent();
        nightMode = isNightMode();
        FrameLayout container = new FrameLayout(activity);
        dialog = AnyLayer.dialog(activity)
                .setContentView(container)
                .setCancelableOnClickKeyBack(cancelable);
        dialog.show();
        backHandler = new PreviewWebController(activity, container, new PreviewWebController.Callback2() {
            @Override
            public void onCreated(PreviewWebController controller) {
                controller.loadUrl(url);
            }
        }, true, null);
        synchronized (WebLayer.class) {
            sInstance = new WeakReference<>(this);
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (backHandler != null) {
            backHandler.destroy();
            backHandler = null;
        }
    }

    /** Closes the layer shown now, if any. */
    public static void dismissCurrent() {
        WebLayer current = null;
        synchronized (WebLayer.class) {
            if (sInstance != null) {
                current = (WebLayer) sInstance.get();
            }
            sInstance = null;
        }
        if (current != null) {
            current.dismiss();
        }
    }
}
