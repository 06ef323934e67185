/*
 * Lets the user assign gestures to the buttons of a pad toolbar preview. The preview is a list
 * header, built on the first onSetupComplete call. Each of its buttons maps, through gestureTable,
 * to an action code, a label and a view id, and a tap on a button goes to GestureSettleClick.
 * Every onSetupComplete call marks the buttons whose action equals selectedGestureAction. It then
 * loads that action's gesture list with PadGestureLoader, using selectedLabelRes as the label,
 * while PadGestureItemClickListener handles taps on list rows.
 */
package browser.ui.activities.settle;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import browser.ui.activities.settle.base.SimpleListv2Activity;

import com.pelvivel.thread.GeekThreadPools;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulemain.R;

import unnamed.GestureSettleClick;
import unnamed.KeyValueStore;
import unnamed.PadGestureItemClickListener;
import unnamed.PadGestureLoader;
import app.web.ThemeColors;

/**
 * 平板手势设置 Activity
 * 用户可点击预览区域中的按钮来分配手势功能
 */
public class PadGestureSettleActivity extends SimpleListv2Activity {

    /**
     * Null until the first onSetupComplete; it serves as the guard that inflates and adds the
     * header only once.
     */
    public View headerView;
    /**
     * Eight slots, one per gestureTable row; slot i keeps row i's view background from before any
     * marking, so unselected buttons can get it back.
     */
    public final Drawable[] originalBackgrounds = new Drawable[8];
    /**
     * Starts on the back action with its label, matching the first gestureTable row.
     */
    public int selectedGestureAction = 20001;
    public int selectedLabelRes = R.string.pad_gesture_back;

    /**
     * Each row is {action code, label, view id}; action 20004 appears twice (tv_tabs and
     * iv_tabs2), so both tab views are marked together, and PADUSERPCPAGE decides which one is
     * visible.
     */
    public static final int[][] gestureTable = {
            {20001, R.string.pad_gesture_back, R.id.iv_goback},     // 返回
            {20007, R.string.pad_gesture_home, R.id.iv_home},       // 主页
            {20003, R.string.pad_gesture_safe, R.id.iv_safe},
            {20002, R.string.pad_gesture_search, R.id.tv_url},      // 搜索
            {20004, R.string.pad_gesture_muti, R.id.tv_tabs},
            {20004, R.string.pad_gesture_muti, R.id.iv_tabs2},
            {20005, R.string.pad_gesture_add, R.id.iv_doadd},
            {20006, R.string.pad_gesture_menu, R.id.iv_fun},        // 多功能
    };

