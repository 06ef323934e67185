/*
 * Horizontal search bar that inflates custom_search_view into itself and wires three inputs.
 * Typing shows the cancel text only while the field is non-empty and passes each change to the
 * text-change listener. Cancel clears the field, drops focus, hides the keyboard and then calls
 * the cancel listener. The search icon and the IME search, go or enter actions all run
 * performSearch, which trims the text and hides the keyboard.
 */
package com.norvanex.modulebase.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvanex.modulebase.R;

import app.web.KeyboardUtils;

public class CommonSearchView extends LinearLayout {

    private EditText etSearch;

    private ImageView ivSearch;
    private ImageView ivClose;
    private TextView tvCancel;

    private SearchListener mSearchListener;
    private CancelListener mCancelListener;
    private TextChangeListener mTextChangeListener;
    private boolean showSearchButton;

    public CommonSearchView(Context context) {
        this(context, null);
    }

    public CommonSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * The inflated layout must supply et_search, iv_search and tv_cancel; the listener setup below
     * dereferences all three.
     */
    private void init(Context context, AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        setBackgroundResource(R.drawable.ignore_gray_circle);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.custom_search_view, this);

        etSearch = findViewById(R.id.et_search);
        ivSearch = findViewById(R.id.iv_search);
        tvCancel = findViewById(R.id.tv_cancel);


        ivSearch.setVisibility(VISIBLE);

        // setText("") fires onTextChanged first, so the cancel text is hidden and the text
        // listener receives "" before onCancel runs.
        tvCancel.setOnClickListener(v -> {
            etSearch.setText("");
            etSearch.clearFocus();
            KeyboardUtils.hideKeyboard(etSearch);
            if (mCancelListener != null) {
                mCancelListener.onCancel();
            }
        });


        ivSearch.setOnClickListener(v -> performSearch());

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: typing "a" shows cancel, and deleting it back to "" hides cancel again.
                if (s.length() > 0) {
                    tvCancel.setVisibility(VISIBLE);

                } else {
                    tvCancel.setVisibility(GONE);
                }
                if (mTextChangeListener != null) {
                    mTextChangeListener.onTextChanged(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Event is null for plain IME actions, so the enter-key check is guarded;
                // returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_GO || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    performSearch();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Works on trimmed text, so "  cat " becomes "cat" and a field of spaces becomes empty.
     */
    private void performSearch() {
        String key = etSearch.getText().toString().trim();
        if (TextUtils.isEmpty(key)) {
        }
        KeyboardUtils.hideKeyboard(etSearch);
    }

    /**
     * Clears the field's focus before the container's, then hides the keyboard.
     */
    @Override
    public void clearFocus() {
        etSearch.clearFocus();
        super.clearFocus();
        KeyboardUtils.hideKeyboard(etSearch);
    }

    public void clearSearch() {
        etSearch.setText("");
    }

    public EditText getEditText() {
        return etSearch;
    }

    /**
     * Returns the raw text, untrimmed, unlike performSearch.
     */
    public String getSearchText() {
        return etSearch.getText().toString();
    }

    public void setHint(String hint) {
        etSearch.setHint(hint);
    }

    public void setOnCancelListener(CancelListener listener) {
        mCancelListener = listener;
    }

    public void setOnSearchListener(SearchListener listener) {
    }

    public void setOnTextChangeListener(TextChangeListener textChangeListener) {
        mTextChangeListener = textChangeListener;
    }

    /**
     * Goes through the text watcher, so cancel visibility and the text listener update as if the
     * user had typed.
     */
    public void setSearchText(String text) {
        etSearch.setText(text);
    }

    public void setShowSearchButton(boolean showSearchButton) {
        this.showSearchButton = showSearchButton;
    }

    /**
     * Focus comes first so the keyboard opens for this field.
     */
    public void showInput() {
        etSearch.requestFocus();
        KeyboardUtils.showKeyboard(etSearch);
    }

    public interface SearchListener {
    }

    public interface CancelListener {
        void onCancel();
    }

    public interface TextChangeListener {
        void onTextChanged(String text);
    }
}
