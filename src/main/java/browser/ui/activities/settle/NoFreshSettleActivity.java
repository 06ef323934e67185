/*
 * Lists the hosts kept out of page refresh and lets the user add new ones. onCreate sets the title
 * and shows the more button, which opens an input dialog. A confirmed entry goes to
 * SinglePowerActivity.addNoRefreshItem, then onSetupComplete reloads the list by running
 * SettleListLoader2 on the GeekThreadPools pool.
 */
package browser.ui.activities.settle;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import browser.ui.activities.settle.base.SimpleListv2Activity;

import com.pelvivel.thread.GeekThreadPools;
import com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener;
import com.kongzue.dialog.interfaces.OnShowListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.InputDialog;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulemain.R;

import unnamed.SettleListLoader2;
import unnamed.UrlUtils;

public class NoFreshSettleActivity extends SimpleListv2Activity {

    public static final int NO_FRESH_DEFAULT_INDEX = 0;

    /**
     * Points at this activity once onCreate has run; the anonymous listener and runnable use it
     * because inside them "this" is the inner object.
     */
    public NoFreshSettleActivity hostActivity2;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostActivity2 = this;
        header.setTitle(R.string.no_back_list);
        ImageView iv_more = findViewById(R.id.iv_more);
        iv_more.setVisibility(View.VISIBLE);
        // Each tap on the more button builds and shows a new dialog that cannot be cancelled by
        // touching outside it.
        iv_more.setOnClickListener(v -> {
            InputDialog.show(hostActivity2
                            , getString(com.norvanex.moduleuser.R.string.input_host), null)
                    .setOkButton(com.norvanex.modulebase.R.string.sure)
                    .setOnOkButtonClickListener(new OnInputDialogButtonClickListener() {
                        @Override
                        public boolean onClick(BaseDialog baseDialog, View v, String s) {
                            // Input beginning with "http" is reduced to its host before storing.
                            // Any other text is stored exactly as typed.
                            if (s.startsWith("http")) {
                                s = UrlUtils.getHost(s);
                            }
                            // The host, or the raw text, is stored first and the list reload comes
                            // after it, so the new entry appears in the reloaded list.
                            SinglePowerActivity.addNoRefreshItem(s);
                            onSetupComplete();
                            return false;
                        }
                    })
                    .setCancelButton(com.norvanex.modulebase.R.string.cancel)
                    .setCancelable(false)
                    .setOnShowListener(new OnShowListener() {
                        @Override
                        public void onShow(BaseDialog dialog) {
                            // The type check guards the cast, because the listener receives the
                            // dialog as a BaseDialog.
                            if (dialog instanceof InputDialog) {
                                InputDialog inputDialog = (InputDialog) dialog;
                                // Asks for the soft keyboard 500 ms after the dialog is shown,
                                // posting through the application's handler.
                                BaseApplication.getAppContext().getHandler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        inputDialog.showKeyBord(hostActivity2);
                                    }
                                }, 500);
                            }
                        }
                    });

        });
        // Only night mode swaps in the white icon; in day mode the icon from the layout is kept.
        if (BaseApplication.getAppContext().isNightMode()) {
            iv_more.setImageResource(R.drawable.more_white);
        }
        // The back arrow in the header simply finishes the activity.
        header.setBackListener(view -> finish());
    }

    @Override
    public final void onSetupComplete() {
        GeekThreadPools.executeWithGeekThreadPool(new SettleListLoader2(this));
    }
}
