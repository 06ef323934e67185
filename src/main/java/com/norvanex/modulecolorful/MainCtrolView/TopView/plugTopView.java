/*
 * Shows a plug-in entry as an icon and a label inflated from cop_pad_plug_item into this
 * LinearLayout. The icon comes from a given bitmap or, when there is none, from a fallback
 * drawable or an image loaded from a URL.
 */
package com.norvanex.modulecolorful.MainCtrolView.TopView;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvanex.modulecolorful.R;

import unnamed.ImageLoader2;
import unnamed.UrlUtil2;

public class plugTopView extends LinearLayout {

    ImageView iv_plug;
    TextView tv_plug;

    public plugTopView(Context context) {
        super(context);
        // Inflating with a null root drops the layout root's own LayoutParams, so addView gives it
        // this LinearLayout's defaults.
        View inflate = LayoutInflater.from(context).inflate(R.layout.cop_pad_plug_item, null);
        addView(inflate);
        iv_plug = (ImageView) inflate.findViewById(R.id.iv_mplug);
        tv_plug = (TextView) inflate.findViewById(R.id.tv_plug);
    }

    public void setIcon(Bitmap bitmap) {
        if (bitmap == null) {
            iv_plug.setImageResource(R.drawable.guide_plug);
        } else
            iv_plug.setImageBitmap(bitmap);
    }

    public void setText(String name) {
        // An empty or null name hides the label so it takes no space; the text is still set either
        // way.
        if (TextUtils.isEmpty(name)) {
            tv_plug.setVisibility(GONE);
        } else {
            tv_plug.setVisibility(VISIBLE);
        }
        tv_plug.setText(name);

    }

    public void setIcon(Bitmap bitmap1, String url) {
        if (bitmap1 == null) {
            // With no bitmap, ImageLoader2 loads the icon from the URL as converted by
            // UrlUtil2.toUrl; otherwise the bitmap is shown directly.
            ImageLoader2.load(iv_plug.getContext(), UrlUtil2.toUrl(url), iv_plug, 0);
        } else {
            iv_plug.setImageBitmap(bitmap1);
        }
    }
}
