// Stands in for the dialog library com.kongzue.dialog (DialogV3), which no registry here serves.
package com.kongzue.dialog.v3;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.interfaces.OnDismissListener;
import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.interfaces.OnShowListener;
import com.kongzue.dialog.util.BaseDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * A menu at the bottom of the screen: an optional title, one row per item (checked items marked) and
 * a cancel row. Choosing an item closes the menu and hands its text and index to the listener.
 */
public class BottomMenu extends BaseDialog {
    private final List<String> menuList = new ArrayList<>();
    private OnMenuItemClickListener onMenuItemClickListener;
    private CharSequence title;
    private CharSequence cancelButtonText;
    private boolean showCancelButton = true;
    private boolean[] isCheckeds;
    private Map<String, String> typeFaces;
    private View customView;
    private OnDialogButtonClickListener onCancelButtonClickListener;

    protected BottomMenu(AppCompatActivity context) {
        super(context);
    }

    public static BottomMenu build(AppCompatActivity context) {
        return new BottomMenu(context);
    }

    public static BottomMenu show(AppCompatActivity context, List<? extends CharSequence> menuList,
                                  OnMenuItemClickListener listener) {
        return show(context, null, menuList, listener);
    }

    public static BottomMenu show(AppCompatActivity context, String[] menuList, OnMenuItemClickListener listener) {
        return show(context, null, Arrays.asList(menuList), listener);
    }

    public static BottomMenu show(AppCompatActivity context, CharSequence title, String[] menuList,
                                  OnMenuItemClickListener listener) {
        return show(context, title, Arrays.asList(menuList), listener);
    }

    public static BottomMenu show(AppCompatActivity context, CharSequence title,
                                  List<? extends CharSequence> menuList, OnMenuItemClickListener listener) {
        BottomMenu m = build(context);
        m.title = title;
        for (CharSequence item : menuList) m.menuList.add(String.valueOf(item));
        m.onMenuItemClickListener = listener;
        m.show();
        return m;
    }

    @Override
    protected View createView() {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackground(background(isDark() ? Color.rgb(0x33, 0x33, 0x33) : Color.WHITE, 12));
        root.setPadding(0, dp(8), 0, dp(8));
        if (!TextUtils.isEmpty(title)) {
            TextView t = row(title);
            t.setId(android.R.id.title);
            t.setTextColor(Color.GRAY);
            t.setTextSize(13);
            root.addView(t);
        }
        LinearLayout items = new LinearLayout(context);
        items.setOrientation(LinearLayout.VERTICAL);
        items.setId(android.R.id.list);
        for (int i = 0; i < menuList.size(); i++) {
            final int index = i;
            final String text = menuList.get(i);
            boolean checked = isCheckeds != null && i < isCheckeds.length && isCheckeds[i];
            TextView item = row(checked ? "\u2713 " + text : text);
            if (checked) item.setTextColor(0xff3f7ef5);
            Typeface face = typeFaceOf(text);
            if (face != null) item.setTypeface(face);
            item.setOnClickListener(v -> {
                doDismiss();
                if (onMenuItemClickListener != null) onMenuItemClickListener.onClick(text, index);
            });
            items.addView(item);
        }
        ScrollView scroll = new ScrollView(context);
        scroll.addView(items);
        root.addView(scroll, new LinearLayout.LayoutParams(-1, -2));
        if (customView != null) {
            if (customView.getParent() instanceof ViewGroup) ((ViewGroup) customView.getParent()).removeView(customView);
            root.addView(customView, new LinearLayout.LayoutParams(-1, 0, 1f));
        }
        if (showCancelButton) {
            TextView cancel = row(cancelButtonText != null ? cancelButtonText : context.getString(android.R.string.cancel));
            cancel.setId(android.R.id.button2);
            cancel.setOnClickListener(v -> {
                if (onCancelButtonClickListener == null || !onCancelButtonClickListener.onClick(this, v)) doDismiss();
            });
            root.addView(cancel);
        }
        return root;
    }

    private TextView row(CharSequence text) {
        TextView t = new TextView(context);
        t.setText(text);
        t.setTextSize(16);
        t.setTextColor(textColor());
        t.setGravity(Gravity.CENTER);
        t.setMinHeight(dp(48));
        t.setPadding(dp(16), dp(8), dp(16), dp(8));
        return t;
    }

    /** The font given for an item: a font file path or a family name. */
    private Typeface typeFaceOf(String text) {
        String face = typeFaces == null ? null : typeFaces.get(text);
        if (TextUtils.isEmpty(face)) return null;
        try {
            return new File(face).isFile() ? Typeface.createFromFile(face) : Typeface.create(face, Typeface.NORMAL);
        } catch (RuntimeException e) {
            return null;
        }
    }

    @Override
    protected void setupWindow(Window window) {
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    private BottomMenu refresh() {
        if (dialog != null) runOnMain(() -> {
            if (dialog != null) dialog.setContentView(createView());
        });
        return this;
    }

    public List<String> getMenuList() {
        return menuList;
    }

    public BottomMenu setMenuList(List<String> menuList) {
        this.menuList.clear();
        this.menuList.addAll(menuList);
        return refresh();
    }

    public BottomMenu setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        onMenuItemClickListener = listener;
        return this;
    }

    /** A view shown under the items. */
    public BottomMenu setCustomView(View customView) {
        this.customView = customView;
        return refresh();
    }

    public BottomMenu setTitle(CharSequence title) {
        this.title = title;
        return refresh();
    }

    public BottomMenu setTitle(int titleResId) {
        return setTitle(context.getString(titleResId));
    }

    public BottomMenu setIsCheckeds(boolean[] isCheckeds) {
        this.isCheckeds = isCheckeds;
        return refresh();
    }

    public BottomMenu setTypeFace(Map<String, String> typeFaces) {
        this.typeFaces = typeFaces;
        return refresh();
    }

    public BottomMenu setShowCancelButton(boolean showCancelButton) {
        this.showCancelButton = showCancelButton;
        return refresh();
    }

    public BottomMenu setCancelButtonText(CharSequence text) {
        cancelButtonText = text;
        return refresh();
    }

    public BottomMenu setCancelButtonText(int textResId) {
        return setCancelButtonText(context.getString(textResId));
    }

    /** The cancel row's listener; returning true keeps the menu open. */
    public BottomMenu setOnCancelButtonClickListener(OnDialogButtonClickListener listener) {
        onCancelButtonClickListener = listener;
        return this;
    }

    public BottomMenu setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        if (dialog != null) dialog.setCancelable(cancelable);
        return this;
    }

    public BottomMenu setOnDismissListener(OnDismissListener listener) {
        onDismissListener = listener;
        return this;
    }

    public BottomMenu setOnShowListener(OnShowListener listener) {
        onShowListener = listener;
        return this;
    }
}
