/*
 * Bottom bar variant that inflates a day or night layout and routes its buttons to a
 * ControllerCallback instead of the BaseBottom event hooks used by CenterTextBottom. The forward
 * button's action depends on mFirstTag, choosing books, videos or plain forward navigation. Theme
 * switches pair a background colour with the opposite icon set, and the centre text is kept only
 * in a field.
 */
package com.norvanex.modulecolorful.MainCtrolView.BottomView;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.norvanex.modulecolorful.R;
import com.norvanex.modulefunc.activitys.BaseApplication;

import unnamed.ControllerCallback;
import unnamed.StringUtils;

public class DinaryBottom extends BaseBottom {

    /**
     * Holds the text given to setText; no view here displays it, and getText returns it as is,
     * which is null before any setText.
     */
    String mText;

    private LinearLayout mRl_root;

    public DinaryBottom(Context context, AttributeSet attrs, int defStyleAttr,
                        int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }


    public DinaryBottom(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public DinaryBottom(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DinaryBottom(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Every click handler checks this for null, so clicks are dropped while it is unset.
     */
    private ControllerCallback mControllerCallback;


    public void initView(Context mContext) {
        this.mContext = mContext;
        // type records the chosen layout, 0 for night and 1 for day, and the layout must be
        // inflated before the findViewById calls below.
        if (BaseApplication.getAppContext().isNightMode()) {
            LayoutInflater.from(mContext).inflate(R.layout.bottom_view_dinary_night, this);
            type = 0;
        } else {
            LayoutInflater.from(mContext).inflate(R.layout.bottom_view_dinary, this);
            type = 1;
        }

        mRl_root = findViewById(R.id.rl_root);
        mIb_back = findViewById(R.id.ib_settle);
        // Back and menu are registered through onSingleTapUp, while forward and home use
        // setOnClickListener.
        mIb_back.onSingleTapUp(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mControllerCallback != null) {
                    mControllerCallback.onBackClick();
                }
            }
        });
        mIbMenu = findViewById(R.id.ib_menu);
        mIbMenu.onSingleTapUp(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mControllerCallback != null) {
                    mControllerCallback.onMenuClick();
                }
            }
        });
        IbGoforward = findViewById(R.id.ib_goforward);
        IbGoforward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The tag is read at click time, not at setup, so changing mFirstTag later changes
                // what this button does; any value other than BOOKS or VIDEOS falls through to
                // onGoForward.
                if (mFirstTag == FirstButtonTag.BOOKS) {
                    if (mControllerCallback != null) {
                        mControllerCallback.showBooks();
                    }
                } else if (mFirstTag == FirstButtonTag.VIDEOS) {
                    if (mControllerCallback != null) {
                        mControllerCallback.showVideos();
                    }
                } else {
                    if (mControllerCallback != null) {
                        mControllerCallback.onGoForward();
                    }
                }
            }
        });
        mNewTabButton = findViewById(R.id.mNewTabButton);
        mNewTabButton.seAction(3);
        mIb_home = findViewById(R.id.mSearchButtom);
        mIb_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mControllerCallback != null) {
                    mControllerCallback.onHomeClick();
                }
            }
        });
        mIb_home.seAction(4);
    }


    @Override
    public void setmBackgroundColor(int mBackgroundColor) {
        // Paints this view first, then passes the colour on to BaseBottom's handling.
        setBackgroundColor(mBackgroundColor);
        super.setmBackgroundColor(mBackgroundColor);
    }


    @Override
    public void setHengPing(boolean hengping) {

    }


    @Override
    public void changetoBlack() {
        // Pairs the first dark colour with the light icon set; changetoLight pairs white with the
        // dark set.
        setmBackgroundColor(StringUtils.DARK_COLORS[0]);
        iconChangetoLight();
    }

    @Override
    public void iconChangetoBlack() {
        super.iconChangetoBlack();
        // Besides the base icons, swaps the forward button to the dark drawable; iconChangetoLight
        // swaps it to the white one.
        IbGoforward.setImageResource(R.mipmap.bar_goback);
    }


    @Override
    public void changetoLight() {
        setmBackgroundColor(Color.WHITE);
        iconChangetoBlack();
    }

    @Override
    public void iconChangetoLight() {
        super.iconChangetoLight();
        IbGoforward.setImageResource(R.mipmap.bar_goback_white);
    }

    @Override
    public int getShowHeight() {
        // getHeight is 0 until the view has been laid out.
        return getHeight();
    }

    @Override
    public void setText(String text) {
        this.mText = text;
    }


    @Override
    public String getText() {
        try {
            return this.mText;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }


    @Override
    public void setJustBackgroundColor(int mBackgroundColor) {
        // Colours only the inner root, not this view, unlike setmBackgroundColor.
        mRl_root.setBackgroundColor(mBackgroundColor);
    }


    @Override
    public void showRight(boolean show) {
        super.showRight(show);
    }
}
