/*
 * Provides a rounded search field built from an inflated layout that holds an EditText, a clear
 * icon and a search icon. The constructor wires three helpers: a click handler on the clear icon,
 * a SearchTextWatcher that toggles the clear icon and forwards each edit to textChangeListener,
 * and an editor-action listener that is given this view. Callers register their listeners through
 * the setters and restyle the field with setupNightMode, which applies its colors through the
 * public color setters.
 */
package com.norvanex.modulewebgecko.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.norvanex.modulewebgecko.R;

import unnamed.OnSyncBackgroundClick;
import unnamed.ScreenUtils;
import unnamed.SearchEditorActionListener;
import app.web.ThemeColors;

public class FoxSearchView extends androidx.constraintlayout.widget.ConstraintLayout {

    /**
     * The fields are public so that the helper classes in this package can reach the widgets and
     * listeners directly.
     */
    public final EditText editText;
    public final ImageView clearIcon, searchIcon;
    public OnTextChangeListener textChangeListener;
    public OnSearchListener searchListener;
    public final View rootView;

    public FoxSearchView(Context context) {
        this(context, null);
    }

    public FoxSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FoxSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout must contain the ids looked up below, because the final fields are assigned
        // only from these lookups.
        LayoutInflater.from(context).inflate(R.layout.layout_fox_search_view, this, true);

        editText = findViewById(R.id.et_search);
        clearIcon = findViewById(R.id.iv_clear);
        searchIcon = findViewById(R.id.iv_search_icon);
        rootView = findViewById(R.id.cl_root_search);
        
        clearIcon.setOnClickListener(new OnSyncBackgroundClick(this, 0));

        // The watcher keeps a reference to this view and reads the listener fields on each edit,
        // so a listener set after construction still takes effect.
        editText.addTextChangedListener(new SearchTextWatcher(this));

        editText.setOnEditorActionListener(new SearchEditorActionListener(this));
    }

    public static final int DEFAULT_FLAGS = 0;

    /**
     * Unlike ErrorStateView, this view gets the mode as an argument and nothing in the constructor
     * styles it, so callers must call this themselves after construction and again whenever the
     * mode changes. Each call gives rootView a new rounded background with a 28dp radius converted
     * to pixels.
     */
    public void setupNightMode(boolean isNight) {
        if (isNight) {
            setSearchIconColorFilter(ThemeColors.textSecondary);
            setClearIconColorFilter(ThemeColors.textTertiary);
            setTextColor(ThemeColors.textPrimary);
            setHintTextColor(ThemeColors.textSecondary);

            GradientDrawable bg = new GradientDrawable();
            bg.setColor(ThemeColors.inputBackground);
            bg.setCornerRadius(ScreenUtils.dpToPx(28.0F));
            rootView.setBackground(bg);
        } else {
            setSearchIconColorFilter(Color.parseColor("#6B7280"));
            setClearIconColorFilter(Color.parseColor("#4B5563"));
            setTextColor(Color.parseColor("#111827"));
            setHintTextColor(Color.parseColor("#6B7280"));

            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.parseColor("#F2F3F5"));
            bg.setCornerRadius(ScreenUtils.dpToPx(28.0F));
            rootView.setBackground(bg);
        }
    }

    /**
     * Stored in searchListener by setOnSearchListener. No method in this class calls it.
     */
    public interface OnSearchListener {
        void onSearch(String query);
    }

    public interface OnTextChangeListener {
        void onTextChanged(String query);
    }

    public EditText getEditText() {
        return editText;
    }

    /**
     * Returns a String snapshot of the current contents, which does not change with later edits.
     */
    public String getText() {
        return editText.getText().toString();
    }

    public void setClearIconColorFilter(int color) {
        clearIcon.setColorFilter(color);
    }

    public void setHint(String hint) {
        editText.setHint(hint);
    }

    public void setHintTextColor(int color) {
        editText.setHintTextColor(color);
    }

    public void setOnSearchListener(OnSearchListener listener) {
        this.searchListener = listener;
    }

    /**
     * Passing null removes the listener, and SearchTextWatcher checks for null before calling it.
     */
    public void setOnTextChangeListener(OnTextChangeListener listener) {
        this.textChangeListener = listener;
    }

    public void setSearchIconColorFilter(int color) {
        searchIcon.setColorFilter(color);
    }

    /**
     * Replacing the text fires SearchTextWatcher, so the clear icon and textChangeListener update
     * just as they do for typed input.
     */
    public void setText(String text) {
        editText.setText(text);
    }

    public void setTextColor(int color) {
        editText.setTextColor(color);
    }
}
