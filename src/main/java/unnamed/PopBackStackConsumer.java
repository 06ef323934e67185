/*
 * Adapts a FragmentManager to ValueConsumer2: accept casts its argument to BackStackRequest and,
 * when L() returns true, calls n with the request's name and false.
 */
package unnamed;

import androidx.fragment.app.FragmentManager;

public final class PopBackStackConsumer implements ValueConsumer2 {

    public final FragmentManager fragmentManager;

    public PopBackStackConsumer(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @Override
    public final void accept(Object obj) {
        BackStackRequest backStackRequest = (BackStackRequest) obj;
        FragmentManager fragmentManager = this.fragmentManager;
        if (fragmentManager.L()) {
            fragmentManager.n(backStackRequest.name, false);
        }
    }
}
