/*
 * Shows a bottom popup for turning a selected page element into an ad-block rule. show fills the
 * views from the activity's domBean through refreshContent, which also injects a style tag into
 * the current tab to highlight matching elements. It then dims the window and resets the page's
 * window.zoomHistory. The parent and child buttons move the page-side intouDom selection and pass
 * the new element's rules to JSInterface.touedDom. The block and remove buttons add rules to the
 * AdBlockManager singleton, and every way of closing ends in dismissPopup, which restores the
 * background and removes the injected style.
 */
package browser.view;

import android.annotation.SuppressLint;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import browser.ui.activities.HomeActivity;

import com.google.gson.Gson;
import com.norvanex.modulemain.R;

import adblock.AdBlockManager;

import app.web.ToastUtil;
import app.web.UrlUtils;
import app.web.DensityUtil;

public class DomBlockPopup {
    /**
     * Supplies currentTab for script injection and domBean, the selected element's data that
     * refreshContent and the buttons read.
     */
    private HomeActivity activity;
    private View contentView;
    private final PopupWindow popupWindow;
    private final View anchorView;
    private LayoutInflater inflater;
    private final LinearLayout rootLayout;
    private final TextView blockView;
    /**
     * Holds the element-hiding rule proposed by refreshContent; the user may edit it, and the
     * remove button adds whatever text it holds when not empty.
     */
    private final EditText examInput;
    private final TextView ruleIdView;
    /**
     * Holds "href::" followed by the element's href or src, as written by refreshContent; the
     * block button depends on that six-character prefix.
     */
    private final TextView ruleUrlView;
    private final TextView ruleClassView;
    private final TextView ruleMsgView;

