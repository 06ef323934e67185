/*
 * Builds the top-level video settings list. It has a fullscreen mode choice, playback and
 * notification switches, and two button rows titled like the main headings of the instead-mode and
 * media-helper lists. onSetupComplete loads it through SettleListLoader on the thread pool.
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

import unnamed.KeyValueStore;
import unnamed.MmkvPrefs;
import unnamed.PackageChecks;
import unnamed.SettleListLoader;

public class VideoSettleActivity extends SimpleListv2Activity {


    public static final int[] fullModeTitles = {
            R.string.video_fullmode_0,
            R.string.video_fullmode_1,
            R.string.video_fullmode_2
    };


    public static ArrayList buildVideoSettleList(BaseBackActivity activity) {
        ArrayList stringList = new ArrayList();
        // The results of the restricted-build check and the DLNA read are discarded here.
        PackageChecks.isRestrictedBuild(activity);
        MmkvPrefs.getInt(-1,"DLNA");


        stringList.add(new SettleActivityBean(-1, activity.getString(R.string.video_player), SettleAdapter.SettleItemType.MAINTITLE, null));
        // USERNERSIONv2 indexes fullModeTitles directly, so only 0 to 2 are valid. The default of
        // 0 shows video_fullmode_0.
        stringList.add(new SettleActivityBean(125, activity.getString(R.string.page_normal), SettleAdapter.SettleItemType.SELECT, activity.getString(fullModeTitles[MmkvPrefs.getInt(0,"USERNERSIONv2")])));

        // VIDEOPLATBACKGROUD defaults to true, so the switch starts on with the value "0".
        stringList.add(new SettleActivityBean(384, activity.getString(com.norvanex.modulefunc.R.string.play_background), SettleAdapter.SettleItemType.SWITCH, MmkvPrefs.getBoolean("VIDEOPLATBACKGROUD",true) ? "0" : "1"));
        // This sets a static flag on PackageChecks as a side effect of building the list.
        PackageChecks.cached = true;
        // The raw int, -1 when unset, is shown as its text rather than the
        // "0"/"1" test the other switches use.
        int userversionYb = KeyValueStore.kv.decodeInt("USERPREFERENCE_YOUTUBEv2", -1);
        SettleActivityBean aa = new SettleActivityBean(463, activity.getString(R.string.ytb_2), SettleAdapter.SettleItemType.SWITCH, (userversionYb + ""));
        aa.setSmallIntro(R.string.ytb_1);
        stringList.add(aa);

        // MEDIANOTIFY defaults to false, so the switch starts off with the value "1".
        boolean mediaNotify = KeyValueStore.kv.decodeBool("MEDIANOTIFY",false);
        SettleActivityBean bb = new SettleActivityBean(516, activity.getString(R.string.media_notify_title), SettleAdapter.SettleItemType.SWITCH,
                mediaNotify ? "0" : "1");
        bb.setSmallIntro(R.string.media_notify_intro);
        stringList.add(bb);

        stringList.add(new SettleActivityBean(-1, activity.getString(R.string.video_imprve), SettleAdapter.SettleItemType.SBLIT, null));
        // The two BUTTOM rows, ids 448 and 449, reuse the title strings and intros of the
        // instead-mode and media-helper lists.
        SettleActivityBean bean = new SettleActivityBean(448, activity.getString(R.string.movie_mode_0), SettleAdapter.SettleItemType.BUTTOM,"");
        bean.setSmallIntro(R.string.tui_video_into);
        stringList.add(bean);
        SettleActivityBean bean1 = new SettleActivityBean(449, activity.getString(R.string.media_helper), SettleAdapter.SettleItemType.BUTTOM,"");
        bean1.setSmallIntro(R.string.media_help_top2);
        stringList.add(bean1);

        return  stringList;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        header.setTitle(R.string.video_player);
    }

    @Override
    public final void onSetupComplete() {
        GeekThreadPools.executeWithGeekThreadPool(new SettleListLoader(this));
    }

}
