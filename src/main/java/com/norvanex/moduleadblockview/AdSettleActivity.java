package com.norvanex.moduleadblockview;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.norvanex.modulefunc.RuleManager;
import com.norvanex.modulefunc.activitys.base.BaseBackActivity;
import com.norvanex.moduleuser.R;
import com.norvanex.moduleuser.ui.fragment.AdDingyueFragment;
import com.norvanex.moduleuser.ui.fragment.AdHistoryFragment;
import com.pelvivel.thread.GeekThreadPools;

import app.web.FileUtils;
import app.web.ToastUtil;

/**
 * The ad filter's screen, opened by name (ActivityLauncher.openAdSettle, Navigator.openAdSettings)
 * with the extras "where" (the page shown first: 0 the block log, 1 the rule subscriptions) and
 * "host" (a site, which neither page takes; the callers pass ""). The subscriptions page adds lists through the add button; a list picked as a file comes
 * back here (AppUtil.openFilePicker).
 */
public class AdSettleActivity extends BaseBackActivity {

    private TextView logTab;
    private TextView rulesTab;
    private View addView;
    private AdDingyueFragment rulesFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adsettle);
        logTab = findViewById(R.id.tv_adlog);
        rulesTab = findViewById(R.id.tv_adrules);
        addView = findViewById(R.id.iv_add);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        logTab.setOnClickListener(v -> showPage(0));
        rulesTab.setOnClickListener(v -> showPage(1));
        addView.setOnClickListener(v -> {
            int[] place = new int[2];
            v.getLocationOnScreen(place);
            rulesFragment.showAddMenu(new Point(place[0], place[1] + v.getHeight()));
        });
        showPage(getIntent().getIntExtra("where", 0));
    }

    /** Shows the block log (0) or the rule subscriptions (1). */
    private void showPage(int page) {
        Fragment fragment;
        if (page == 1) {
            rulesFragment = AdDingyueFragment.newInstance();
            fragment = rulesFragment;
        } else {
            rulesFragment = null;
            fragment = AdHistoryFragment.newInstance(false);
        }
        logTab.setTextColor(page == 1 ? Color.GRAY : Color.BLACK);
        rulesTab.setTextColor(page == 1 ? Color.BLACK : Color.GRAY);
        addView.setVisibility(page == 1 ? View.VISIBLE : View.GONE);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_adsettle, fragment).commit();
    }

    /** A list was added or fetched again: the subscriptions page shows it. */
    public void onRulesImported() {
        if (rulesFragment != null && rulesFragment.getView() != null) {
            rulesFragment.loadRules();
        }
    }

    /** The filter's rules were saved again after a list was stopped, started or deleted. */
    public void onRulesReloaded() {
        onRulesImported();
    }

    /** A rule list picked as a file is read and added on a pool thread. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != FileUtils.REQUEST_PICK_FILE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        String path = FileUtils.getPathFromUri(this, data.getData());
        GeekThreadPools.executeWithGeekThreadPool(() -> RuleManager.getInstance().importFile(path, this,
                size -> runOnUiThread(() -> {
                    ToastUtil.showToast(this, String.format(getString(R.string.import_rule_tip), size + ""));
                    onRulesImported();
                })));
    }
}
