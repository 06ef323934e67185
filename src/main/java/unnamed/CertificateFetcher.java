/*
 * Fetches the given URL with OkHttp and takes the first peer certificate from the TLS handshake.
 * It logs the certificate's subject, issuer and validity, then shows it in a dialog posted to the
 * application handler; when no certificate was obtained it shows a toast instead. The call blocks
 * on execute(), so run() belongs on a background thread.
 */
package unnamed;

import app.web.ToastUtil;

import android.content.Context;

import com.norvanex.modulefunc.R;
import com.norvanex.modulefunc.activitys.BaseApplication;

import java.security.cert.X509Certificate;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class CertificateFetcher implements Runnable {
    public final String url;
    public final Context context;

    public CertificateFetcher(Context context, String url) {
        this.url = url;
        this.context = context;
    }

    @Override
    public final void run() {
        Request request = new Request.Builder()
                .url(url)
                .build();

        OkHttpClient client = new OkHttpClient.Builder().build();
        android.net.http.SslCertificate sslCertificate = null;

        // try-with-resources closes the response whichever path is taken.
        try (Response response = client.newCall(request).execute()) {
            // 提取证书信息
            if (response.handshake() == null) {
                System.out.println("未获取到握手信息");
            } else if (!response.handshake().peerCertificates().isEmpty()) {
                X509Certificate cert = (X509Certificate) response.handshake().peerCertificates().get(0);

                System.out.println("颁发给: " + cert.getSubjectDN().getName());
                System.out.println("颁发者: " + cert.getIssuerDN().getName());
                System.out.println("有效期从: " + cert.getNotBefore());
                System.out.println("有效期至: " + cert.getNotAfter());

                sslCertificate = new android.net.http.SslCertificate(cert);
            }

        } catch (javax.net.ssl.SSLPeerUnverifiedException e) {
            System.out.println("SSL 验证失败: " + e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (sslCertificate != null) {
            final android.net.http.SslCertificate finalSslCertificate = sslCertificate;
            // 显示证书信息
            BaseApplication.getAppContext().getHandler().post(new Runnable() {
                @Override
                public final void run() {
                    app.dialog.CertificateInfo.showCertificateDialog(context, finalSslCertificate);
                }
            });
        } else {
            // 刷新网页
            ToastUtil.postToast(context.getString(R.string.please_fresh_sweb));
        }
    }
}
