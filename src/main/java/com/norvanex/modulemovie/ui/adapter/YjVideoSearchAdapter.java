/*
 * Adapter for search-result cards, each with a title and introduction rendered from HTML, a source
 * line, an optional image and a report link. Long-pressing the image opens it in a full-screen web
 * view dialog. After confirmation, the report link posts a HomeActivityEvent to EventBus with a
 * site-search URL for the row's host. Colours follow the app's night mode when each row is bound,
 * and the list is held by reference, so the owner changes it and then calls notifyDataSetChanged.
 */
package com.norvanex.modulemovie.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.FullScreenDialog;
import app.web.AppUtils;
import app.web.DensityUtil;
import unnamed.UrlUtil;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulebase.views.FreeCopyTextView;
import com.norvanex.modulebase.views.MimicryLinnerLayout;
import com.norvanex.modulebase.views.pullListView.PulmBaseAdapter;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulefunc.syswebview.SysWebView;
import com.norvanex.modulemovie.R;
import unnamed.ImageLoader2;
import com.norvanex.modulenetrequest.model.YjSearchResultBean;

import java.util.List;

public class YjVideoSearchAdapter extends PulmBaseAdapter {
    /**
     * Inner card colour used in night mode.
     */
    private final int mBlackcolor;
    private FreeCopyTextView mTv_current;
    Context mContext;

    /**
     * Title text colour in night mode; in day mode the title is black.
     */
    private final int mWhiteColor;
    private List<YjSearchResultBean> data_list;
    public LayoutInflater mInflater;
    private int choosePos;
    private int mLeft;


    public YjVideoSearchAdapter(Context context, List<YjSearchResultBean> data) {
        this.data_list = data;
        mInflater = LayoutInflater.from(context);
        this.mContext = context;
        mWhiteColor = Color.parseColor("#728195");
        mBlackcolor = Color.parseColor("#202327");
        // 80 dp converted to pixels once, when the adapter is built.
        mLeft = DensityUtil.dp2px(80.0F);
    }

    public int getChoosePos() {
        return choosePos;
    }


    @Override
    public int getCount() {
        return data_list.size();
    }


    @Override
    public Object getItem(int position) {
        return data_list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        VideoViewHolder viewHolder;
        if (convertView != null) {
            viewHolder = (VideoViewHolder) convertView.getTag();
        } else {
            convertView = View.inflate(mContext, R.layout.yj_videosearch_card_item, null);
            viewHolder = new VideoViewHolder();
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.introView = (TextView) convertView.findViewById(R.id.tv_intro);
            viewHolder.bottomView = (TextView) convertView.findViewById(R.id.tv_bottom);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.iv_img);
            viewHolder.reportView = (TextView) convertView.findViewById(R.id.tv_jubao);
            viewHolder.statusButton = (TextView) convertView.findViewById(R.id.status_btn);
            convertView.setTag(viewHolder);
        }
        try {
            // Matches only when the row root's class is exactly MimicryLinnerLayout; subclasses
            // are skipped by this equality test.
            if (convertView.getClass() == MimicryLinnerLayout.class) {
                ((MimicryLinnerLayout) convertView).setInnerColor(BaseApplication.getInstance().isNightMode() ? mBlackcolor : mContext.getResources().getColor(R.color.daygray));
            }
            viewHolder.introView.setMaxLines(5);
            try {
                viewHolder.titleView.setTextColor(BaseApplication.getInstance().isNightMode() ? mWhiteColor : Color.BLACK);
                viewHolder.titleView.setText(Html.fromHtml(data_list.get(position).getTitle()));

                viewHolder.introView.setText(Html.fromHtml(data_list.get(position).getIntroduction()));
                // A null getBottom() is shown as empty text, so the rest of this row still binds.
                viewHolder.bottomView.setText(data_list.get(position).getBottom() == null ? "" : data_list.get(position).getBottom().trim());
                // Set again on every bind, so a recycled view reports the row now at this
                // position.
                viewHolder.reportView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppUtils.showConfirmDialog(mContext, -1, R.string.tip, R.string.baidujubao, new OnDialogButtonClickListener() {
                            @Override
                            public boolean onClick(BaseDialog baseDialog, View v) {
                                try {
                                    // Builds a search limited to the row's host: host
                                    // "example.com" gives the query "site%3Aexample.com". A url
                                    // whose host can't be read is caught and nothing is posted.
                                    String url = UrlUtil.getHost(data_list.get(position).getUrl());
                                    org.greenrobot.eventbus.EventBus.getDefault().post(
                                            new HomeActivityEvent(HomeActivityEvent.Type.NEWINTENT, "LightApp",
                                                    "https://www.baidu.com/s?wd=site%3A" + url));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                return false;
                            }
                        });
                    }
                });
                // A null or blank image url hides the image; otherwise it is loaded with the value
                // 15, and long-pressing opens it full screen.
                if (data_list.get(position).getImgurl() == null || TextUtils.isEmpty(data_list.get(position).getImgurl().trim())) {
                    viewHolder.imageView.setVisibility(View.GONE);
                } else {
                    viewHolder.imageView.setVisibility(View.VISIBLE);
                    ImageLoader2.load(viewHolder.imageView.getContext(), data_list.get(position).getImgurl(), viewHolder.imageView, 15);
                    viewHolder.imageView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            // mContext must be an AppCompatActivity for this cast to succeed.
                            FullScreenDialog.show((AppCompatActivity) mContext, R.layout.layout_full_webview,
                                    new FullScreenDialog.OnBindView() {
                                        @Override
                                        public void onBind(final FullScreenDialog dialog, View rootView) {
                                            SysWebView webView = rootView.findViewById(R.id.webView);
                                            webView.initWebViewSettings();
                                            webView.loadUrl(data_list.get(position).getImgurl().trim());
                                        }
                                    })
                                    .setOkButton(R.string.close, new OnDialogButtonClickListener() {
                                        @Override
                                        public boolean onClick(BaseDialog baseDialog, View v) {
                                            return false;
                                        }

                                    }).setTitle(mContext.getString(R.string.image));
                            // Returning true consumes the long press, so no click follows it.
                            return true;
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    static class VideoViewHolder {
        TextView titleView;
        TextView introView;
        TextView bottomView;
        ImageView imageView;
        TextView statusButton;
        TextView reportView;
    }

}
