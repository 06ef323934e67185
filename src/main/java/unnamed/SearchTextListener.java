/*
 * Filters the extension list as the search text changes: the adapter's visible list is rebuilt
 * from its full list, keeping names that contain the text regardless of case, then the adapter is
 * refreshed. Nothing happens while the fragment has no adapter.
 */
package unnamed;

import android.text.TextUtils;

import com.norvanex.modulewebgecko.beans.LikeWebExtension;
import com.norvanex.modulewebgecko.views.FoxSearchView;

import java.util.ArrayList;
import java.util.List;

public final class SearchTextListener implements FoxSearchView.OnTextChangeListener {
  public final PlugLocalFragment owner;

  public SearchTextListener(PlugLocalFragment owner) {
    this.owner = owner;
  }

  @Override
  public final void onTextChanged(String newText) {
    PlugLocalFragment f = owner;
    if (f.adapter != null) {
      List<LikeWebExtension> filteredExtensions = new ArrayList<>();
      ExtensionAdapter adapter = f.adapter;
      ArrayList<LikeWebExtension> allExtensions = adapter.allExtensions;
      ArrayList<LikeWebExtension> filteredList = adapter.extensions;

      // Empty or null text restores the full list.
      if (TextUtils.isEmpty(newText)) {
        filteredList.clear();
        filteredList.addAll(allExtensions);
      } else {
        List<LikeWebExtension> filteredExtensionsLoop = new ArrayList<>();
        for (LikeWebExtension extension : allExtensions) {
          // Both sides are lowercased before the substring test, e.g. the text dark matches the
          // name Night Dark Mode.
          if (extension.name.toLowerCase().contains(newText.toLowerCase())) {
            filteredExtensionsLoop.add(extension);
          }
        }
        filteredList.clear();
        filteredList.addAll(filteredExtensionsLoop);
      }

      // Without this notification the list view would keep showing the previous rows.
      adapter.notifyDataSetChanged();
    }
  }
}
