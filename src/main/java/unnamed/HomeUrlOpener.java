/*
 * When the extension callback completes, posts a home activity event asking to open a page under
 * the club URL, then opens the main activity from the fragment's activity with an empty string.
 */
package unnamed;

import com.norvanex.modulebase.events.HomeActivityEvent;

public final class HomeUrlOpener implements ExtensionManager.Callback2 {
    public final PlugLocalFragment fragment;

    public HomeUrlOpener(final PlugLocalFragment plugLocalFragment) {
        this.fragment = plugLocalFragment;
    }

    @Override
    public final void onDone() {
        org.greenrobot.eventbus.EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.TOURL, CloudUrls.clubUrl().concat("yjtzk.html")));
        ActivityLauncher2.openMain(fragment.getActivity(), "");
    }
}