    /**
     * Index-aligned with gestureLabels and gestureIcons: direction 1 goes with onlong and
     * action_long, 5 with top_go, 3 with left_go and 4 with right_go.
     */
    public static final int[] gestureDirections = {1, 5, 3, 4};
    public static final int[] gestureLabels = {R.string.onlong, R.string.top_go, R.string.left_go, R.string.right_go};
    public static final int[] gestureIcons = {R.drawable.action_long, R.drawable.action_top, R.drawable.action_left, R.drawable.action_right};

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        header.setTitle(R.string.pad_gesture_settle);
    }

    @Override
    public final void onSetupComplete() {

        // 添加顶部预览卡片作为 ListView 头部（仅第一次）
        if (headerView == null) {
            LayoutInflater inflater = LayoutInflater.from(swipeActivity);
            // Inflating with listView as parent but without attaching gives the header the list's
            // layout params; addHeaderView adds it further down.
            headerView = inflater.inflate(
                    R.layout.header_pad_gesture_preview, listView, false);
            // PADUSERPCPAGE defaults to true: the tab row is shown and tv_tabs hidden, and a false
            // value swaps the two.
            boolean padUserPcPage = KeyValueStore.kv.decodeBool("PADUSERPCPAGE", true);
            headerView.findViewById(R.id.ll_tab_row).setVisibility(padUserPcPage ? View.VISIBLE : View.GONE);
            headerView.findViewById(R.id.tv_tabs).setVisibility(padUserPcPage ? View.GONE : View.VISIBLE);
            // Night mode restyles the card, the preview, the search bar, the text colours and the
            // icon backgrounds and tints; day mode keeps the layout's own styling.
            if (BaseApplication.getAppContext().getNightModeParent()) {
                headerView.findViewById(R.id.ll_card).setBackground(
                        ThemeColors.roundedBackground(ThemeColors.surfaceColor, 16, 0, 0));
                headerView.findViewById(R.id.ll_preview).setBackground(
                        ThemeColors.roundedBackground(ThemeColors.previewColor, 12, 0, 0));
                headerView.findViewById(R.id.ll_search_bar).setBackground(
                        ThemeColors.roundedBackground(ThemeColors.surfaceColor, 18, 0, 0));
                ((TextView) headerView.findViewById(R.id.tv_tip)).setTextColor(ThemeColors.tipColor);
                for (int textId : new int[]{R.id.tv_url, R.id.tv_tabs, R.id.tv_tab_chip1, R.id.tv_tab_chip2}) {
                    ((TextView) headerView.findViewById(textId)).setTextColor(ThemeColors.textColor);
                }
                for (int iconId : new int[]{R.id.iv_goback, R.id.iv_home, R.id.tv_tabs, R.id.iv_fun,
                        R.id.tv_tab_chip1, R.id.tv_tab_chip2, R.id.iv_doadd, R.id.iv_tabs2}) {
                    headerView.findViewById(iconId).setBackground(
                            ThemeColors.roundedBackground(ThemeColors.surfaceColor, 10, 0, 0));
                }
                for (int iconId : new int[]{R.id.iv_goback, R.id.iv_home, R.id.iv_safe, R.id.iv_fun, R.id.iv_doadd, R.id.iv_tabs2}) {
                    ((ImageView) headerView.findViewById(iconId)).setColorFilter(ThemeColors.textColor);
                }
            }

            // 给预览中每个按钮注册点击事件
            // 保存每个预览按钮的原始背景
            for (int i = 0; i < gestureTable.length; i++) {
                final int index = i;
                final int[] following = gestureTable[i];
                View hv = headerView.findViewById(following[2]);
                originalBackgrounds[index] = hv.getBackground();
                // Each listener receives its whole table row, so the tap handler has the action
                // code, the label and the view id together.
                hv.setOnClickListener(new GestureSettleClick(PadGestureSettleActivity.this
                        , following));
            }

            // Passing false makes the header unselectable as a list item, and it takes list
            // position 0, which shifts the positions of the rows after it.
            listView.addHeaderView(headerView, null, false);

            // 列表项点击事件
            listView.setOnItemClickListener(new PadGestureItemClickListener(this));
        }

        // 高亮选中预览中的对应按钮
        int highlightColor;
        if (BaseApplication.getAppContext().getNightModeParent()) {
            highlightColor = ThemeColors.nightAccentColor;
        } else {
            highlightColor = getResources().getColor(R.color.mainyujian);
        }
        // An alpha of 51 out of 255 (about 20%) turns the accent into a faint fill, used with a
        // width-2 border in the full accent colour.
        int resColor = Color.argb(51, Color.red(highlightColor), Color.green(highlightColor),
                Color.blue(highlightColor));
        for (int i = 0; i < gestureTable.length; i++) {
            View vv = headerView.findViewById(gestureTable[i][2]);
            // The match is on the action code and not on the view, so both 20004 tab views are
            // marked when that action is selected.
            if (gestureTable[i][0] == selectedGestureAction) {
                vv.setBackground(ThemeColors.roundedBackground(resColor, 10, 2, highlightColor));
            } else {
                // Unmarked buttons get back the background saved on the first call, which clears
                // an earlier mark.
                vv.setBackground(originalBackgrounds[i]);
            }
        }

        // 加载选中按钮的手势列表
        GeekThreadPools.executeWithGeekThreadPool(new PadGestureLoader(PadGestureSettleActivity.this,
                getString(selectedLabelRes), selectedGestureAction));
    }


}
