/*
 * Shows a browser tab's TLS certificate in a bottom-sheet dialog. showCertificate is the entry
 * point: it rejects non-https URLs, then either uses the certificate the tab already holds or
 * fetches one with a blocking OkHttp request on a background pool and posts the result back to the
 * main handler. showCertificateDialog builds the dialog and fills subject, issuer, validity and
 * fingerprint rows. The two private helpers compute the SHA-256 fingerprint and substitute a
 * localized placeholder for empty fields.
 */
package app.dialog;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.net.http.SslCertificate;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import anim.AnimUtil;

import com.pelvivel.thread.GeekThreadPools;
import com.norvanex.modulefunc.R;
import com.norvanex.modulefunc.activitys.BaseApplication;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.SSLPeerUnverifiedException;

import okhttp3.Handshake;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import per.goweii.anylayer.AnyLayer;

import app.web.ToastUtil;

import app.browser.web.BrowserTab;

public class CertificateInfo {

    /**
     * Hashes the bytes that SslCertificate.saveState stores under "x509-certificate" with SHA-256
     * and renders them as 64 uppercase hex digits. If the bundle has no such bytes, or SHA-256 is
     * unavailable, it returns the fixed fallback text instead of throwing.
     */
    private static String fingerprintSha256(SslCertificate certificate) {
        try {
            Bundle state = SslCertificate.saveState(certificate);
            byte[] bytes = state.getByteArray(
                    "x509-certificate"
            );
            if (bytes != null) {
                byte[] hash = MessageDigest.getInstance("SHA-256").digest(bytes);
                StringBuilder sb = new StringBuilder();
                for (byte value : hash) {
                    // Masking undoes sign extension: byte -16 would otherwise print as "fffffff0",
                    // while 240 prints as "f0".
                    int unsignedValue = value & 0xFF;
                    String hex = Integer.toHexString(
                            unsignedValue
                    );
                    // Pads single-digit values so every byte takes two characters. For example, 10
                    // becomes "a" and then "0a"; without this the hex string would be shorter and
                    // ambiguous.
                    if (hex.length() == 1) {
                        sb.append('0');
                    }
                    sb.append(hex);
                }
                return sb.toString().toUpperCase(Locale.ROOT);
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "无法计算指纹";
    }

    /**
     * Null and "" both map to the not_ssl_part string, so a missing name part or a missing date
     * never shows as a blank after the label.
     */
    private static String valueOrNotSsl(String value) {
        return TextUtils.isEmpty(value)
                ? BaseApplication.getAppContext().getString(R.string.not_ssl_part)
                : value;
    }

    /**
     * Performs a blocking GET with a default OkHttpClient, so callers must stay off the main
     * thread. The response is closed by try-with-resources. It returns null when there is no
     * handshake (a plain-http response), when the peer list is empty, on
     * SSLPeerUnverifiedException, or on any other exception.
     */
    public static SslCertificate fetchCertificate(String url) {
        final Request request = new Request.Builder()
                .url(url)
                .build();
        OkHttpClient okHttpClient = new OkHttpClient.Builder().build();
        try (Response response = okHttpClient.newCall(request).execute()) {
            Handshake handshake = response.handshake();
            if (handshake != null) {
                List<Certificate> certificates = handshake.peerCertificates();
                for (Certificate certificate : certificates) {
                    X509Certificate cert = (X509Certificate) certificate;
                    System.out.println("颁发给: " + cert.getSubjectDN().getName());
                    System.out.println("颁发者: " + cert.getIssuerDN().getName());
                    System.out.println("有效期从: " + cert.getNotBefore());
                    System.out.println("有效期至: " + cert.getNotAfter());
                    // Returning inside the loop means only the first peer certificate, the
                    // server's own leaf in OkHttp's ordering, is wrapped and returned.
                    return new SslCertificate(cert);
                }
            } else {
                System.out.println("未获取到握手信息");
            }
        } catch (SSLPeerUnverifiedException e) {
            System.out.println("SSL 验证失败: " + e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 入口：展示标签页的证书，标签页无证书时联网获取
     */
    public static void showCertificate(final Context context, BrowserTab tab) {
        SslCertificate certificate = tab.getSslCertificate();
        String url = tab.getUrl();
        // Only https URLs go further; a tab with no URL yet gets the same toast.
        if (url == null || !url.startsWith("https://")) {
            ToastUtil.show(context.getString(R.string.http_no_https));
            return;
        }
        // A tab may have no certificate yet (for example, before the page finished loading), so it
        // is fetched over the network.
        if (certificate == null) {
            GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
                @Override
                public void run() {
                    SslCertificate certificate = fetchCertificate(url);
                    if (certificate != null) {
                        // fetchCertificate ran on a pool thread; the dialog is posted to the
                        // application handler so view inflation happens there.
                        BaseApplication.getAppContext().getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                showCertificateDialog(context, certificate);
                            }
                        });
                    } else {
                        // A failed fetch shows the please_fresh_sweb message instead of a dialog.
                        ToastUtil.showLong(context.getString(R.string.please_fresh_sweb));
                    }
                }
            });
        } else {
            showCertificateDialog(context, certificate);
        }
    }

