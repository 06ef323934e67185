package unnamed;

import com.norvanex.modulebase.events.PowerBean;

import org.mozilla.geckoview.GeckoResult;

/**
 * Answers a page's clipboard check with the stored copy permission of its host: "-1" ask, "1"
 * denied, "2" allowed.
 */
public final class CopyCheckTask implements Runnable {
    public final String url;
    public final GeckoResult<String> result;

    public CopyCheckTask(String url, GeckoResult<String> result) {
        this.url = url;
        this.result = result;
    }

    @Override
    public final void run() {
        int res = -1;
        try {
            PowerBean.Status status = PowerDao.getCopyStatus(app.web.UrlUtils.getHost2(this.url));
            if (status != PowerBean.Status.ask) {
                res = status == PowerBean.Status.allow ? 2 : 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.result.complete(String.valueOf(res));
    }
}
