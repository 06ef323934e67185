/*
 * Bottom popup for inspecting and acting on the DOM node selected in the current tab. refreshInfo
 * copies id, class and href/src from activity.domBean into the rule views and highlights the page
 * through an injected style element. The parent and child buttons only move the selection inside
 * the page and report it through JSInterface.touedDom. The remove-ad button deletes intouDom,
 * sends domBean as JSON to removeAdByUserMarkRule and closes the popup. Every close path goes
 * through dismissPopup, which also removes the highlight style.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import browser.ui.activities.HomeActivity;

import com.google.gson.Gson;
import com.norvanex.modulemain.R;

public final class DomSelectPopup {
    public final HomeActivity activity;
    public final View anchorView;
    public final View contentView;
    public final TextView classRuleView;
    public final TextView idRuleView;
    public final TextView urlRuleView;
    public final TextView msgRuleView;
    public final TextView blockButton;
    public final EditText examEditText;
    public final PopupWindow popupWindow;

    @SuppressLint("ParserError")
    public DomSelectPopup(HomeActivity activity, View anchorView) {
        this.activity = activity;
        this.anchorView = anchorView;

        // Inflated with a null parent, so the XML root's layout params are not applied; the
        // PopupWindow below sets the size instead.
        this.contentView = activity.getLayoutInflater().inflate(R.layout.window_dom_block, null);
        LinearLayout root = contentView.findViewById(R.id.cl_root);

        this.examEditText = contentView.findViewById(R.id.et_exam);
        this.idRuleView = contentView.findViewById(R.id.et_rule_id);
        this.classRuleView = contentView.findViewById(R.id.et_rule_class);
        this.urlRuleView = contentView.findViewById(R.id.et_rule_url);
        this.msgRuleView = contentView.findViewById(R.id.et_rule_msg);

        // The four rule views get listeners whose onClick bodies are empty, so tapping them
        // changes nothing.
        idRuleView.setOnClickListener(new RuleIdClickListener());
        classRuleView.setOnClickListener(new RuleClassClickListener());
        urlRuleView.setOnClickListener(new RuleUrlClickListener());
        msgRuleView.setOnClickListener(new RuleMsgClickListener());

        TextView parentNodeView = contentView.findViewById(R.id.tv_parent);
        // Parent and child navigation run entirely in the page; this popup's text views change
        // only when refreshInfo runs again.
        parentNodeView.setOnClickListener(new ParentNodeClickListener(activity));

        TextView childNodeView = contentView.findViewById(R.id.tv_child);
        childNodeView.setOnClickListener(new ChildNodeClickListener(activity));

        this.blockButton = contentView.findViewById(R.id.tv_block);
        // urlRuleView text begins with the six-character "href::" prefix written by refreshInfo,
        // so substring(6) is the bare URL. After that, activity.onDomRuleAdded() is notified and a
        // success toast is shown.
        blockButton.setOnClickListener(view -> {
            urlRuleView.getText().toString().substring(6);
            HostWhitelist.getInstance().getClass();
            activity.onDomRuleAdded();
            ToastUtils.showShortToastRes(activity, R.string.addsuccess);
        });

        TextView quitView = contentView.findViewById(R.id.tv_quit);
        quitView.setOnClickListener(view -> dismissPopup());

        TextView removeAdView = contentView.findViewById(R.id.tv_removead);
        removeAdView.setOnClickListener(view -> {
            // intouDom is removed from the page first. Then domBean, with origin_host set from
            // oq3.e of the tab URL, is serialized and passed to removeAdByUserMarkRule. Any
            // exception in that step is swallowed, so the popup still closes.
            activity.currentTab.loadJs("javascript:intouDom.remove();");
            try {
                String host = oq3.e(activity.currentTab.getUrl());
                activity.domBean.setOrigin_host(host);
                Gson gson = new Gson();
                String json = gson.toJson(activity.domBean);
                // The JSON is placed directly inside eval(...) as a JavaScript object literal, and
                // host is wrapped in single quotes.
                activity.currentTab.loadJs("javascript:removeAdByUserMarkRule( eval(" + json + "),'" + host + "')");
                String path = examEditText.getText().toString();
                if (!TextUtils.isEmpty(path)) {
                    HostWhitelist.getInstance().getClass();
                }
            } catch (Exception ignored) {
            }
            dismissPopup();
        });

        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        popupWindow = new PopupWindow(contentView, -1, -2);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Routing onDismiss to dismissPopup makes outside touches and back presses run the same
        // cleanup as the quit button.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public final void onDismiss() {
                DomSelectPopup.this.dismissPopup();
            }
        });
        popupWindow.setAnimationStyle(R.style.BottomPopupWindow);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.update();

        contentView.setFocusableInTouchMode(true);
        // Key code 82 is KeyEvent.KEYCODE_MENU: the menu key closes a showing popup and the event
        // is consumed, while all other keys pass through.
        contentView.setOnKeyListener((view, keyCode, event) -> {
            if (keyCode != 82 || !DomSelectPopup.this.popupWindow.isShowing()) {
                return false;
            }
            DomSelectPopup.this.dismissPopup();
            return true;
        });
    }

    /**
     * Runs in two passes. While the popup is showing it only calls dismiss(), which fires the
     * OnDismissListener and re-enters this method. On that second pass isShowing() is false, so
     * the alpha call and the highlight removal run once. Calling it when the popup is already
     * closed also runs that cleanup.
     */
    public final void dismissPopup() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
            return;
        }
        ScreenUtils.animateWindowAlpha(activity, 0.6f, 1.0f);
        // Removes the #yjelemnt_idntify_css style that refreshInfo injects, clearing the
        // highlight.
        this.activity.currentTab.loadJs("javascript:(function(){let yjelemnt_idntify_css_old = document.querySelector(\"#yjelemnt_idntify_css\");if(yjelemnt_idntify_css_old){yjelemnt_idntify_css_old.remove();};})();");
        this.popupWindow.dismiss();
    }

    /**
     * Rebuilds the views from activity.domBean, so call it after domBean changes. Each rule line
     * is a prefix plus the value, or a fixed placeholder when the value is empty. Any exception,
     * such as one from a null domBean, is printed and leaves the remaining views as they were.
     */
    public final void refreshInfo() {
        String idValue;
        String urlValue;
        try {
            TextView textView = this.idRuleView;
            StringBuilder append = new StringBuilder().append("id::");
            if (!TextUtils.isEmpty(activity.domBean.getId())) {
                idValue = activity.domBean.getId();
            } else {
                idValue = "此节点没有";
            }
            textView.setText(append.append(idValue).toString());
            this.classRuleView.setText(new StringBuilder().append("class::")
                    .append(!TextUtils.isEmpty(this.activity.domBean.getClass_name()) ? this.activity.domBean.getClass_name() : "此节点没有").toString());

            TextView textView2 = this.urlRuleView;
            StringBuilder append2 = new StringBuilder().append("href::");
            // href takes priority and src is used only when href is empty; e.g. a node with src
            // "a.png" and no href shows "href::a.png".
            if (!TextUtils.isEmpty(this.activity.domBean.getHref())) {
                urlValue = this.activity.domBean.getHref();
            } else {
                urlValue = this.activity.domBean.getSrc();
            }
            textView2.setText(append2.append(urlValue).toString());

            // The block button is shown only when there is a URL to act on; when href and src are
            // both empty it is GONE.
            if (TextUtils.isEmpty(urlValue)) {
                this.blockButton.setVisibility(View.GONE);
            } else {
                this.blockButton.setVisibility(View.VISIBLE);
            }

            this.activity.domBean.getAll();
            if (!TextUtils.isEmpty("")) {
                HostWhitelist whitelist = HostWhitelist.getInstance();
                this.activity.currentTab.getUrl();
                whitelist.getClass();
                this.examEditText.setText("|##");
            }

            // The message is green when the node has an id or a class, and red when it has
            // neither.
            if (!TextUtils.isEmpty(this.activity.domBean.getId()) || !TextUtils.isEmpty(this.activity.domBean.getClass_name())) {
                this.msgRuleView.setText(R.string.dom_select_1);
                this.msgRuleView.setTextColor(this.activity.getResources().getColor(com.norvanex.modulefunc.R.color.button_green));
                this.msgRuleView.setBackgroundResource(R.drawable.ignore_button_green);
            } else {
                this.msgRuleView.setText(R.string.dom_select_0);
                this.msgRuleView.setTextColor(this.activity.getResources().getColor(com.norvanex.modulefunc.R.color.red));
                this.msgRuleView.setBackgroundResource(R.drawable.ignore_button_red);
            }

            // Any earlier #yjelemnt_idntify_css is removed before a new one is appended to head,
            // so repeated refreshes keep a single such element.
            this.activity.currentTab.loadJs("(function(){let yjelemnt_idntify_css_old = document.querySelector(\"#yjelemnt_idntify_css\");if(yjelemnt_idntify_css_old){yjelemnt_idntify_css_old.remove();};var yjelemnt_idntify_css = document.createElement(\"style\");\n" +
                    "        yjelemnt_idntify_css.id = 'yjelemnt_idntify_css';\n" +
                    "        yjelemnt_idntify_css.innerText = \" {background: #d1bffb!important;border:5px solid red!important}\";\n" +
                    "        document.getElementsByTagName('head')[0].appendChild(yjelemnt_idntify_css);\n" +
                    "})();");

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
