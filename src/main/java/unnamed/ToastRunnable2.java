/*
 * Runnable that shows an error on the home page fragment as the code, a dash and the message, such
 * as "404-Not found". The first run across all instances also sets the static reloadBlocked flag,
 * rebuilds the home URL and reloads it. Later runs only show the error. Exceptions are printed,
 * not thrown.
 */
package unnamed;

import java.util.Objects;

public final class ToastRunnable2 implements Runnable {
    public final HomePageFragment owner;
    public final int code;
    public final CharSequence message;

    @Override
    public final void run() {
        CharSequence msg = message;
        try {
            Objects.toString(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            HomePageFragment.showErrorState(this.owner, code + "-" + msg);
            // The flag is static, so once any instance sets it, every later run skips the reload
            // while it stays true.
            if (!HomePageFragment.reloadBlocked) {
                HomePageFragment.reloadBlocked = true;
                this.owner.homeUrl = HomePageFragment.buildHomeUrl();
                this.owner.loadUrlIfChanged();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public ToastRunnable2(HomePageFragment owner, int code, CharSequence message) {
        this.owner = owner;
        this.code = code;
        this.message = message;
    }
}
