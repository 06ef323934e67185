/*
 * Handles a tap in the sniff result dialog list by media type. Pictures open the photo sort screen
 * over every picture entry, with the tapped one selected. Videos open a dialog on the host
 * activity with the item's name and scheme. Other entries post a NEWINTENT event for "LightApp"
 * with the item's name.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

import media.MediaInfo;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulefunc.adapters.NewItemAdapter;

import java.util.ArrayList;

public final class PictureItemClickListener implements AdapterView.OnItemClickListener {
  public final SniffResultDialog host;

  public PictureItemClickListener(final SniffResultDialog thisObj) {
    this.host = thisObj;
  }

  @Override
  public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
    final SniffResultDialog dialog = host;
    final Activity activity = dialog.activity;
    final NewItemAdapter adapter = (NewItemAdapter) dialog.listView.getAdapter();
    final FileUploadOptions currentItem = adapter.getItem(position);
    final MediaInfo.MediaType2 type = currentItem.sourceType;
    if (type == MediaInfo.MediaType2.PICTURE) {
      final ArrayList list = adapter.getList();
      // With a null or empty list, only the tapped name is opened.
      if (list != null && list.size() > 0) {
        final ArrayList photos = new ArrayList();
        int selectedIndex = 0;
        // selectedIndex counts only picture entries: in [video, A, B], tapping B gives photos [A,
        // B] and index 1; matching is by name, so with duplicate names the last match wins.
        for (int i = 0; i < list.size(); i++) {
          if (((FileUploadOptions) list.get(i)).sourceType == MediaInfo.MediaType2.PICTURE) {
            if (TextUtils.equals(((FileUploadOptions) list.get(i)).name, currentItem.name)) {
              selectedIndex = photos.size();
            }
            photos.add((FileUploadOptions) list.get(i));
          }
        }
        final String[] urls = new String[photos.size()];
        for (int j = 0; j < photos.size(); j++) {
          urls[j] = ((FileUploadOptions) photos.get(j)).name;
        }
        ActivityLauncher2.startPhotoSort(activity, urls, selectedIndex, null);
      } else {
        ActivityLauncher2.openPhotoSort(activity, currentItem.name);
      }
    } else if (type == MediaInfo.MediaType2.VIDEO) {
      ((app.browser.web.BrowserView) activity).showDialog(activity, currentItem.name, currentItem.scheme);
    } else if (type == MediaInfo.MediaType2.OTHERS) {
      EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.NEWINTENT, "LightApp", currentItem.name));
    }
  }
}
