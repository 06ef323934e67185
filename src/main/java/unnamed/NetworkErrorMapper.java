/*
 * Maps network exceptions to negative integer codes by testing their types in a fixed order, and
 * returns -1 for anything that doesn't match. The static block reads the logger constant and
 * obtains the UAQ instance when the class loads.
 */
package unnamed;

import com.baidu.uaq.agent.android.UAQ;

import java.io.FileNotFoundException;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.conn.ConnectTimeoutException;

/**
 * 将网络异常映射为数字错误码。
 */
public final class NetworkErrorMapper {

    static {
        Logger4 logger = LogConstants.LOGGER;
        UAQ.getInstance();
    }

    public static int toErrorCode(Exception exception) {
        if (exception instanceof ClientProtocolException) {
            return -1011;
        }

        // The first match wins: ConnectException extends SocketException, so it is tested above
        // the SocketException branch and maps to -1004 instead of -2001.
        if (exception instanceof UnknownHostException) {
            return -1006;
        } else if (exception instanceof SocketTimeoutException || exception instanceof ConnectTimeoutException) {
            return -1001;
        } else if (exception instanceof ConnectException) {
            return -1004;
        } else if (exception instanceof MalformedURLException) {
            return -1000;
        } else if (exception instanceof SocketException) {
            return -2001;
        } else if (exception instanceof ProtocolException) {
            return -3001;
        } else if (exception instanceof FileNotFoundException) {
            return -4001;
        } else if (exception instanceof SSLException) {
            return -1200;
        }

        // Null and any unlisted exception type fall through to -1.
        return -1;
    }
}
