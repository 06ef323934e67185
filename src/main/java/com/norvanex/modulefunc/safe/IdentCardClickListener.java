package com.norvanex.modulefunc.safe;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvanex.modulefunc.R;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Locale;

import javax.net.ssl.HttpsURLConnection;

/**
 * The site information card of the safety panel: a tap opens or closes it. The first opening for a
 * page checks the site here: its certificate (an https page whose certificate the system accepts
 * counts as safe, anything else as a risk) and the time a connection to it takes.
 */
final class IdentCardClickListener implements View.OnClickListener {
    final SafeUtil owner;
    final LinearLayout contentLayout;
    final ImageView chevron;
    final TextView statusView;
    final LinearLayout loadingLayout;
    final LinearLayout resultLayout;
    final TextView loadingText;
    final String url;
    final LinearLayout bannerLayout;
    final TextView summaryView;
    final String title;
    final TextView bannerTitle;
    final TextView bannerDesc;
    final ImageView bannerIcon;

    IdentCardClickListener(SafeUtil owner, LinearLayout contentLayout, ImageView chevron, TextView statusView,
                           LinearLayout loadingLayout, LinearLayout resultLayout, TextView loadingText, String url,
                           LinearLayout bannerLayout, TextView summaryView, String title, TextView bannerTitle,
                           TextView bannerDesc, ImageView bannerIcon) {
        this.owner = owner;
        this.contentLayout = contentLayout;
        this.chevron = chevron;
        this.statusView = statusView;
        this.loadingLayout = loadingLayout;
        this.resultLayout = resultLayout;
        this.loadingText = loadingText;
        this.url = url;
        this.bannerLayout = bannerLayout;
        this.summaryView = summaryView;
        this.title = title;
        this.bannerTitle = bannerTitle;
        this.bannerDesc = bannerDesc;
        this.bannerIcon = bannerIcon;
    }

    @Override
    public void onClick(View v) {
        owner.identExpanded = !owner.identExpanded;
        if (!owner.identExpanded) {
            contentLayout.setVisibility(View.GONE);
            chevron.setRotation(0);
            statusView.setVisibility(View.VISIBLE);
            statusView.setText(owner.identStatusText);
            owner.applyStatusStyle(statusView);
            return;
        }
        contentLayout.setVisibility(View.VISIBLE);
        chevron.setRotation(180);
        statusView.setVisibility(View.GONE);
        if (owner.identQueried) {
            return;
        }
        owner.identQueried = true;
        if (loadingLayout != null) loadingLayout.setVisibility(View.VISIBLE);
        if (resultLayout != null) resultLayout.setVisibility(View.GONE);
        if (loadingText != null) loadingText.setText(R.string.safe_ident_ai_loading);
        final String pageUrl = url;
        new Thread(new Runnable() {
            @Override
            public void run() {
                String certText = "-";
                String certDetail = "";
                boolean certOk = false;
                String pingText = "-";
                String host = null;
                try {
                    host = Uri.parse(pageUrl).getHost();
                    if (pageUrl.startsWith("https://")) {
                        HttpsURLConnection conn = (HttpsURLConnection) new URL(pageUrl).openConnection();
                        conn.setConnectTimeout(8000);
                        conn.setReadTimeout(8000);
                        conn.connect();
                        Certificate[] chain = conn.getServerCertificates();
                        if (chain.length > 0 && chain[0] instanceof X509Certificate) {
                            X509Certificate cert = (X509Certificate) chain[0];
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
                            certText = format.format(cert.getNotAfter());
                            certDetail = cert.getSubjectX500Principal().getName() + "\n"
                                    + cert.getIssuerX500Principal().getName() + "\n"
                                    + format.format(cert.getNotBefore()) + " - " + format.format(cert.getNotAfter());
                            certOk = true;
                        }
                        conn.disconnect();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(host)) {
                    long start = System.currentTimeMillis();
                    try (Socket socket = new Socket()) {
                        socket.connect(new InetSocketAddress(host, pageUrl.startsWith("https://") ? 443 : 80), 5000);
                        pingText = (System.currentTimeMillis() - start) + " ms";
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                final String cert = certText;
                final String detail = certDetail;
                final boolean safe = certOk;
                final String ping = pingText;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        showResult(cert, detail, safe, ping);
                    }
                });
            }
        }).start();
    }

    /** Items 1 (certificate) and 3 (connection time) of the grid are filled; the others stay "-". */
    void showResult(String cert, String certDetail, boolean safe, String ping) {
        if (owner.identItems.size() > 3) {
            owner.identItems.get(1).value = cert;
            owner.identItems.get(1).detail = certDetail;
            owner.identItems.get(3).value = ping;
            if (owner.identGridAdapter != null) {
                owner.identGridAdapter.notifyDataSetChanged();
            }
        }
        if (loadingLayout != null) loadingLayout.setVisibility(View.GONE);
        if (resultLayout != null) resultLayout.setVisibility(View.VISIBLE);
        if (bannerTitle != null) bannerTitle.setText(R.string.safe_ident_default_banner_title);
        if (bannerDesc != null) bannerDesc.setText(R.string.safe_ident_default_banner_desc);
        if (summaryView != null) summaryView.setText(R.string.safe_ident_default_summary);
        owner.applyBannerStyle(bannerLayout, bannerIcon, bannerTitle, bannerDesc, !safe);
        owner.identStatusText = owner.mContext.getString(safe ? R.string.safe_ident_status_ai_safe : R.string.safe_ident_status_ai_risk);
        owner.identStatusColor = safe ? owner.getSafeColor() : owner.getRiskColor();
        owner.identStatusBg = safe ? R.drawable.bg_ident_status_green : R.drawable.bg_ident_status_red;
    }
}
