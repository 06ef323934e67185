/*
 * Simpler search bar that inflates the same custom_search_view layout onto a gray rounded
 * background. The cancel text is visible only while the field holds text; tapping it clears the
 * field, drops focus and hides the keyboard.
 */
package com.norvanex.modulebase.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvanex.modulebase.R;

import app.web.KeyboardUtils;

public class CustomSearchView extends LinearLayout {

    private EditText etSearch;
    private TextView tvCancel;
    private CallBack mCb;

    public CustomSearchView(Context context) {
        super(context);
        init(context);
    }

    public CustomSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * All three constructors call this; attributes are not read here.
     */
    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.custom_search_view, this);
        etSearch = findViewById(R.id.et_search);
        tvCancel = findViewById(R.id.tv_cancel);
        setBackgroundResource(R.drawable.ignore_gray_circle);

        // setText("") triggers the watcher below, which hides the cancel text again.
        tvCancel.setOnClickListener(v->{
            etSearch.setText("");
            etSearch.clearFocus();
            KeyboardUtils.hideKeyboard(etSearch);
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: after one typed character cancel appears; once the field is empty it is
                // hidden.
                if (s.length() > 0) {
                    tvCancel.setVisibility(VISIBLE);
                } else {
                    tvCancel.setVisibility(GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }


    public void addCallBack(CallBack cb){

    }

    public interface CallBack{
    }


}
