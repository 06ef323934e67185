/*
 * Shows a freshly loaded extension list in the fragment's RecyclerView, then starts looking for a
 * previously saved extension to select. The first run creates the adapter. Later runs reuse it,
 * briefly showing a loading dialog while its data is replaced. Both branches hand the adapter a
 * new copy of the list. ExtensionScanTask then runs on the thread pool, and onEmptyHook is called
 * last.
 */
package app.extension.ui;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.pelvivel.thread.GeekThreadPools;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.norvanex.modulebase.views.WrapContentLinearLayoutManager;
import com.norvanex.modulewebgecko.R;
import com.norvanex.modulewebgecko.adapter.ExtensionAdapter;

import java.util.ArrayList;

class ExtensionListLoadTask implements Runnable {
  final PlugLocalFragment fragment;
  final ArrayList list;

  ExtensionListLoadTask(final PlugLocalFragment fragment, final ArrayList list) {
    this.fragment = fragment;
    this.list = list;
  }

  @Override
  public void run() {
    String.format(fragment.getString(R.string.mytoolcount), list.size());
    // The layout manager is replaced on every run, including when the adapter already exists.
    fragment.recyclerView.setLayoutManager(
        new WrapContentLinearLayoutManager(fragment.getActivity()));
    ((LinearLayoutManager) fragment.recyclerView.getLayoutManager()).findFirstVisibleItemPosition();

    if (fragment.adapter == null) {
      fragment.adapter = new ExtensionAdapter(fragment.getActivity(),
          new ArrayList<>(list), fragment.iconCache);
      fragment.recyclerView.setAdapter(fragment.adapter);
    } else {
      WaitDialog.show((AppCompatActivity) fragment.getActivity(),
          fragment.getString(R.string.loading));
      // Asks the dialog library to dismiss the wait dialog after 400 ms.
      TipDialog.dismiss(400);
      fragment.adapter.updateExtensions(new ArrayList<>(list));
    }
    // The scan runs off the UI thread because it sleeps before reading the adapter.
    GeekThreadPools.executeWithGeekThreadPool(new ExtensionScanTask(this));
    fragment.onEmptyHook();
  }
}