    @SuppressLint("ParserError")
    public DomBlockPopup(HomeActivity activity1, View anchorView) {
        this.activity = activity1;
        this.anchorView = anchorView;
        inflater = activity1.getLayoutInflater();
        contentView = inflater.inflate(R.layout.window_dom_block, null);
        rootLayout = contentView.findViewById(R.id.cl_root);
        examInput = contentView.findViewById(R.id.et_exam);


        ruleIdView = contentView.findViewById(R.id.et_rule_id);
        ruleIdView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        ruleClassView = contentView.findViewById(R.id.et_rule_class);
        ruleClassView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        ruleUrlView = contentView.findViewById(R.id.et_rule_url);
        ruleUrlView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        ruleMsgView = contentView.findViewById(R.id.et_rule_msg);
        ruleMsgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        TextView parentBtn = contentView.findViewById(R.id.tv_parent);
        parentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Saves the current element on window.zoomHistory before moving to its parent, so
                // the child button can step back along the same path; at an element with no parent
                // nothing runs.
                activity1.currentTab.loadJs("javascript:var selectedElement = intouDom; if(intouDom.parentElement){intouDom=intouDom.parentElement;" +
                        "window.zoomHistory.push(selectedElement);" +
                        "JSInterface.touedDom(JSON.stringify(target_to_rules(intouDom)));}");
            }
        });
        TextView childBtn = contentView.findViewById(R.id.tv_child);
        childBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Stepping down pops zoomHistory first; only when the history is empty does it
                // fall back to the first child of the current node, and nothing changes if neither
                // exists.
                activity1.currentTab.loadJs("javascript:" +
                        "    var element ;\n" +
                        "            if (window.zoomHistory.length > 0) {\n" +
                        "                const previousElement = window.zoomHistory.pop(); // 从记录中取出上一个元素\n" +
                        "                element = previousElement;\n" +
                        "            } else if (intouDom && intouDom.children.length > 0) {\n" +
                        "                element = intouDom.children[0]; // 选中第一个子元素\n" +
                        "            }     " +
                        "if(element){\n" +
                        "         intouDom=element;\n" +
                        "JSInterface.touedDom(JSON.stringify(target_to_rules(intouDom)));\n" +
                        "     }");
            }
        });

        blockView = contentView.findViewById(R.id.tv_block);
        blockView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // substring(6) drops the "href::" prefix, so "href::/ad.js" adds the rule
                // "/ad.js". When the href is empty the text carries the src instead, and
                // refreshContent hides this button when both are empty.
                String url_reg = (String) ruleUrlView.getText().toString().substring(6);
                AdBlockManager.getInstance().addRule(url_reg);

                // The popup is left open after adding, unlike the remove button.
                activity1.updateToolbar();
                ToastUtil.show(activity1, R.string.addsuccess);
            }
        });

        TextView quitBtn = contentView.findViewById(R.id.tv_quit);
        quitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dismissPopup();
            }
        });


        // 设置去广告按钮点击事件
        TextView applyBtn = contentView.findViewById(R.id.tv_removead);
        applyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The element is removed from the page first, outside the try, so it disappears
                // even if building or applying the rule below fails.
                activity1.currentTab.loadJs("javascript:intouDom.remove();");
                try {
                    // The host is stored on domBean before serialising, so removeAdByUserMarkRule
                    // receives it both inside the JSON and as its second argument.
                    String host = UrlUtils.getHost2(activity1.currentTab.getUrl());
                    activity1.domBean.setOrigin_host(host);
                    Gson gson = new Gson();
                    String json = gson.toJson(activity1.domBean);
                    activity1.currentTab.loadJs("javascript:removeAdByUserMarkRule( eval(" + json + ")" + ",'" + host + "')");

                    // Any exception in this block is swallowed, and the popup closes in every
                    // case.
                    String url_reg = examInput.getText().toString();
                    if (!TextUtils.isEmpty(url_reg))
                        AdBlockManager.getInstance().addRule(url_reg);
                } catch (Exception ignored) {
                }


                dismissPopup();
            }
        });


        // 创建并初始化PopupWindow
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Dismissal by an outside touch or the back key also passes through dismissPopup,
                // so the page cleanup runs however the window closes.
                dismissPopup();
            }
        });
        popupWindow.setAnimationStyle(R.style.BottomPopupWindow);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.update();

        // 设置菜单键监听器
        contentView.setFocusableInTouchMode(true);
        // The content view was made focusable in touch mode so it receives key events; the menu
        // key closes the popup only while it is showing and is otherwise passed on.
        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_MENU && popupWindow.isShowing()) {
                    dismissPopup();
                    return true;
                }
                return false;
            }

        });
    }


    /**
     * When the popup is open, the first call only dismisses; that fires the dismiss listener,
     * which re-enters here with the window no longer showing. That second pass restores the window
     * alpha from 0.6 to 1.0 and removes the highlight style added by refreshContent. Called while
     * closed, the cleanup runs directly.
     */
    public void dismissPopup() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
            return;
        }
        DensityUtil.animateBackgroundAlpha(activity, 0.6F, 1.0F);
        //去掉css
        String script = "javascript:(function(){" +
                "let yjelemnt_idntify_css_old = document.querySelector(\"#yjelemnt_idntify_css\");" +
                "if(yjelemnt_idntify_css_old){yjelemnt_idntify_css_old.remove();};" +
                "})();";
        this.activity.currentTab.loadJs(script);
        popupWindow.dismiss();
    }

    /**
     * Reads activity.domBean, so the selection must be set before show; any exception is printed
     * and can leave the views partly filled.
     */
    public void refreshContent() {
        try {
            // A missing id or class shows a placeholder after its prefix.
            ruleIdView.setText("id::" + (!TextUtils.isEmpty(activity.domBean.getId()) ? activity.domBean.getId() : "此节点没有"));
            ruleClassView.setText("class::" + (!TextUtils.isEmpty(activity.domBean.getClass_name()) ? activity.domBean.getClass_name() : "此节点没有"));
            ruleUrlView.setText("href::" + (!TextUtils.isEmpty(activity.domBean.getHref()) ? activity.domBean.getHref() : activity.domBean.getSrc()));
            if (TextUtils.isEmpty(activity.domBean.getHref()) && TextUtils.isEmpty(activity.domBean.getSrc())) {
                blockView.setVisibility(View.GONE);
            } else {
                blockView.setVisibility(View.VISIBLE);
            }
            // buildSelector turns the element's data into a CSS selector; with host pattern P and
            // selector S the proposed rule reads |P##S. When no selector is built, examInput keeps
            // its earlier text.
            String rule = AdBlockManager.buildSelector(activity.domBean.getAll());
            if (!TextUtils.isEmpty(rule)) {
                String filterString = AdBlockManager.getInstance().getHostPattern(activity.getCurrentTab().getUrl());
                String rule1 = "|"+filterString+"##" + rule;
                examInput.setText(rule1);
            }

            // Red marks an element with neither id nor class, green one that has at least one of
            // them.
            if (TextUtils.isEmpty(activity.domBean.getId()) &&
                    TextUtils.isEmpty(activity.domBean.getClass_name())) {
                ruleMsgView.setText(R.string.dom_select_0);
                ruleMsgView.setTextColor(activity.getResources().getColor(com.norvanex.modulefunc.R.color.red));
                ruleMsgView.setBackgroundResource(R.drawable.ignore_button_red);
            } else {
                ruleMsgView.setText(R.string.dom_select_1);
                ruleMsgView.setTextColor(activity.getResources().getColor(com.norvanex.modulefunc.R.color.button_green));
                ruleMsgView.setBackgroundResource(R.drawable.ignore_button_green);
            }

            // The old highlight style is removed before a new one is appended, so only one
            // yjelemnt_idntify_css element exists; Gson.toJson quotes the CSS as a JavaScript
            // string literal, escaping quotes in the selector.
            String script = "(function(){" +
                    "let yjelemnt_idntify_css_old = document.querySelector(\"#yjelemnt_idntify_css\");" +
                    "if(yjelemnt_idntify_css_old){yjelemnt_idntify_css_old.remove();};" +
                    "var yjelemnt_idntify_css = document.createElement(\"style\");\n" +
                    "        yjelemnt_idntify_css.id = 'yjelemnt_idntify_css';\n" +
                    "        yjelemnt_idntify_css.innerText = " + new Gson().toJson(rule + " {background: #d1bffb!important;border:5px solid red!important}") + ";\n" +
                    "        document.getElementsByTagName('head')[0].appendChild(yjelemnt_idntify_css);\n" +
                    "})();";
            this.activity.currentTab.loadJs(script);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }


    /**
     * Content is refreshed before the window appears, and window.zoomHistory is reset afterwards
     * so the parent and child buttons start from an empty path each time.
     */
    public void show() {
        // 在显示前加载数据
        refreshContent();
        DensityUtil.animateBackgroundAlpha(activity, 1.0F, 0.6F);
        popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
        this.activity.currentTab.loadJs("javascript:window.zoomHistory = []");
    }
}
