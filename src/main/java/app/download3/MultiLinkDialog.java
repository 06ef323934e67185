/*
 * Center dialog that lists several detected links; tapping one posts a HomeActivityEvent of type
 * TOURLDECTIP with the tapped text on EventBus. A checkbox stores the MUTILINKAUTO setting, which
 * decides whether a link tap also closes the dialog. The stored value is read on a pool thread and
 * applied to the checkbox on the UI thread. init must run before showLinks, because showLinks uses
 * the views that buildViews creates.
 */
package app.download3;

import settings.SettingsStore;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.pelvivel.thread.GeekThreadPools;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulebase.views.MutiLinkTextView;
import com.norvanex.modulecommon.R;
import com.norvanex.modulecommon.BaseCenterDialog;
import com.norvanex.modulefunc.activitys.BaseApplication;

import org.greenrobot.eventbus.EventBus;

public class MultiLinkDialog extends BaseCenterDialog {
    private MutiLinkTextView linkTextView;
    private CheckBox hideCheckBox;
    /**
     * Becomes true only after init has built both the views and the dialog.
     */
    boolean initialized;

    public MultiLinkDialog(Activity context) {
        this.mContext = context;
    }

    private void buildViews() {
        mContentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_muti_link, null);
        mContentView.findViewById(R.id.tv_ignore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mContentView.findViewById(R.id.iv_hide).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MultiLinkDialog.this.dismiss();
            }
        });
        linkTextView = mContentView.findViewById(R.id.mltv_text);
        linkTextView.setCallBack(new MutiLinkTextView.LinkCallBack() {
            @Override
            public void onLinkClick(String text) {
                // The setting defaults to true, so with nothing stored a link tap closes the
                // dialog before the event is posted.
                if (SettingsStore.getBoolean("MUTILINKAUTO", true)) {
                    MultiLinkDialog.this.dismiss();
                }
                EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.TOURLDECTIP, text));
            }
        });
        hideCheckBox = mContentView.findViewById(R.id.cb_hide);
        // Every checkbox change is written straight to settings. That includes the change made
        // when the stored value is loaded below.
        hideCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SettingsStore.putBoolean("MUTILINKAUTO", isChecked);
            }
        });

        // Only night mode recolors the texts. In day mode the colors come from the layout.
        if (BaseApplication.getAppContext().isNightMode()) {
            TextView tv_title = mContentView.findViewById(R.id.tv_title);
            tv_title.setTextColor(Color.WHITE);
            TextView tv_intro = mContentView.findViewById(R.id.tv_intro);
            tv_intro.setTextColor(Color.WHITE);
            linkTextView.setTextColor(Color.WHITE);
            hideCheckBox.setTextColor(Color.WHITE);
        }

        // The setting is read off the UI thread and the checkbox is updated through runOnUiThread.
        // mContext is cast to Activity for that, which matches the constructor's parameter type.
        GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
            @Override
            public void run() {
                boolean checked = SettingsStore.getBoolean("MUTILINKAUTO", true);
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Any exception while setting the checkbox is only printed and does not
                        // propagate.
                        try {
                            hideCheckBox.setChecked(checked);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        });

    }

    @Override
    public void init() {
        buildViews();
        buildDialog();
        initialized = true;
    }

    public void showLinks(String links) {
        super.showDialog();
        linkTextView.setTextWithLinks(links);
        // With exactly one link, the auto-close checkbox is hidden. Nothing here makes it visible
        // again on later calls.
        if (linkTextView.getLinkSize() == 1)
            hideCheckBox.setVisibility(View.GONE);

    }

}
