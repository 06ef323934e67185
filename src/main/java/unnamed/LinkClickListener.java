/*
 * Implements MutiLinkTextView's link callback and keeps a reference to the LinkTextHost it was
 * created for.
 */
package unnamed;

import com.norvanex.modulebase.views.MutiLinkTextView;

public final class LinkClickListener implements MutiLinkTextView.LinkCallBack {
    public final LinkTextHost owner;

    public LinkClickListener(final LinkTextHost owner) {
        this.owner = owner;
    }
}
