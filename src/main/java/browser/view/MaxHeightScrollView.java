/*
 * ScrollView whose height is capped by a dimension read from XML. When the cap is positive,
 * measuring passes an AT_MOST spec of that size, so shorter content wraps and taller content
 * scrolls.
 */
package browser.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.norvanex.modulemain.R;

/**
 * 可在XML中设置最大高度的ScrollView
 */
public class MaxHeightScrollView extends ScrollView {
    
    private int mMaxHeight;
    
    /**
     * Built from code alone, the cap stays 0 and the view measures like a plain ScrollView.
     */
    public MaxHeightScrollView(Context context) {
        super(context);
    }

    
    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context, attrs);
    }
    
    private void initialize(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs,
                R.styleable.MyScrollView); 
        
        // Negative match_parent or wrap_content values fail the positive check in onMeasure and
        // leave the height uncapped.
        mMaxHeight = array.getLayoutDimension(R.styleable.MyScrollView_maxHeight2, mMaxHeight);
        array.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mMaxHeight > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(mMaxHeight,
                    MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
