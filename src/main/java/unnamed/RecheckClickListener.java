package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.example.moduledatabase.sql.model.NewBookmarkBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvanex.modulebase.beans.BookNetItem;
import com.norvanex.moduleuser.ui.NetCodeDetailActivity;

import java.util.ArrayList;

import app.bookmark.BookmarkLinkChecker;

/**
 * Checks the bookmark's link again, stores the new result in place of the old one under
 * "LIANTONGLVXINXI" and shows the screen again with it.
 */
public final class RecheckClickListener implements View.OnClickListener {
    public final NetCodeDetailActivity activity;
    public final NewBookmarkBean bookmark;

    public RecheckClickListener(NetCodeDetailActivity activity, NewBookmarkBean bookmark) {
        this.activity = activity;
        this.bookmark = bookmark;
    }

    @Override
    public void onClick(View v) {
        ArrayList<NewBookmarkBean> one = new ArrayList<>();
        one.add(bookmark);
        new BookmarkLinkChecker().checkLinks(one, new BookmarkLinkChecker.ResultCallback() {
            @Override
            public void onResult(BookNetItem item) {
                store(item);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!activity.isFinishing()) {
                            activity.recreate();
                        }
                    }
                });
            }
        });
    }

    static synchronized void store(BookNetItem item) {
        Gson gson = GsonProvider.getInstance().getGson();
        String json = MmkvPrefs.getString("LIANTONGLVXINXI", "");
        ArrayList<BookNetItem> items = null;
        if (!TextUtils.isEmpty(json)) {
            items = gson.fromJson(json, new TypeToken<ArrayList<BookNetItem>>() {}.getType());
        }
        if (items == null) {
            items = new ArrayList<>();
        }
        for (int i = items.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(items.get(i).getId(), item.getId())) {
                items.remove(i);
            }
        }
        items.add(item);
        MmkvPrefs.putString("LIANTONGLVXINXI", gson.toJson(items));
    }
}
