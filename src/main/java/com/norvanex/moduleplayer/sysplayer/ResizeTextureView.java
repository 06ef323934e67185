/*
 * Sizes a video surface during layout from the stored video resolution, a numeric scale mode and
 * the parent's measure specs. setVideoSize stores the resolution, setScreenScale stores the mode
 * and requests layout, and onMeasure reads both on the next measure pass. A rotation of 90 or 270
 * degrees swaps the two specs first, so the box is worked out in the unrotated frame.
 */
package com.norvanex.moduleplayer.sysplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;

/**
 * 根据视频分辨率和缩放模式测量自身大小的 TextureView。
 */
public class ResizeTextureView extends TextureView {

    /**
     * Read by onMeasure: 1 and 2 force 16:9 and 4:3, 3 uses the specs, 4 the video size, 5 covers
     * the area, and any other value fits the video inside it.
     */
    public int scaleMode;
    public int videoWidth, videoHeight; // 视频分辨率

    public ResizeTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ResizeTextureView(Context context) {
        super(context);
    }

    // 此函数是为了保证旋转后视频显示大小不跟随旋转变化
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        if (getRotation() == 90 || getRotation() == 270) {

            // Swaps the two specs by add and subtract; the result is right even if the sum wraps
            // past the int range, because the wrap cancels out.
            widthMeasureSpec += heightMeasureSpec;
            heightMeasureSpec = widthMeasureSpec - heightMeasureSpec;
            widthMeasureSpec -= heightMeasureSpec;
        }

        // getDefaultSize gives the video dimension for an UNSPECIFIED spec and the spec size
        // otherwise, so every mode starts from these values and trims them.
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);

        //分别处理不同的渲染方式
        switch (scaleMode) {
            case 1:                                   //16:9
                // Dividing first rounds down: a width of 1080 gives 1080 / 16 = 67, times 9 = 603.
                // Whichever side is longer is cut to match the other.
                if (height > width / 16 * 9) {        //横向模式
                    height = width / 16 * 9;
                } else {                            //纵向模式
                    width = height / 9 * 16;
                }
                break;
            case 2:                                   //4:3
                if (height > width / 4 * 3) {         //横向模式
                    height = width / 4 * 3;
                } else {                            //纵向模式
                    width = height / 3 * 4;
                }
                break;
            case 3:                                   //直接使用测量规格
                width = widthMeasureSpec;
                height = heightMeasureSpec;
                break;
            case 4:                                   //原始分辨率
                width = videoWidth;
                height = videoHeight;
                break;
            case 5:                                   //图像拉伸
                if (videoWidth > 0 && videoHeight > 0) {
                    // Cross-multiplying compares the two ratios without division. Video 1920x1080
                    // in a 1080x1080 area: 1920*1080 > 1080*1080, so width becomes 1920*1080/1080
                    // = 1920 and the frame overflows sideways to cover the area.
                    if (videoWidth * height > width * videoHeight) {           //拉伸宽度
                        width = videoWidth * height / videoHeight;
                    } else {                                            //拉伸高度
                        height = videoHeight * width / videoWidth;
                    }
                }
                break;
            default:                                   //适应窗口
                // Without a known resolution the getDefaultSize values stay, and this guard keeps
                // the divisions below from dividing by zero.
                if (videoWidth > 0 && videoHeight > 0) {
                    int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
                    int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
                    int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
                    int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
                    width = widthSpecSize;
                    height = heightSpecSize;

                    // Both sides fixed: keep the video ratio and shrink one side. Video 1920x1080
                    // in 1080x1920 gives height 1080*1080/1920 = 607, with width staying 1080.
                    if (widthSpecMode == MeasureSpec.EXACTLY && heightSpecMode == MeasureSpec.EXACTLY) {
                        if (videoWidth * height < width * videoHeight) {           //缩小宽度
                            width = videoWidth * height / videoHeight;
                        } else if (videoWidth * height > width * videoHeight) {    //缩小高度
                            height = videoHeight * width / videoWidth;
                        }
                    } else if (widthSpecMode == MeasureSpec.EXACTLY) {    //缩小高度
                        // Only the width is fixed: height follows the ratio, then an AT_MOST bound
                        // may cap it, which can leave the ratio unkept.
                        height = width * videoHeight / videoWidth;
                        if (heightSpecMode == MeasureSpec.AT_MOST && height > heightSpecSize) {
                            height = heightSpecSize;
                        }
                    } else if (heightSpecMode == MeasureSpec.EXACTLY) {  //缩小宽度
                        width = height * videoWidth / videoHeight;
                        if (widthSpecMode == MeasureSpec.AT_MOST && width > widthSpecSize) {
                            width = widthSpecSize;
                        }
                    } else {                                                //都不受限制
                        // No side fixed: start from the native size, cap by the height bound, then
                        // by the width bound, recomputing the other side from the ratio each time.
                        width = videoWidth;
                        height = videoHeight;

                        if (heightSpecMode == MeasureSpec.AT_MOST && height > heightSpecSize) {      //缩小高度
                            height = heightSpecSize;
                            width = height * videoWidth / videoHeight;
                        }
                        if (widthSpecMode == MeasureSpec.AT_MOST && width > widthSpecSize) {         //缩小宽度
                            width = widthSpecSize;
                            height = width * videoHeight / videoWidth;
                        }
                    }
                }
                break;
        }
        setMeasuredDimension(width, height);
    }


    /**
     * 设置画面的大小 API
     */
    public void setScreenScale(int scaleMode) {
        this.scaleMode = scaleMode;
        // Triggers onMeasure again so the new mode takes effect.
        requestLayout();
    }

    /**
     * 设置视频分辨率
     *
     * @param width  宽度
     * @param height 高度
     */
    public void setVideoSize(int width, int height) {
        // Only stores the values; they apply on the next measure pass, which this method does not
        // request.
        videoWidth = width;
        videoHeight = height;
    }
}
