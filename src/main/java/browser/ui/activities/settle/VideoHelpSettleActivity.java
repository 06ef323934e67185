/*
 * Builds the settings list for the media helper. It has a title row, an on/off switch, and a
 * second switch shown only while the helper is on. As in the other video screens, "0" marks a
 * switch as on. onSetupComplete runs VideoHelpSettleLoader on the thread pool to load the list.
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

import unnamed.MmkvPrefs;
import unnamed.PackageChecks;
import unnamed.VideoHelpSettleLoader;

public class VideoHelpSettleActivity extends SimpleListv2Activity {


    public static final int[] fullModeTitles = {
            R.string.video_fullmode_0,
            R.string.video_fullmode_1,
            R.string.video_fullmode_2
    };

    /**
     * On restricted builds this array is replaced with a three-entry array for the rest of the
     * process, even though this screen never reads it.
     */
    public static int[]  castChoiceTitles = {R.string.choise_to,R.string.touping1,R.string.touping3,R.string.touping2};
    public static final int[] playModeTitles = {R.string.playmode_auto_float,R.string.playmode_auto_list,R.string.playmode_auto_hand};
    public static final String[] speedOptions = {"x1.25","x1.5","x1.75","x2.0","x3.0","x4.0"};

    public static ArrayList buildHelpSettleList(BaseBackActivity activity) {
        ArrayList stringList = new ArrayList();

        if(PackageChecks.isRestrictedBuild(activity)){
            castChoiceTitles = new int[]{R.string.choise_to, R.string.touping1,R.string.touping3};
        }
        // The returned DLNA value is discarded.
        MmkvPrefs.getInt(-1,"DLNA");


        stringList.add(new SettleActivityBean(-1, activity.getString(R.string.media_helper), SettleAdapter.SettleItemType.MAINTITLE, null));
        // The helper defaults to on. The MEDIAHELPSHOW row, id 411, is added only while it is on,
        // so turning the helper off shortens the list to two rows.
        boolean mediaHelpOn = MmkvPrefs.getBoolean("MEDIAHELP",true);
        SettleActivityBean mediahelp = new SettleActivityBean(410, activity.getString(R.string.media_help_open), SettleAdapter.SettleItemType.SWITCH, mediaHelpOn ? "0" : "1");
        mediahelp.setSmallIntro(R.string.media_help_top2);
        stringList.add(mediahelp );
        if(mediaHelpOn) {
            stringList.add(new SettleActivityBean(411, activity.getString(R.string.custom_show), SettleAdapter.SettleItemType.SWITCH, MmkvPrefs.getBoolean("MEDIAHELPSHOW",true) ? "0" : "1"));
        }
        return  stringList;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        header.setTitle(R.string.video_player);
    }

    @Override
    public final void onSetupComplete() {
        GeekThreadPools.executeWithGeekThreadPool(new VideoHelpSettleLoader(this));
    }

}
