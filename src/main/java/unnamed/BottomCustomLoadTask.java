package unnamed;

import android.view.View;
import android.widget.AdapterView;

import browser.ui.activities.settle.BottomCustomSettleActivity;
import browser.utils.BottomKeyUtil;

import com.norvanex.modulebase.adapters.SettleAdapter;
import com.norvanex.modulebase.beans.SettleActivityBean;
import com.norvanex.modulemain.R;

import java.util.ArrayList;

/**
 * Loads the rows of the custom bottom keys screen: one row per bottom button (0 back, 1 menu,
 * 2 centre, 3 multi-window, 4 home; see app.web.ActionKind). A click opens BottomKeyUtil for that
 * button, where a function is bound to each gesture ("CUTOMBOTTOM_button_gesture").
 */
public final class BottomCustomLoadTask implements Runnable {
    public final BottomCustomSettleActivity activity;

    public BottomCustomLoadTask(final BottomCustomSettleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        final BottomCustomSettleActivity page = activity;
        ArrayList<SettleActivityBean> items = new ArrayList<>();
        items.add(new SettleActivityBean(0, page.getString(R.string.go_back), SettleAdapter.SettleItemType.SELECT, ""));
        items.add(new SettleActivityBean(1, page.getString(R.string.open_menu), SettleAdapter.SettleItemType.SELECT, ""));
        items.add(new SettleActivityBean(2, page.getString(R.string.bottom_key_centre), SettleAdapter.SettleItemType.SELECT, ""));
        items.add(new SettleActivityBean(3, page.getString(R.string.muti_page_settle), SettleAdapter.SettleItemType.SELECT, ""));
        items.add(new SettleActivityBean(4, page.getString(R.string.go_home), SettleAdapter.SettleItemType.SELECT, ""));
        page.items = items;
        page.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                page.refreshAdapter(-1);
                page.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The trailing spacer row (pos -1) that refreshAdapter adds is no button.
                        if (page.items != null && position < page.items.size() && page.items.get(position).getPos() != -1) {
                            page.selectedIndex = position;
                            SettleActivityBean bean = page.items.get(position);
                            BottomKeyUtil.getInstance(page.swipeActivity).show(bean.getPos(), bean.getName());
                        }
                    }
                });
            }
        });
    }
}
