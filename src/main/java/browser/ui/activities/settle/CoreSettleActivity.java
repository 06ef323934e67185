/*
 * Shows a list of UpdateBean entries through CoreAdapter and outlines the one at selectedPosition.
 * onCreate sets the title and inflates a home-settings header with its URL and home-select parts
 * hidden. onSetupComplete queues a CoreListLoader built around this activity on the background
 * pool. The adapter reads coreList on every call, so coreList must be assigned before the list
 * queries the adapter.
 */
package browser.ui.activities.settle;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import browser.ui.activities.settle.base.SimpleListv2Activity;

import com.pelvivel.thread.GeekThreadPools;
import com.norvanex.modulebase.beans.UpdateBean;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulemain.R;

import java.util.ArrayList;

public class CoreSettleActivity extends SimpleListv2Activity {
    public static final int defaultCode = 0;
    public int selectedPosition = 0;
    public ArrayList<UpdateBean> coreList;
    public CoreAdapter coreAdapter;
    public View headerView;

    /**
     * An inner class, so it reads the outer coreList and selectedPosition directly; changing
     * either one and refreshing the list changes what is drawn.
     */
    public class CoreAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return coreList.size();
        }

        @Override
        public Object getItem(int position) {
            return coreList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View inflate = View.inflate(swipeActivity, com.norvanex.modulebase.R.layout.item_core_bean, null);
            ImageView ivCore = inflate.findViewById(R.id.iv_core);
            TextView tvMain = inflate.findViewById(R.id.tv_main);

            // Only night mode forces white text; otherwise the layout's own text color stays.
            if (BaseApplication.getAppContext().isNightMode()) {
                tvMain.setTextColor(Color.WHITE);
            }

            TextView tvSubtitle = inflate.findViewById(R.id.tv_subtitle);
            ConstraintLayout clRoot = inflate.findViewById(R.id.cl_root);
            
            UpdateBean item = coreList.get(position);

            // The selected row gets the blue outline drawable, and every other row gets resource
            // 0, which clears any background.
            if (position == selectedPosition) {
                clRoot.setBackgroundResource(R.drawable.ignore_blue_line);
            } else {
                clRoot.setBackgroundResource(0);
            }

            // The bean's version code field is used here as a drawable resource id.
            ivCore.setImageResource(item.getVersioncode());
            tvMain.setText(item.getMsg());
            tvSubtitle.setText(item.getInfo());
            return inflate;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        header.setTitle(R.string.item_viewpaper_one_core_text_0);
        
        headerView = getLayoutInflater().inflate(R.layout.view_settle_home, null);
        headerView.findViewById(R.id.ll_url_root).setVisibility(View.GONE);
        headerView.findViewById(R.id.layout_home_select).setVisibility(View.GONE);
    }

    @Override
    public final void onSetupComplete() {
        GeekThreadPools.executeWithGeekThreadPool(new CoreListLoader(this));
    }
}
