package unnamed;

import browser.ui.activities.settle.StyleSettleActivity;

import com.kongzue.dialog.interfaces.OnMenuItemClickListener;

/**
 * This class has two roles. target must be a StyleSettleActivity for onClick and a StyleHolder for
 * get, otherwise the cast throws.
 */
public final class StyleMenuListener implements OnMenuItemClickListener, LazyProvider {
    public final Object target;

    public StyleMenuListener(Object target) {
        this.target = target;
    }

    @Override
    public void onClick(String s, int which) {
        // The chosen index is stored before the restart prompt appears.
        KeyValueStore.putInt(which, "PROGRESSPOSITIONTOPv2");
        StyleSettleActivity styleSettleActivity = (StyleSettleActivity) this.target;
        styleSettleActivity.onSetupComplete();
        styleSettleActivity.showRestartDialog();
    }

    @Override
    public Object get() {
        StyleHolder holder = (StyleHolder) this.target;
        return ConfigHandler.create(new OnceTaskScheduler(holder.source));
    }
}
