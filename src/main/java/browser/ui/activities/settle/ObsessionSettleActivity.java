/*
 * Builds the general experience settings screen: usage tips, interface display, and system and
 * parsing options. onCreate sets the title and reads the optional SELECTONE extra. onSetupComplete
 * runs SettleMenuTask on the GeekThreadPools pool. The static buildSettings method produces the
 * rows: a main title and three groups headed by id -1 rows. Most switches read MmkvPrefs, while
 * the rotation row reads KeyValueStore and the coupon row reads AppSettings.
 */
package browser.ui.activities.settle;

import android.os.Bundle;

import browser.ui.activities.settle.base.SimpleListv2Activity;

import com.pelvivel.thread.GeekThreadPools;
import com.norvanex.modulebase.adapters.SettleAdapter;
import com.norvanex.modulebase.beans.SettleActivityBean;
import com.norvanex.modulefunc.activitys.base.BaseBackActivity;
import com.norvanex.modulemain.R;

import java.util.ArrayList;

import unnamed.AppSettings;
import unnamed.KeyValueStore;
import unnamed.MmkvPrefs;
import unnamed.SettleMenuTask;

/**
 * 包含设置：使用体验、界面显示、系统解析
 */
public class ObsessionSettleActivity extends SimpleListv2Activity {

    public static final int OBSESSION_DEFAULT_INDEX = 0;

    /**
     * Holds the SELECTONE intent extra, or -1 when the intent does not carry it; in this class it
     * is set only in onCreate.
     */
    public int selectedIndex;
    /**
     * Index 0 is play_sniff_v_0, 1 is hozizon and 2 is vertical, the same order as rotateLabels in
     * buildSettings.
     */
    public final int[] deviceRotateLabels = {R.string.play_sniff_v_0, R.string.hozizon, R.string.vertical};
    public final int[] freshTipLabels = {R.string.fresh_tip_1, R.string.fresh_tip_2};

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        header.setTitle(R.string.obsession_settle);
        // The extra is read after super.onCreate, and selectedIndex stays -1 when no SELECTONE is
        // passed.
        selectedIndex = getIntent().getIntExtra("SELECTONE", -1);
    }

    @Override
    public final void onSetupComplete() {
        GeekThreadPools.executeWithGeekThreadPool(new SettleMenuTask(this));
    }

    public static ArrayList buildSettings(BaseBackActivity host) {
        ArrayList list = new ArrayList();
        // A copy of deviceRotateLabels, kept here because buildSettings is static and cannot read
        // the instance field.
        int[] rotateLabels = {R.string.play_sniff_v_0, R.string.hozizon, R.string.vertical};
        // 主标题
        list.add(new SettleActivityBean(-1, host.getString(R.string.obsession_settle), SettleAdapter.SettleItemType.MAINTITLE, null));

        // 使用体验
        list.add(new SettleActivityBean(-1, host.getString(R.string.experience_and_tips), SettleAdapter.SettleItemType.SBLIT, null));
        // Switch rows carry "0" for on and "1" for off; READMODE defaults to true, so this row
        // starts as on.
        list.add(new SettleActivityBean(97, host.getString(R.string.recommended_enter_reading_mode), SettleAdapter.SettleItemType.SWITCH, MmkvPrefs.getBoolean("READMODE", true) ? "0" : "1"));
        list.add(new SettleActivityBean(350, host.getString(R.string.all_toast_use_sys), SettleAdapter.SettleItemType.SWITCH, MmkvPrefs.getBoolean("ALLTOASTUSESYS", false) ? "0" : "1"));
        list.add(new SettleActivityBean(412, host.getString(R.string.hide_tieshi), SettleAdapter.SettleItemType.SWITCH, MmkvPrefs.getBoolean("HIDETIEHI", false) ? "0" : "1"));
        // openReturnApp defaults to true, so the show-back switch is on until the user changes it.
        list.add(new SettleActivityBean(427, host.getString(R.string.show_back), SettleAdapter.SettleItemType.SWITCH, MmkvPrefs.getBoolean("openReturnApp", true) ? "0" : "1"));

        // 界面显示
        list.add(new SettleActivityBean(-1, host.getString(R.string.interface_display), SettleAdapter.SettleItemType.SBLIT, null));
        list.add(new SettleActivityBean(360, host.getString(R.string.hide_plus), SettleAdapter.SettleItemType.SWITCH, MmkvPrefs.getBoolean("HOMEHIDEVIEW", false) ? "0" : "1"));
        // RESUMETXT defaults to true, while HOMEHIDEVIEW on the row above defaults to false.
        list.add(new SettleActivityBean(453, host.getString(R.string.ne_show_txt), SettleAdapter.SettleItemType.SWITCH, MmkvPrefs.getBoolean("RESUMETXT", true) ? "0" : "1"));

        // 系统解析
        list.add(new SettleActivityBean(-1, host.getString(R.string.system_and_analysis), SettleAdapter.SettleItemType.SBLIT, null));
        // DEVICEDIRECT indexes rotateLabels directly: the default 0 shows play_sniff_v_0, 1 shows
        // hozizon and 2 shows vertical.
        list.add(new SettleActivityBean(379, host.getString(R.string.device_rotate), SettleAdapter.SettleItemType.SELECT, host.getString(rotateLabels[KeyValueStore.kv.decodeInt("DEVICEDIRECT", 0)])));
        // This switch is on only when getYouhuiMode() returns 0; any other mode shows it as off,
        // so "on" maps to mode 0 and not to a stored true.
        list.add(new SettleActivityBean(8, host.getResources().getString(R.string.coupon_detection), SettleAdapter.SettleItemType.SWITCH, AppSettings.getInstance().getYouhuiMode() == 0 ? "0" : "1"));
        list.add(new SettleActivityBean(493, host.getString(R.string.qrcode_direct_go), SettleAdapter.SettleItemType.SWITCH, MmkvPrefs.getBoolean("QRCODEDIRECTGO", true) ? "0" : "1"));
        list.add(new SettleActivityBean(406, host.getString(R.string.clear_all_tab), SettleAdapter.SettleItemType.SWITCH, MmkvPrefs.getBoolean("CLEATTABKEEPCURRENT", false) ? "0" : "1"));
        // On a fresh install row 406 (CLEATTABKEEPCURRENT, default false) shows off and row 513
        // (CLEARSECOND, default true) shows on.
        list.add(new SettleActivityBean(513, host.getString(R.string.cleartabsecond), SettleAdapter.SettleItemType.SWITCH, MmkvPrefs.getBoolean("CLEARSECOND", true) ? "0" : "1"));
        list.add(new SettleActivityBean(466, host.getString(R.string.detect_download), SettleAdapter.SettleItemType.SWITCH, MmkvPrefs.getBoolean("DETECTDOWNLOADFILE", true) ? "0" : "1"));
        // MUTILINKJUSTONE defaults to false, so this last switch starts as off.
        list.add(new SettleActivityBean(485, host.getString(R.string.muti_link_single), SettleAdapter.SettleItemType.SWITCH, MmkvPrefs.getBoolean("MUTILINKJUSTONE", false) ? "0" : "1"));
        return list;
    }
}
