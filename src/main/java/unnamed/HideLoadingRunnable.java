/*
 * Runs on the UI thread after default icons were uploaded: hides the loading and error overlays,
 * then loads the page through the base class's loadUrlIfChanged.
 */
package unnamed;

import android.view.View;

import com.norvanex.modulemain.R;

public final class HideLoadingRunnable implements Runnable {
    public final IconUploadCallback uploadCallback;

    public HideLoadingRunnable(IconUploadCallback iconUploadCallback) {
        uploadCallback = iconUploadCallback;
    }

    @Override
    public void run() {
        LauncherIconLoadListener listener = uploadCallback.listener;
        try {
            listener.homePage.rootView.findViewById(R.id.ll_loading_container).setVisibility(View.GONE);
            listener.homePage.rootView.findViewById(R.id.ll_error_container).setVisibility(View.GONE);
            // Goes through invokeSuperRefresh so this fragment's empty-key check is skipped and
            // icon building is not started again.
            HomePageFragment.invokeSuperRefresh(listener.homePage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
