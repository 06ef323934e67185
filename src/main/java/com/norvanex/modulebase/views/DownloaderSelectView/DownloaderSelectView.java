package com.norvanex.modulebase.views.DownloaderSelectView;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.MmkvPrefs;

/**
 * Row of the other installed apps that can take a download link. The last used one is saved first
 * in the order (key "DOWNLOADER_ORDER", comma separated package/activity keys).
 */
public class DownloaderSelectView extends RecyclerView {

    /** Receives the chosen downloader; the adapter hands the link to the app itself. */
    public interface OnSelectListener {
    }

    private final DownloaderListAdapter adapter;

    public DownloaderSelectView(Context context) {
        this(context, null);
    }

    public DownloaderSelectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        adapter = new DownloaderListAdapter(this, context);
        setAdapter(adapter);
    }

    public void setOnDownloaderClickListener(OnSelectListener listener) {
        adapter.callback = listener;
    }

    public String buildActivityKey(String packageName, String className) {
        return TextUtils.isEmpty(className) ? packageName : packageName + "/" + className;
    }

    public List<String> getSavedDownloaderOrder() {
        String saved = MmkvPrefs.getString("DOWNLOADER_ORDER", "");
        List<String> order = new ArrayList<>();
        if (!TextUtils.isEmpty(saved)) {
            order.addAll(Arrays.asList(saved.split(",")));
        }
        return order;
    }

    public void saveDownloaderOrder(List<String> order) {
        MmkvPrefs.putString("DOWNLOADER_ORDER", TextUtils.join(",", order));
        adapter.reload();
    }
}
