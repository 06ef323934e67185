/*
 * Builds the rows of the per-site permission screen and passes them to the UI thread. The host's
 * PowerBean supplies the current status of each permission. With justOutHost set only the
 * default-status row appears; otherwise nine permission selectors (pos 431 to 439), an
 * other-settings group unless the caller is PowerActivity, and a reset button (440).
 * SettleItemClickListener switches on these same pos codes, so a new row needs a matching case
 * there.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import browser.ui.activities.settle.SinglePowerActivity;

import com.norvanex.modulebase.adapters.SettleAdapter;
import com.norvanex.modulebase.beans.SettleActivityBean;
import com.norvanex.modulebase.events.PowerBean;
import com.norvanex.modulemain.R;

import java.util.ArrayList;

public final class SettleListBuilder implements Runnable {
    public final SinglePowerActivity activity;

    public SettleListBuilder(SinglePowerActivity singlePowerActivity) {
        this.activity = singlePowerActivity;
    }

    @Override
    public final void run() {
        SinglePowerActivity singlePowerActivity = this.activity;
        Context context = singlePowerActivity;
        String hostToBuild = singlePowerActivity.host;
        String simpleName = singlePowerActivity.className;
        boolean outHost = singlePowerActivity.justOutHost;
        ArrayList<SettleActivityBean> items = new ArrayList<>();
        // findOrCreate gives a bean even for a host with no stored row; the click handlers treat a
        // bean id of -1 as not yet stored.
        PowerBean powerFindOrCreate = PowerDao.findOrCreate(hostToBuild);

        if (outHost) {
            // The only row when justOutHost is set; it shares pos 439 with the full list's last
            // selector, so the same click case serves both.
            items.add(new SettleActivityBean(439, context.getString(R.string.powser_3), SettleAdapter.SettleItemType.SELECT,
                    PowerDao.statusToLabel(context, powerFindOrCreate.getDefaultStatus())));
        } else {
            items.add(new SettleActivityBean(-1, context.getString(R.string.prohibit), SettleAdapter.SettleItemType.SBLIT, ""));
            // Each selector's value is the label for its current status from
            // PowerDao.statusToLabel.
            items.add(new SettleActivityBean(431, context.getString(R.string.powser_0), SettleAdapter.SettleItemType.SELECT,
                    PowerDao.statusToLabel(context, powerFindOrCreate.getAudio())));
            items.add(new SettleActivityBean(432, context.getString(R.string.auto_player), SettleAdapter.SettleItemType.SELECT,
                    PowerDao.statusToLabel(context, powerFindOrCreate.getAutoPlay())));
            items.add(new SettleActivityBean(433, context.getString(R.string.powser_4), SettleAdapter.SettleItemType.SELECT,
                    PowerDao.statusToLabel(context, powerFindOrCreate.getVideo())));
            items.add(new SettleActivityBean(434, context.getString(R.string.powser_5), SettleAdapter.SettleItemType.SELECT,
                    PowerDao.statusToLabel(context, powerFindOrCreate.getPopup())));
            items.add(new SettleActivityBean(435, context.getString(R.string.auto_game_mode), SettleAdapter.SettleItemType.SELECT,
                    PowerDao.statusToLabel(context, powerFindOrCreate.getGameMode())));
            items.add(new SettleActivityBean(436, context.getString(R.string.powser_7), SettleAdapter.SettleItemType.SELECT,
                    PowerDao.statusToLabel(context, powerFindOrCreate.getDownload())));
            items.add(new SettleActivityBean(437, context.getString(R.string.web_request_media), SettleAdapter.SettleItemType.SELECT,
                    PowerDao.statusToLabel(context, powerFindOrCreate.getMedia())));
            items.add(new SettleActivityBean(438, context.getString(R.string.powser_1), SettleAdapter.SettleItemType.SELECT,
                    PowerDao.statusToLabel(context, powerFindOrCreate.getFirst())));
            items.add(new SettleActivityBean(439, context.getString(R.string.powser_3), SettleAdapter.SettleItemType.SELECT,
                    PowerDao.statusToLabel(context, powerFindOrCreate.getDefaultStatus())));

            // Opened from PowerActivity, the group is left out, and the reset row then finishes
            // with result 501 instead of clearing these per-host lists.
            if (!TextUtils.equals(simpleName, "PowerActivity")) {
                items.add(new SettleActivityBean(-1, context.getString(R.string.other_settle), SettleAdapter.SettleItemType.SBLIT, ""));

                PackageChecks.cached = true;
                // A plain button row; its click posts an event to the home screen and closes this
                // screen.
                items.add(new SettleActivityBean(441, context.getString(R.string.duli_ua3), SettleAdapter.SettleItemType.BUTTOM, ""));

                // Switch value "1" means history is kept: an empty NOHISTORY string gives "1"
                // before the set is read, otherwise "1" unless the set holds this host.
                items.add(new SettleActivityBean(442, context.getString(R.string.save_history), SettleAdapter.SettleItemType.SWITCH,
                        TextUtils.isEmpty(MmkvPrefs.getString("NOHISTORY", "")) || !SinglePowerActivity.getNoHistorySet().contains(hostToBuild) ? "1" : "0"));

                // The same rule with the LONGPRESSMENU set: "1" while the host is absent.
                items.add(new SettleActivityBean(504, context.getString(R.string.block_longpress_menu), SettleAdapter.SettleItemType.SWITCH,
                        TextUtils.isEmpty(MmkvPrefs.getString("LONGPRESSMENU", "")) || !SinglePowerActivity.getLongPressMenuSet().contains(hostToBuild) ? "1" : "0"));

                // Reversed from the two above: "0" when the host is in the no-refresh list.
                SettleActivityBean settleActivityBean = new SettleActivityBean(443, context.getString(R.string.force_no_fresh), SettleAdapter.SettleItemType.SWITCH,
                        SinglePowerActivity.containsItem(hostToBuild) ? "0" : "1");
                settleActivityBean.setSmallIntro(R.string.reload_tip);
                items.add(settleActivityBean);
            }
            items.add(new SettleActivityBean(-1, context.getString(R.string.action), SettleAdapter.SettleItemType.SBLIT, ""));
            items.add(new SettleActivityBean(440, context.getString(R.string.godefault), SettleAdapter.SettleItemType.BUTTOM, ""));
        }
        // Assigned before posting, because the runnable refreshes the adapter and the click
        // listener indexes activity.items by row position.
        this.activity.items = items;
        this.activity.runOnUiThread(new SettleListSetupRunnable(this));
    }
}
