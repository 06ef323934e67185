/*
 * Screen showing the link-check result for one bookmark, chosen by the intent's "id" extra.
 * onCreate applies night-mode colors and fills a legend of status-code ranges. It then loads the
 * bookmark from BookmarkDao and the stored check results as JSON from MmkvPrefs, closing the
 * screen if either, or a result matching the id, is missing. After that it shows title, URL, check
 * time and status code, colors the status through updateStatusColor, wires the ping, recheck and
 * clear buttons, and loads a thumbnail with Glide.
 */
package com.norvanex.moduleuser.ui;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.moduledatabase.sql.model.NewBookmarkBean;
import com.norvanex.modulebase.beans.BookNetItem;
import com.norvanex.modulebase.views.CustomNewUiv2Header;
import com.norvanex.modulefunc.R;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulefunc.activitys.base.BaseBackActivity;

import java.util.ArrayList;
import java.util.Date;

import unnamed.BackClickListener;
import unnamed.BookmarkDao;
import unnamed.ClearClickListener;
import unnamed.DateFormatter;
import unnamed.GsonProvider;
import com.bumptech.glide.Glide;
import unnamed.ImageModelFactory;
import com.bumptech.glide.RequestBuilder;
import unnamed.MmkvPrefs;
import unnamed.PingClickListener;
import unnamed.RecheckClickListener;

