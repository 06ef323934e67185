/*
 * Base activity for the older settings list screens. It inflates the shared layout, makes the
 * header's back button finish the activity, and attaches a scroll listener to the list. It then
 * calls onSetupComplete, which subclasses override to fill the list.
 */
package browser.ui.activities.settle.base;

import android.os.Bundle;
import android.widget.ListView;

import com.norvanex.modulebase.adapters.SettleAdapter;
import com.norvanex.modulebase.beans.SettleActivityBean;
import com.norvanex.modulebase.views.CustomNewUiHeader;
import com.norvanex.modulefunc.activitys.base.BaseBackActivity;
import com.norvanex.modulemain.R;

import com.example.modulewebExposed.views.ScrollStateListener;

import java.util.ArrayList;

import unnamed.FinishOnClickListener;

public class SimpleListActivity extends BaseBackActivity {
    public static final int defaultMode = 0;
    public ArrayList<SettleActivityBean> items;
    public SettleAdapter adapter;
    public CustomNewUiHeader header;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        this.header = findViewById(R.id.sh_top);
        this.header.setBackListener(new FinishOnClickListener(this));

        listView = (ListView) findViewById(R.id.lv_main);
        listView.setOnScrollListener(new ScrollStateListener());
        // This is called last, so an override can rely on header and listView already being set.
        onSetupComplete();
    }

    public void onSetupComplete() {

    }
}
