/*
 * Builds the settings rows for the in-app video player and shows them under the video player
 * title. Each row is a SettleActivityBean carrying a numeric id, a label, a row type and a value.
 * For switches the value is "0" when the setting is on and "1" when it is off. Most rows appear
 * only when the app's instead mode is on. onSetupComplete hands the list loading to
 * SettleActivityLoader on the thread pool.
 */
package browser.ui.activities.settle;

import android.os.Bundle;
import android.text.TextUtils;

import browser.ui.activities.settle.base.SimpleListv2Activity;

import com.pelvivel.thread.GeekThreadPools;
import com.norvanex.modulebase.adapters.SettleAdapter;
import com.norvanex.modulebase.beans.SettleActivityBean;
import com.norvanex.modulefunc.activitys.base.BaseBackActivity;
import com.norvanex.modulemain.R;

import java.util.ArrayList;

import unnamed.AppSettings;
import unnamed.MmkvPrefs;
import unnamed.PackageChecks;
import unnamed.SettleActivityLoader;

public class VideoExoSettleActivity extends SimpleListv2Activity {


    public static final int[] fullModeTitles = {
            R.string.video_fullmode_0,
            R.string.video_fullmode_1,
            R.string.video_fullmode_2
    };
    /**
     * This array is not final because buildSettleList replaces it with a three-entry array on
     * restricted builds. Being static, that replacement stays for the rest of the process.
     */
    public static int[]  castChoiceTitles = {R.string.choise_to, R.string.touping1,R.string.touping3,R.string.touping2};
    public static final int[] playModeTitles = {R.string.playmode_auto_float, R.string.playmode_auto_list, R.string.playmode_auto_hand};
    /**
     * A stored ONLONGSPEED value indexes this array directly, so only values 0 to 5 are valid. The
     * default of 3 shows "x2.0".
     */
    public static final String[] speedOptions = {"x1.25", "x1.5", "x1.75", "x2.0", "x3.0", "x4.0"};

    public static final int[] settleTitles = {
            R.string.video_settle_0,
            R.string.video_settle_1
    };

    public boolean fromPlayer;


