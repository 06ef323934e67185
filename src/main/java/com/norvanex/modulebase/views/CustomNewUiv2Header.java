/*
 * Header bar inflated from header_new_customv2, with the same public view fields as
 * CustomNewUiHeader and the same rule that optional icons are visible only while a listener is
 * set. changeToNight colors the title and back button from the application's night flag; the
 * constructor calls it once, and callers can call it again after the flag changes to restyle an
 * existing header.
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

import app.web.ThemeColors;

public class CustomNewUiv2Header extends ConstraintLayout {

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
    public CustomNewUiv2Header(Context context, @Nullable AttributeSet attrs, int defStyle) {
        this(context, attrs);
    }
    public CustomNewUiv2Header(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.header_new_customv2, this);
        backView = view.findViewById(R.id.iv_goback);
        titleView = view.findViewById(R.id.tv_title);
        searchView = view.findViewById(R.id.iv_search);
        settleView = view.findViewById(R.id.iv_settle);
        moreView = view.findViewById(R.id.iv_more);
        addView = view.findViewById(R.id.iv_add);
        changeToNight();
    }

    /**
     * Being final, no subclass override can run from the constructor before that subclass's fields
     * are set.
     */
    public final void changeToNight() {
        boolean  nightMode = BaseApplication.getAppContext().getNightModeParent();
        if (nightMode){
            // Night mode uses ThemeColors.nightColor for the title text and back-icon tint, with
            // the ignore_night background; day mode uses black with ignore_white_full.
            titleView.setTextColor(ThemeColors.nightColor);
            backView.setColorFilter(ThemeColors.nightColor);
            backView.setBackgroundResource(R.drawable.ignore_night);

        }else {
            titleView.setTextColor(Color.BLACK);
            backView.setColorFilter(Color.BLACK);
            backView.setBackgroundResource(R.drawable.ignore_white_full);
        }
    }


    /**
     * A null listener removes the click handler and hides the icon; more, search and settle follow
     * the same rule.
     */
    public void setAddListener(@Nullable OnClickListener listener) {
        addView.setOnClickListener(listener);
        addView.setVisibility(listener == null ? GONE : VISIBLE);
    }

    /**
     * Back stays visible whatever is passed.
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
