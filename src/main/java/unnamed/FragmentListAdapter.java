/*
 * Pager adapter backed by a fragment list, with a one-shot gate on destroying pages.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

public final class FragmentListAdapter extends uq2 {
    /**
     * Must be assigned before use; no method below checks it for null.
     */
    public ArrayList<Fragment> fragments;
    public boolean destroyAllowed;

    public FragmentListAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public final Fragment a(int position) {
        // The page comes straight from the list, so an out-of-range position throws
        // IndexOutOfBoundsException.
        return this.fragments.get(position);
    }

    @Override
    public final long b(int position) {
        // Item ids come from each fragment's hashCode rather than from its position.
        return this.fragments.get(position).hashCode();
    }

    public final void allowDestroy() {
        this.destroyAllowed = true;
    }

    // Only one item is destroyed per allowDestroy() call.
    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        if (!this.destroyAllowed) return;
        super.destroyItem(container, position, object);
        // Closing the gate again after the destroy means later destroy requests keep their
        // fragments.
        this.destroyAllowed = false;
    }

    @Override
    public final int getCount() {
        return this.fragments.size();
    }

    // POSITION_NONE: pages are always recreated on data change.
    @Override
    public final int getItemPosition(Object item) {
        return -2;
    }
}
