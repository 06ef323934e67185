/*
 * Applies a freshly loaded extension list to the fragment on the UI thread: the first run builds
 * the ExtensionAdapter, and later runs refill its lists in place and refresh it. It then starts
 * CheckExtensionsRunnable on the pool, which may scroll to one entry and open it. That chain
 * reaches the fragment and its adapter back through this object's fragment field.
 */
package unnamed;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvivel.thread.GeekThreadPools;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.norvanex.modulebase.views.WrapContentLinearLayoutManager;
import com.norvanex.modulewebgecko.R;

import java.util.ArrayList;

public final class UpdateListRunnable implements Runnable {
    public final PlugLocalFragment fragment;
    public final ArrayList list;

    public UpdateListRunnable(PlugLocalFragment plugLocalFragment, ArrayList list){
        this.fragment = plugLocalFragment;
        this.list = list;
    }

    @Override
    public final void run() {
        PlugLocalFragment fragment = this.fragment;
        String.format(fragment.getString(R.string.mytoolcount), new Object[]{Integer.valueOf(this.list.size())});
        RecyclerView recyclerView = fragment.recyclerView;
        fragment.getActivity();
        // A new layout manager is set on every run, not only the first.
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(1));
        ((LinearLayoutManager) fragment.recyclerView.getLayoutManager()).d1();
        // The adapter is built only once; its extensions and allExtensions are separate copies of
        // the list, so changing one list leaves the other as it was.
        if (fragment.adapter == null) {
            PlugLocalFragment plugLocalFragment = fragment;
            FragmentActivity activity = plugLocalFragment.getActivity();
            ArrayList extensions = new ArrayList(this.list);
            ExtensionAdapter adapter = new ExtensionAdapter();
            adapter.extensions = extensions;
            ArrayList allExtensions = new ArrayList(extensions);
            adapter.allExtensions = allExtensions;
            adapter.activity = activity;
            // idToLabel comes from ExtensionManager's Gecko-id to CRX-id map.
            adapter.idToLabel = ExtensionManager.getGeckoIdToCrxIdMap();
            plugLocalFragment.adapter = adapter;
            plugLocalFragment.recyclerView.setAdapter(plugLocalFragment.adapter);
        } else {
            WaitDialog.show((AppCompatActivity) fragment.getActivity(), fragment.getString(R.string.loading));
            TipDialog.dismiss(400);
            ExtensionAdapter adapter = fragment.adapter;
            ArrayList extensions = new ArrayList(this.list);
            ArrayList allExtensions = adapter.allExtensions;
            // Both lists are cleared and refilled rather than replaced, so the adapter keeps the
            // same list objects.
            allExtensions.clear();
            allExtensions.addAll(extensions);
            ArrayList shownExtensions = adapter.extensions;
            shownExtensions.clear();
            shownExtensions.addAll(extensions);
            adapter.refresh();
        }
        // Starts only after the adapter exists, since CheckExtensionsRunnable reads
        // fragment.adapter.extensions.
        GeekThreadPools.executeWithGeekThreadPool(new CheckExtensionsRunnable(this));
    }
}