public class NetCodeDetailActivity extends BaseBackActivity {
    public static final int DEFAULT_CODE = 0;
    public NetCodeDetailActivity activity;
    public CustomNewUiv2Header header;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_netcode);
        activity = this;
        header = findViewById(R.id.sh_top);
        
        //夜间模式适应
        if (BaseApplication.getAppContext().isNightMode()) {
            header.changeToNight();
            findViewById(R.id.cl_root).setBackgroundColor(Color.parseColor("#111827"));
            findViewById(R.id.cl_info_card).setBackgroundResource(R.drawable.shape_netcode_card_night);
            findViewById(R.id.v_divider).setBackgroundColor(Color.parseColor("#374151"));
            findViewById(R.id.ll_tips_container).setBackgroundResource(R.drawable.shape_netcode_card_night);
            
            findViewById(R.id.tv_rechat).setBackgroundResource(R.drawable.shape_netcode_card_night);
            findViewById(R.id.tv_clear).setBackgroundResource(R.drawable.shape_netcode_card_night);
            
            ((TextView)findViewById(R.id.tv_rechat_text)).setTextColor(Color.WHITE);
            ((TextView)findViewById(R.id.tv_clear_text)).setTextColor(Color.parseColor("#EF4444"));
            
            ((TextView)findViewById(R.id.tv_status_label)).setTextColor(Color.parseColor("#9CA3AF"));
            ((TextView)findViewById(R.id.tv_title_label)).setTextColor(Color.parseColor("#9CA3AF"));
            ((TextView)findViewById(R.id.tv_url_label)).setTextColor(Color.parseColor("#9CA3AF"));
            ((TextView)findViewById(R.id.tv_time_label)).setTextColor(Color.parseColor("#9CA3AF"));
            
            ((TextView)findViewById(R.id.tv_tips_title)).setTextColor(Color.WHITE);
        }

        header.setTitle(getString(R.string.link_check));
        header.setBackListener(new BackClickListener(this));

        // Each legend row takes its range text, description and color hex; the "-1" row covers
        // results where no connection was made.
        setStatusRow(findViewById(R.id.row_100), "100 – 199", "信息响应", "#3B82F6");
        setStatusRow(findViewById(R.id.row_200), "200 – 299", "成功响应", "#22C55E");
        setStatusRow(findViewById(R.id.row_300), "300 – 399", "重定向消息", "#F59E0B");
        setStatusRow(findViewById(R.id.row_400), "400 – 499", "客户端错误", "#F97316");
        setStatusRow(findViewById(R.id.row_500), "500 – 599", "服务端错误", "#EF4444");
        setStatusRow(findViewById(R.id.row_timeout), "-1", "无法连接 (Timeout)", "#94A3B8");

        String id = getIntent().getStringExtra("id");
        // The bookmark lookup comes first, so a missing bookmark closes the screen before any
        // stored results are parsed.
        NewBookmarkBean newBookmarkBean = BookmarkDao.loadBookmark(id);
        if (newBookmarkBean == null) {
            finish();
            return;
        }

        // An absent key yields the "" default, which counts as empty and closes the screen.
        String json = MmkvPrefs.getString("LIANTONGLVXINXI", "");
        if (TextUtils.isEmpty(json)) {
            finish();
            return;
        }
        ArrayList<BookNetItem> bookNetItems = GsonProvider.getInstance().getGson().fromJson(json, new BookNetItemListTypeToken().getType());
        BookNetItem bookNetItem = null;
        // The loop does not stop at the first hit, so with duplicate ids the last matching item is
        // used.
        for (BookNetItem item : bookNetItems) {
            if (TextUtils.equals(item.getId(), id)) {
                bookNetItem = item;
            }
        }

        if (bookNetItem == null) {
            finish();
            return;
        }

        // The same URL feeds the ping button, the URL text and the thumbnail load.
        String url = newBookmarkBean.getUrl();
        findViewById(R.id.tv_ping).setOnClickListener(new PingClickListener(this, url));
        findViewById(R.id.tv_rechat).setOnClickListener(new RecheckClickListener(this, newBookmarkBean));
        findViewById(R.id.tv_clear).setOnClickListener(new ClearClickListener(this));

        String title = newBookmarkBean.getTitle();
        int statusCode = bookNetItem.getStatusCode();
        long elapsedTime = bookNetItem.getElapsedTime();
        // The elapsedTime value is passed to Date as a millisecond timestamp and then formatted
        // for display.
        String time = DateFormatter.format(new Date(elapsedTime));

        TextView tvTitle = findViewById(R.id.tv__Title);
        tvTitle.setText(title);
        if (BaseApplication.getAppContext().isNightMode()) {
            tvTitle.setTextColor(Color.WHITE);
        }
        ((TextView) findViewById(R.id.tv_intro)).setText(url);
        ((TextView) findViewById(R.id.tv_time)).setText(time);
        ((TextView) findViewById(R.id.tv_status)).setText(statusCode + "");
        ImageView ivThumbnail = findViewById(R.id.iv_Thumbnail);
        // Runs after the status text is set and only recolors it, along with the indicator and the
        // ping-ok label.
        updateStatusColor(statusCode);
        
        RequestBuilder requestBuilder = Glide.with(ivThumbnail.getContext())
                .load(ImageModelFactory.fromUrl(url));
        // The listener gets the target image view so it can react to the load's outcome.
        requestBuilder = requestBuilder.listener(new ThumbnailLoadListener(ivThumbnail));
        requestBuilder.into(ivThumbnail);
    }

    /**
     * 200–299 is green and the only range that shows tv_ping_ok; 300–399 is amber; anything 400 or
     * above is red. -1 is slate, and every other value (0, 1–199, other negatives) gets the
     * unknown grey. Example: 404 turns red and hides tv_ping_ok.
     */
    public final void updateStatusColor(int statusCode) {
        TextView tvStatus = findViewById(R.id.tv_status);
        View vIndicator = findViewById(R.id.v_status_indicator);
        TextView tvPingOk = findViewById(R.id.tv_ping_ok);
        
        int color;
        if (statusCode >= 200 && statusCode < 300) {
            color = Color.parseColor("#22C55E"); // Green 500
            tvPingOk.setVisibility(View.VISIBLE);
        } else if (statusCode >= 300 && statusCode < 400) {
            color = Color.parseColor("#F59E0B"); // Amber 500
            tvPingOk.setVisibility(View.GONE);
        } else if (statusCode >= 400) {
            color = Color.parseColor("#EF4444"); // Red 500
            tvPingOk.setVisibility(View.GONE);
        } else if (statusCode == -1) {
            color = Color.parseColor("#94A3B8"); // Slate 400
            tvPingOk.setVisibility(View.GONE);
        } else {
            color = Color.parseColor("#D1D5DB"); // Initial/Unknown
            tvPingOk.setVisibility(View.GONE);
        }

        tvStatus.setTextColor(color);
        
        // Update status indicator
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        shape.setColor(color);
        // 描边：夜间为深色背景色，日间为白色
        int strokeColor = BaseApplication.getAppContext().isNightMode() ? Color.parseColor("#111827") : Color.WHITE;
        // The ring is 4 pixels wide, dark at night and white by day, matching the screen
        // background.
        shape.setStroke(4, strokeColor);
        vIndicator.setBackground(shape);
    }

    /**
     * The row must contain tv_status_range and tv_status_desc, and colorHex must be a string
     * Color.parseColor accepts or it throws IllegalArgumentException. The description color
     * changes only in night mode.
     */
    public static void setStatusRow(View row, String range, String desc, String colorHex) {
        TextView tvRange = row.findViewById(R.id.tv_status_range);
        TextView tvDesc = row.findViewById(R.id.tv_status_desc);
        tvRange.setText(range);
        tvRange.setTextColor(Color.parseColor(colorHex));
        tvDesc.setText(desc);
        if (BaseApplication.getAppContext().isNightMode()) {
            tvDesc.setTextColor(Color.parseColor("#9CA3AF"));
        }
    }
}