    /**
     * 真正展示弹窗
     */
    public static void showCertificateDialog(Context context, SslCertificate certificate) {
        // The view is inflated with a null parent because AnyLayer attaches it as the dialog
        // content.
        @SuppressLint("InflateParams") View dialogView = LayoutInflater.from(context).inflate(
                R.layout.dialog_certificate_info, null);
        // A bottom-anchored sheet over a translucent dim backdrop, dismissable by back or an
        // outside tap, animated in and out by AnimUtil.
        per.goweii.anylayer.dialog.DialogLayer dialog = AnyLayer.dialog(context)
                .setContentView(dialogView)
                .setAvoidStatusBar(true)
                .setBackgroundColorInt(Color.parseColor("#370C0C0C"))
                .setGravity(Gravity.BOTTOM)
                .setCancelableOnClickKeyBack(true)
                .setCancelableOnTouchOutside(true)
                .setContentAnimator(new per.goweii.anylayer.Layer.AnimatorCreator() {
                    @Override
                    public Animator createInAnimator(View target) {
                        return AnimUtil.inAnimator(target);
                    }

                    @Override
                    public Animator createOutAnimator(View target) {
                        return AnimUtil.outAnimator(target);
                    }
                });
        // The dialog is shown before its text rows are filled; both happen within this single
        // call.
        dialog.show();


        // getIssuedTo is the certificate subject and getIssuedBy its issuer; each feeds the
        // common-name, organization and unit rows of its group.
        SslCertificate.DName subject = certificate.getIssuedTo();
        SslCertificate.DName issuer = certificate.getIssuedBy();
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

        // A missing date becomes "", which valueOrNotSsl then replaces with the placeholder.
        String validFrom = certificate.getValidNotBeforeDate() != null ? dateFormat.format(certificate.getValidNotBeforeDate()) : "";
        String validTo = certificate.getValidNotAfterDate() != null ? dateFormat.format(certificate.getValidNotAfterDate()) : "";
        String fingerprint = fingerprintSha256(certificate);

        // The root background follows the app's night-mode flag.
        boolean isNight = BaseApplication.getAppContext().isNightMode();
        View rootLayout = dialogView.findViewById(R.id.ll_root);
        rootLayout.setBackgroundResource(
                isNight ? R.drawable.ignore_addpage_night : R.drawable.ignore_addpage
        );

        ((TextView) dialogView.findViewById(R.id.tv_common_name))
                .setText(context.getString(R.string.ssl_0) + ": " + valueOrNotSsl(subject.getCName()));
        ((TextView) dialogView.findViewById(R.id.tv_organization))
                .setText(context.getString(R.string.ssl_1) + ": " + valueOrNotSsl(subject.getOName()));
        ((TextView) dialogView.findViewById(R.id.tv_organization_unit))
                .setText(context.getString(R.string.ssl_2) + ": " + valueOrNotSsl(subject.getUName()));

        ((TextView) dialogView.findViewById(R.id.tv_issuer_common_name))
                .setText(context.getString(R.string.ssl_0) + ": " + valueOrNotSsl(issuer.getCName()));
        ((TextView) dialogView.findViewById(R.id.tv_issuer_organization))
                .setText(context.getString(R.string.ssl_1) + ": " + valueOrNotSsl(issuer.getOName()));
        ((TextView) dialogView.findViewById(R.id.tv_issuer_organization_unit))
                .setText(context.getString(R.string.ssl_2) + ": " + valueOrNotSsl(issuer.getUName()));

        ((TextView) dialogView.findViewById(R.id.tv_valid_from))
                .setText(context.getString(R.string.ssl_6) + ": " + valueOrNotSsl(validFrom));
        ((TextView) dialogView.findViewById(R.id.tv_valid_to))
                .setText(context.getString(R.string.ssl_7) + ": " + valueOrNotSsl(validTo));

        ((TextView) dialogView.findViewById(R.id.tv_fingerprint)).setText(fingerprint);
    }
}
