/*
 * Header bar inflated from header_new_custom into a ConstraintLayout, with its title and icon
 * views exposed as public final fields. The title color is chosen once at construction from the
 * application's night flag. The add, more, search and settle icons are shown only while a click
 * listener is set; back keeps its visibility.
 */
package com.norvanex.modulebase.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.norvanex.modulebase.R;
import com.norvanex.modulebase.globalvariable.BaseApplication;

public class CustomNewUiHeader extends ConstraintLayout {

    public final TextView titleView;

    public final ImageView backView;
    public final ImageView searchView;
    public final ImageView settleView;
    public final ImageView moreView;
    public final ImageView addView;

    public void setTitle(String title) {
        titleView.setText(title);
    }


    /**
     * Delegates to the two-argument constructor; defStyle is not used.
     */
    public CustomNewUiHeader(Context context, @Nullable AttributeSet attrs, int defStyle) {
        this(context, attrs);
    }
    public CustomNewUiHeader(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.header_new_custom, this);
        backView = view.findViewById(R.id.iv_goback);
        titleView = view.findViewById(R.id.tv_title);
        searchView = view.findViewById(R.id.iv_search);
        settleView = view.findViewById(R.id.iv_settle);
        moreView = view.findViewById(R.id.iv_more);
        addView = view.findViewById(R.id.iv_add);
        // Reads the field directly at construction, so the application's onCreate must have run;
        // later setNightMode calls do not recolor an existing header.
        boolean  nightMode = BaseApplication.getAppContext().nightMode;
        if (nightMode){
            titleView.setTextColor(Color.WHITE);

        }else {
            titleView.setTextColor(Color.BLACK);
        }

    }

    /**
     * A null listener both removes the click handler and hides the icon; the same rule holds for
     * more, search and settle.
     */
    public void setAddListener(@Nullable OnClickListener listener) {
        addView.setOnClickListener(listener);
        addView.setVisibility(listener == null ? GONE : VISIBLE);
    }

    /**
     * Unlike the other setters, back stays visible whatever is passed.
     */
    public void setBackListener(@Nullable OnClickListener listener) {
        backView.setOnClickListener(listener);
    }

    public void setMoreListener(@Nullable OnClickListener listener) {
        moreView.setOnClickListener(listener);
        moreView.setVisibility(listener == null ? GONE : VISIBLE);
    }

    public void setSearchListener(@Nullable OnClickListener listener) {
        searchView.setOnClickListener(listener);
        searchView.setVisibility(listener == null ? GONE : VISIBLE);
    }

    public void setSettleListener(@Nullable OnClickListener listener) {
        settleView.setOnClickListener(listener);
        settleView.setVisibility(listener == null ? GONE : VISIBLE);
    }

    public void setTitle(@StringRes int title) {
        titleView.setText(title);
    }

}
