/*
 * Runs on a pool thread after the list update and, when isLastName names an extension, finds its
 * position in the adapter's list and starts a UI-thread chain: ExtensionRemoveRunnable scrolls to
 * it and ExtensionReloadRunnable then opens its details.
 */
package unnamed;

import android.text.TextUtils;

import com.norvanex.modulewebgecko.beans.LikeWebExtension;

import java.util.ArrayList;

public final class CheckExtensionsRunnable implements Runnable {
    public final UpdateListRunnable updateRunnable;

    public CheckExtensionsRunnable(UpdateListRunnable runnable) {
        this.updateRunnable = runnable;
    }

    @Override
    public final void run() {
        PlugLocalFragment fragment = this.updateRunnable.fragment;
        String isLastName = null;
        if (!TextUtils.isEmpty(isLastName)) {
            try {
                // Pauses 300 ms on this background thread before the adapter list is read.
                Thread.sleep(300);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (fragment.adapter != null) {
                ArrayList<LikeWebExtension> list = fragment.adapter.extensions;
                int i = 0;
                while (i < list.size()) {
                    LikeWebExtension extension = list.get(i);
                    // An id match, or the literal "any", picks the entry; returning right after
                    // the post means at most one extension is handled.
                    if (TextUtils.equals(extension.id, isLastName) || TextUtils.equals("any", isLastName)) {
                        fragment.getActivity().runOnUiThread(new ExtensionRemoveRunnable(this, i, extension));
                        return;
                    }
                    i++;
                }
            }
        }
    }
}
