/*
 * Frames light app screens: a top bar with close, more and title views, and a content frame that
 * later setContentView calls inflate into. Subclasses must let onCreate run before setting their
 * layout, because onCreate installs the bar layout and finds contentPlace.
 */
package com.norvanex.modulecommon.activitys;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.modulewebExposed.FullScreenAcitivity;
import com.norvanex.modulebase.R;

public class LightAppBaseActivity extends FullScreenAcitivity {

    public ImageView moreButton;
    public TextView titleView;
    public FrameLayout contentPlace;

    @Override
    public void finish() {
        finishAndRemoveTask();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calls the superclass version because this class's own setContentView is final and needs
        // contentPlace, which is still null at this point.
        super.setContentView(R.layout.activity_lightbase_new);
        contentPlace = findViewById(R.id.frame_layout_content_place2);
        ImageView closeButton = findViewById(R.id.iv_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });
        moreButton = findViewById(R.id.iv_more);
        titleView = findViewById(R.id.tv_title);
    }


    @Override
    public final void setContentView(int layoutResID) {
        // Inflated with no parent, so the root's layout_ attributes are dropped and addView gives
        // it FrameLayout's default match_parent size.
        View view = LayoutInflater.from(this).inflate(layoutResID, null);
        contentPlace.addView(view);
    }

    @Override
    public final void setTitle(int p) {
        titleView.setText(p);
    }

    /**
     * Bypasses this class's finish override by calling the superclass finish; subclasses may
     * replace it.
     */
    public void closeActivity() {
        super.finish();
    }

    public final void setBackgroundColorAll(int color) {
        findViewById(R.id.cl_top).setBackgroundColor(color);
        contentPlace.setBackgroundColor(color);
    }

    public final void setTitleTheme(int color, boolean isLight) {
        titleView.setTextColor(isLight ? Color.BLACK : Color.WHITE);
        applyStatusBarColor(color, isLight);
    }
}
