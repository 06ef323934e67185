/*
 * A vertical, centred LinearLayout builds its two children in code: a 40dp square image above a
 * white text label. The image, the text and an optional rotation come from the TopImgBottomTxtView
 * styleable attributes. With no attributes, as with the one-argument constructor, it shows the
 * default drawable and empty text, unrotated.
 */
package browser.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvanex.modulemain.R;

import app.web.DensityUtil;

public class TopImgBottomTxtView extends LinearLayout {
    public TopImgBottomTxtView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    public TopImgBottomTxtView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    public TopImgBottomTxtView(Context context) {
        super(context);
        initView(null);
    }


    private void initView(AttributeSet attributeSet) {
        // 设置该ViewGroup中的子控件为垂直排列
        setOrientation(LinearLayout.VERTICAL);
        // 设置子控件在该ViewGroup中居中
        setGravity(Gravity.CENTER);

        Context context = getContext();
        // Defaults for when no attributes are given; the code below keeps them when the XML leaves
        // an attribute out.
        String text = "";
        int src =  R.drawable.icon_500pxv2;
        int rotation = -1;
        if (attributeSet != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.TopImgBottomTxtView);
            // getString returns null when the attribute is missing, and the label then shows no
            // text.
            text = typedArray.getString(R.styleable.TopImgBottomTxtView_text);
            int defValue = R.drawable.icon_500pxv2;
            src = typedArray.getResourceId(R.styleable.TopImgBottomTxtView_src, defValue);
            // -1 means no rotation was given, so an actual rotation of -1 degrees is never
            // applied.
            rotation = typedArray.getInt(R.styleable.TopImgBottomTxtView_rotation, -1);
            // Released right after reading, since all three values are already copied into locals.
            typedArray.recycle();
        }

        // 创建 ImageView 添加到该 ViewGroup 中
        ImageView imgView = new ImageView(context);
        // 设置旋转角度和图片
        if (rotation != -1) {
            imgView.setRotation(rotation);
        }

        imgView.setImageResource(src);
        // The same size is used for width and height, so the image is always square.
        int wh = DensityUtil.dp2px(40f);
        LinearLayout.LayoutParams imgViewParams = new LinearLayout.LayoutParams(wh, wh);
        addView(imgView, imgViewParams);

        // 创建 TextView 添加到该 ViewGroup 中
        TextView txtView = new TextView(context);
        // 设置图片下的文字
        txtView.setText(text);
        // 设置文字颜色
        txtView.setTextColor(0xFFFFFFFF);
        // The label wraps its text and stays centred under the image by the layout's gravity.
        LinearLayout.LayoutParams txtViewParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(txtView, txtViewParams);
    }
}
