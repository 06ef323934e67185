/*
 * Switches the sort order of a list when a sort option is clicked: the tv_sort_size view selects
 * sorting by size, and any other clicked view clears it. The choice is saved under
 * RESORTSNIFFRESULT before the presenter is updated and refreshed.
 */
package unnamed;

import android.view.View;

import com.norvanex.modulefunc.R;

public final class SortClickListener implements View.OnClickListener
{
    public final ListPresenter presenter;
    
    public SortClickListener(final ListPresenter presenter) {
        this.presenter = presenter;
    }
    
    @Override
    public final void onClick(final View view) {
        boolean sortBySize = true;
        if (view.getId() != R.id.tv_sort_size) {
            sortBySize = false;
        }
        MmkvPrefs.putBoolean("RESORTSNIFFRESULT", sortBySize);
        final ListPresenter presenter = this.presenter;
        presenter.setSortBySize(sortBySize);
        presenter.refresh(true);
    }
}