    /**
     * showInsteadModeOnly drops the instead-mode switch and the play-mode row, and it adds the
     * decoding and legal rows instead. With instead mode off, the list holds just the title row,
     * plus the switch when it is not hidden.
     */
    public static ArrayList buildSettleList( BaseBackActivity activity, boolean showInsteadModeOnly) {
        ArrayList stringList = new ArrayList();

        if(PackageChecks.isRestrictedBuild(activity)){
           castChoiceTitles = new int[]{R.string.choise_to, R.string.touping1,R.string.touping3};
        }
        // -1 marks an unset DLNA preference and is mapped to index 0.
        int dlna = MmkvPrefs.getInt(-1,"DLNA");
        if ((dlna == -1)) {
            dlna = 0;
        }

        stringList.add(new SettleActivityBean(-1, activity.getString(R.string.movie_mode_0), SettleAdapter.SettleItemType.MAINTITLE, null));

        boolean instead = AppSettings.getInstance().isInsteadMode();
        SettleActivityBean isSwitch = new SettleActivityBean(309, activity.getString(R.string.open_video_2), SettleAdapter.SettleItemType.SWITCH, AppSettings.getInstance().isInsteadMode() ? "0" : "1");
        isSwitch.setSmallIntro(R.string.tui_video_into);
        if (!showInsteadModeOnly)
            stringList.add(isSwitch);

        // This value is read before the instead check but only used inside it. An index outside
        // speedOptions would throw here, because no catch surrounds that row.
        int longspeedper1 = MmkvPrefs.getInt(3,"ONLONGSPEED");
        // 仅代替模式下允许
        if (instead) {
            if (!showInsteadModeOnly) {
                int playMode = AppSettings.getInstance().getAutoSmallMode();
                stringList.add(new SettleActivityBean(129, activity.getString(R.string.play_show_mode), SettleAdapter.SettleItemType.SELECT, activity.getString(playModeTitles[playMode])));
            }
            stringList.add(new SettleActivityBean(305, activity.getString(R.string.longclick_settle), SettleAdapter.SettleItemType.SELECT, speedOptions[longspeedper1]));

            // An out-of-range DLNA index falls back to entry 0. For example, a stored 3 on a
            // restricted build, where castChoiceTitles has three entries, throws and shows
            // choise_to.
            try {
                stringList.add(new SettleActivityBean(41, activity.getResources().getString(R.string.dlna_select), SettleAdapter.SettleItemType.SELECT,
                        activity.getString(castChoiceTitles[dlna])));
            }catch (Exception e){
                e.printStackTrace();
                stringList.add(new SettleActivityBean(41, activity.getResources().getString(R.string.dlna_select), SettleAdapter.SettleItemType.SELECT,
                        activity.getString(castChoiceTitles[0])));
            }

            stringList.add(new SettleActivityBean(359, activity.getString(R.string.video_check), SettleAdapter.SettleItemType.SWITCH, MmkvPrefs.getBoolean("VIDEOCHECK",true) ? "0" : "1"));

            // The value is shown with an "s" suffix, so the default of 10 displays as "10s".
            int quicksec = MmkvPrefs.getInt(10,"QUICKSPEED");
            stringList.add(new SettleActivityBean(395, activity.getString(R.string.quick_speed), SettleAdapter.SettleItemType.SELECT, quicksec+"s"));

            stringList.add(new SettleActivityBean(-1, activity.getResources().getString(R.string.float_window), SettleAdapter.SettleItemType.SBLIT, ""));
            stringList.add(new SettleActivityBean(99, activity.getString(R.string.scroll_light), SettleAdapter.SettleItemType.SWITCH, MmkvPrefs.getBoolean("UP_CTROL_LIGHT_GETURE",false) ? "0" : "1"));
            stringList.add(new SettleActivityBean(407, activity.getString(R.string.hide_float_control), SettleAdapter.SettleItemType.SWITCH, MmkvPrefs.getBoolean("USESCROLLCTROLLAUTOHIDE",true) ? "0" : "1"));
            // settleTitles has two entries, so only stored values 0 and 1 are valid. The defaults
            // are 0 for a tap and 1 for a long tap.
            int closeOnTap = MmkvPrefs.getInt(0,"VIDEOCLOSEONTAP");
            stringList.add(new SettleActivityBean(451, activity.getString(R.string.video_settle_2), SettleAdapter.SettleItemType.SELECT,activity.getString(settleTitles[closeOnTap]) ));
            int closeOnLongTap = MmkvPrefs.getInt(1,"VIDEOCLOSEONLONGTAP");
            stringList.add(new SettleActivityBean(452, activity.getString(R.string.video_settle_3), SettleAdapter.SettleItemType.SELECT,activity.getString(settleTitles[closeOnLongTap]) ));

            // These rows use hard-coded labels rather than string resources. Each switch defaults
            // to on, which is "0".
            if(showInsteadModeOnly){
                stringList.add(new SettleActivityBean(-1, "解码", SettleAdapter.SettleItemType.SBLIT, ""));
                stringList.add(new SettleActivityBean(454, "尝试硬件解码", SettleAdapter.SettleItemType.SWITCH, MmkvPrefs.getBoolean("PLAY_1",true) ? "0" : "1"));
                stringList.add(new SettleActivityBean(455, "修正长宽比", SettleAdapter.SettleItemType.SWITCH, MmkvPrefs.getBoolean("PLAY_2",true) ? "0" : "1"));
                stringList.add(new SettleActivityBean(456, "校准播放位置", SettleAdapter.SettleItemType.SWITCH, MmkvPrefs.getBoolean("PLAY_3",true) ? "0" : "1"));
                stringList.add(new SettleActivityBean(457, "CPU核心限制", SettleAdapter.SettleItemType.SWITCH, MmkvPrefs.getBoolean("PLAY_4",true) ? "0" : "1"));
                stringList.add(new SettleActivityBean(458, "去交错", SettleAdapter.SettleItemType.SWITCH, MmkvPrefs.getBoolean("PLAY_5",true) ? "0" : "1"));
                stringList.add(new SettleActivityBean(-1, "法律信息", SettleAdapter.SettleItemType.SBLIT, ""));
                stringList.add(new SettleActivityBean(459, "服务条款", SettleAdapter.SettleItemType.BUTTOM, ""));
                stringList.add(new SettleActivityBean(460, "隐私政策", SettleAdapter.SettleItemType.BUTTOM, ""));
            }
        }

        return  stringList;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        header.setTitle(R.string.video_player);
        // TextUtils.equals accepts a null extra, so fromPlayer is true only when "from" is exactly
        // "player".
        fromPlayer = TextUtils.equals(getIntent().getStringExtra("from"), "player");
    }

    @Override
    public final void onSetupComplete() {
        GeekThreadPools.executeWithGeekThreadPool(new SettleActivityLoader(this));
    }

}
