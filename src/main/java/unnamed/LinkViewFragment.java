/*
 * Extends the base view setup by attaching a SearchClickListener for this fragment to ll_view.
 */
package unnamed;

import com.norvanex.modulemain.R;

public class LinkViewFragment extends HomeFragment2 {
    @Override
    public void initViews() {
        super.initViews();
        rootView.findViewById(R.id.ll_view).setOnClickListener(new SearchClickListener(this));
    }
}
