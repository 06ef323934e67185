/*
 * Shows a share page: a web view loads a fixed page while a list of share images is fetched from
 * the cloud API, and a grid adapter draws those images with their names. The title, webtitle and
 * url extras are kept in fields, and the click listeners and callbacks built in onCreate receive
 * this activity. captureWebView renders the web view at its full measured size into a bitmap.
 * saveBitmap writes a bitmap as a PNG to the pictures directory and returns its path. onDestroy
 * blanks, detaches and destroys the web view.
 */
package com.norvanex.moduleuser.ui.activitys;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvanex.modulefunc.activitys.BaseActivity;
import com.norvanex.modulefunc.syswebview.SysWebView;
import com.norvanex.modulenetrequest.model.ShareImgBean;
import com.norvanex.moduleuser.R;

import java.io.File;
import java.util.ArrayList;

import okhttp3.Request;

import unnamed.CloudClient;
import unnamed.CloudUrls;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import unnamed.DownloadMediaHelper;
import unnamed.FileNameUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import unnamed.RoundedCornersTransform;
import unnamed.ShareBackClickListener;
import unnamed.ShareBitmapClickListener;
import unnamed.ShareImgCallback;
import unnamed.ShareSaveClickListener;
import unnamed.ShareWebViewClient;

public class ShareActivity extends BaseActivity {

    /**
     * BlackAdapter reads this in getCount and getView, so it must be non-null before the adapter
     * is attached to gridView.
     */
    public ArrayList<ShareImgBean> shareImgs;

    public GridView gridView;
    public ShareActivity activity;
    public SysWebView webView;
    public String url, title, webTitle;
    public RequestOptions requestOptions;
    public RequestBuilder<File> requestBuilder;
    public BlackAdapter adapter;


    public static Bitmap captureWebView(ShareActivity activity) {
        // UNSPECIFIED on both sides lets the web view report its full content size, not the screen
        // size. The bitmap below is made exactly that size.
        activity.webView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        activity.webView.layout(0, 0, activity.webView.getMeasuredWidth(), activity.webView.getMeasuredHeight());
        activity.webView.setDrawingCacheEnabled(true);
        activity.webView.buildDrawingCache();
        // ARGB_8888 takes 4 bytes per pixel, so a 1080 x 5000 page needs 21,600,000 bytes.
        Bitmap bitmap = Bitmap.createBitmap(activity.webView.getMeasuredWidth(), activity.webView.getMeasuredHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        canvas.drawBitmap(bitmap, 0, activity.webView.getMeasuredHeight(), paint);
        activity.webView.draw(canvas);
        return bitmap;
    }

    public static String saveBitmap(ShareActivity activity, Bitmap bitmap) {
        // The name is FileNameUtils.newName() plus ".png", joined to the pictures directory. The
        // same path is written and returned.
        String fileName = FileNameUtils.newName() + ".png";
        String path = DownloadMediaHelper.getPicturesDirectory() + File.separator + fileName;
        DownloadMediaHelper.saveBitmap(bitmap, path);
        return path;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate. BlackAdapter and the Glide builder use this field as
        // their context.
        activity = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        title = getIntent().getStringExtra("title");
        webTitle = getIntent().getStringExtra("webtitle");
        url = getIntent().getStringExtra("url");

        requestOptions = new RequestOptions()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // A Glide request that loads into File, with the memory cache skipped and all disk caching
        // on, kept in requestBuilder.
        RequestBuilder<File> builder = Glide.with(activity).as(File.class);
        // Shared skip-memory-cache options, created once
        builder.apply(RequestOptions.skipMemoryCacheOf(true));
        builder.apply(requestOptions);
        requestBuilder = builder;
        ImageView imageView = findViewById(R.id.iv_back);

        imageView.setOnClickListener(new ShareBackClickListener(this));

        webView = findViewById(R.id.web);
        webView.setWebViewClient(new ShareWebViewClient(this));
        // The page loaded here is fixed; the url extra is not used for it.
        webView.loadUrl("https://www.sharepage.example/");

        findViewById(R.id.tv_share).setOnClickListener(new ShareSaveClickListener(this));
        findViewById(R.id.tv_save).setOnClickListener(new ShareBitmapClickListener(this));

        CloudClient apiClient = CloudClient.getInstance();
        ShareListCallback callback = new ShareListCallback(this);
        // The GET goes to baseApiUrl plus "/Initv3/shareHtmls" on CloudClient's OkHttp client.
        // enqueue runs it asynchronously, and ShareImgCallback wraps the ShareListCallback built
        // above.
        Request request = new Request.Builder().url(CloudUrls.baseApiUrl() + "/Initv3/shareHtmls").build();
        apiClient.httpClient.newCall(request).enqueue(new ShareImgCallback(callback));

    }


    @Override
    public final void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    /**
     * Adapter over shareImgs, where both the item and the id are the position.
     */
    public class BlackAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return shareImgs.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = View.inflate(activity, R.layout.item_shareimg, null);
            final ImageView iv_icon = v.findViewById(R.id.iv_icon);
            final TextView tv_name = v.findViewById(R.id.tv_name);

            tv_name.setText(shareImgs.get(position).getName());

            RequestOptions placeholderOptions = new RequestOptions()
                    .placeholder(R.mipmap.icon_app)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            RoundedCornersTransform transform = new RoundedCornersTransform(30);
            // lock() makes the radius-30 transform options immutable. The placeholder and
            // disk-cache options are applied on top of them in the builder.
            var requestOptions1 = RequestOptions.bitmapTransform(transform).lock();
            RequestBuilder<Drawable> requestBuilder = Glide.with(iv_icon.getContext()).load(shareImgs.get(position).getBackground());
            requestBuilder.apply(requestOptions1);
            requestBuilder.apply(placeholderOptions);
            requestBuilder.into(iv_icon);

            // A getSelect value of 1 draws the name black; any other value draws it in #0aa0de.
            if (shareImgs.get(position).getSelect() == 1) {
                tv_name.setTextColor(Color.BLACK);
            } else {
                tv_name.setTextColor(Color.parseColor("#0aa0de"));
            }
            return v;
        }
    }


    @Override
    public final void onDestroy() {
        if (webView != null) {
            // Loads an empty page and clears history before detaching the view from its parent and
            // calling destroy(). The field is nulled so later code sees no web view.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();

            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }

        super.onDestroy();
    }
}
