/*
 * Adds up to three text buttons to the Chromium text-selection menu in the activity's web
 * container: one calls ActivityLauncher2.openBigBang, one opens the selection through
 * openUrlInTab, one calls HomeActivity.translateSelection. It finds the menu by searching for the
 * first view whose text contains the copy label and taking that view's parent. Each button reads
 * activity.selectedText only when clicked, so it acts on whatever is selected at that moment.
 */
package unnamed;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import browser.ui.activities.HomeActivity;

import com.norvanex.modulemain.R;

import java.util.ArrayList;

// 在 Chromium 文本选择菜单中追加自定义按钮
public final class CopyMenuInjector implements Runnable {
    public final HomeActivity activity;

    public CopyMenuInjector(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            ArrayList<View> views = new ArrayList<>();
            activity.getWebContainer().findViewsWithText(views, "复制", View.FIND_VIEWS_WITH_TEXT);
            if (views.size() > 0) {
                View finalView = views.get(0);
                ViewGroup viewGroup = (ViewGroup) finalView.getParent();
                if (finalView.getParent() != null) {
                    // Only a parent whose class lies in Chromium's content browser package counts
                    // as the menu, so other views showing the same label are ignored.
                    if (!viewGroup.getClass().getName().contains("org.chromium.content.browser")) {
                        return;
                    }
                    // Each button is added only when no view with its id is in the container yet,
                    // so running this again does not duplicate buttons.
                    if (viewGroup.findViewById(R.id.view_poster) == null) {
                        TextView tv = new TextView(activity);
                        tv.setText(activity.getResources()
                                .getString(R.string.bigbang_));
                        tv.setPadding(8, 8, 8, 8);
                        tv.setTextColor(Color.WHITE);
                        tv.setId(R.id.view_poster);
                        viewGroup.addView(tv);
                        tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Does nothing while the selection is null or empty.
                                if (TextUtils.isEmpty(activity.selectedText)) return;
                                ActivityLauncher2.openBigBang(activity, activity.selectedText);
                            }
                        });
                    }

                    if (viewGroup.findViewById(R.id.view_search) == null) {
                        TextView tv = new TextView(activity);
                        tv.setText(R.string.zhuandao);
                        tv.setTextColor(Color.WHITE);
                        tv.setId(R.id.view_search);
                        tv.setPadding(8, 8, 8, 8);
                        viewGroup.addView(tv);
                        tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                activity.openUrlInTab(activity.selectedText, false);
                            }
                        });
                    }

                    if (viewGroup.findViewById(R.id.view_trans) == null) {
                        TextView tv = new TextView(activity);
                        tv.setText(R.string.translate);
                        tv.setTextColor(Color.WHITE);
                        tv.setId(R.id.view_trans);
                        tv.setPadding(8, 8, 8, 8);
                        viewGroup.addView(tv);
                        tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                HomeActivity.translateSelection(activity);
                            }
                        });
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, such as a ClassCastException when the parent is not a ViewGroup, is
            // printed and swallowed; buttons added before it stay in the menu.
            e.printStackTrace();
        }
    }
}
