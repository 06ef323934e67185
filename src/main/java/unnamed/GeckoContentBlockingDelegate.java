package unnamed;

import android.content.Context;

import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulewebgecko.GeckoWebEngine;
import com.norvanex.modulewebgecko.R;
import com.pelvivel.thread.GeekThreadPools;

import org.greenrobot.eventbus.EventBus;
import org.mozilla.geckoview.ContentBlocking;
import org.mozilla.geckoview.GeckoSession;

/**
 * Counts what Gecko blocks on a tab, by anti-tracking category, into the engine's counters and posts
 * the privacy summary (YINSISETTLE), as app.browser.delegate.ContentBlockingDelegate does for
 * GeckoWebViewAdapter.
 */
public final class GeckoContentBlockingDelegate implements ContentBlocking.Delegate {
    public GeckoWebEngine engine;
    public Context context;

    @Override
    public void onContentBlocked(final GeckoSession session, final ContentBlocking.BlockEvent event) {
        ContentBlocking.Delegate.super.onContentBlocked(session, event);
        GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
            @Override
            public void run() {
                GeckoWebEngine e = engine;
                synchronized (e) {
                int category = event.getAntiTrackingCategory();
                if ((category & 0x20) != 0) e.counterT++;
                if ((category & 2) != 0) e.counterP++;
                if ((category & 4) != 0) e.counterQ++;
                if ((category & 8) != 0) e.counterR++;
                if ((category & 0x10) != 0) e.counterS++;
                if ((category & 0x100) != 0) e.counterU++;
                if ((category & 0x80) != 0) e.counterV++;
                if ((category & 0x40) != 0) e.counterW++;
                if ((category & 0x200) != 0) e.counterX++;
                if ((category & 0x2fe) != 0) e.counterY++;
                if (e.counterT + e.counterP + e.counterQ + e.counterS + e.counterU + e.counterV + e.counterW + e.counterX + e.counterY == 0) {
                    EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.YINSISETTLE, ""));
                    return;
                }
                StringBuilder sb = new StringBuilder(context.getString(R.string.yspb_1));
                append(sb, R.string.yspb_2, e.counterP);
                append(sb, R.string.yspb_3, e.counterQ);
                append(sb, R.string.yspb_4, e.counterR + e.counterU);
                append(sb, R.string.yspb_5, e.counterT);
                append(sb, R.string.ys_10, e.counterV);
                append(sb, R.string.ys_11, e.counterW);
                append(sb, R.string.ys_12, e.counterX);
                append(sb, R.string.ys_13, e.counterY);
                EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.YINSISETTLE, sb.toString()));
                }
            }
        });
    }

    private void append(StringBuilder sb, int label, int count) {
        if (count > 0) {
            sb.append(context.getString(label)).append(count).append("; ");
        }
    }
}
