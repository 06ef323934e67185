/*
 * Counts the content blocks GeckoView reports, grouped by bits of each event's anti-tracking
 * category, and posts a summary string to the home screen over EventBus. The counters live on the
 * GeckoWebViewAdapter passed in, so every delegate given the same adapter adds to the same totals.
 * Each event is handled on a pool thread. There the counters are raised and a localized message
 * naming every nonzero counter is posted as a YINSISETTLE HomeActivityEvent, or an empty payload
 * is posted when the summed counters are zero.
 */
package app.browser.delegate;

import android.content.Context;

import androidx.annotation.NonNull;

import com.pelvivel.thread.GeekThreadPools;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulewebgecko.GeckoWebViewAdapter;
import com.norvanex.modulewebgecko.R;

import org.greenrobot.eventbus.EventBus;

import org.mozilla.geckoview.ContentBlocking;
import org.mozilla.geckoview.GeckoSession;

public class ContentBlockingDelegate implements ContentBlocking.Delegate {
    /**
     * Holds the counters that are read and incremented, and is also the lock the worker
     * synchronizes on, so a null adapter fails on the first blocked event.
     */
    GeckoWebViewAdapter blockStats;
    /**
     * Used only to resolve the label strings of the summary message.
     */
    Context context;

    public ContentBlockingDelegate(Context context, GeckoWebViewAdapter blockStats) {
        this.blockStats = blockStats;
        this.context = context;
    }

    @Override
    public void onContentBlocked(@NonNull final GeckoSession session, @NonNull final ContentBlocking.BlockEvent event) {
        ContentBlocking.Delegate.super.onContentBlocked(session, event);
        // Counting and message building happen off the calling thread, so this callback returns at
        // once and the post arrives later.
        GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
            @Override
            public void run() {
                // Locking on the adapter stops concurrent events from losing increments, and the
                // summary is built from one consistent set of totals.
                synchronized (blockStats) {
                //按拦截类别位计数
                if ((event.getAntiTrackingCategory() & 0x20) != 0) {
                    blockStats.resetCounterE++;
                }
                if ((event.getAntiTrackingCategory() & 2) != 0) {
                    blockStats.resetCounterA++;
                }
                if ((event.getAntiTrackingCategory() & 4) != 0) {
                    blockStats.resetCounterB++;
                }
                if ((event.getAntiTrackingCategory() & 8) != 0) {
                    blockStats.resetCounterC++;
                }
                if ((event.getAntiTrackingCategory() & 0x10) != 0) {
                    blockStats.resetCounterD++;
                }
                if ((event.getAntiTrackingCategory() & 0x100) != 0) {
                    blockStats.resetCounterF++;
                }
                if ((event.getAntiTrackingCategory() & 0x80) != 0) {
                    blockStats.resetCounterG++;
                }
                if ((event.getAntiTrackingCategory() & 0x40) != 0) {
                    blockStats.resetCounterH++;
                }
                if ((event.getAntiTrackingCategory() & 0x200) != 0) {
                    blockStats.resetCounterI++;
                }
                // 0x2fe has bits 0x2, 0x4, 0x8, 0x10, 0x20, 0x40, 0x80 and 0x200 set, but not 0x1
                // or 0x100. J therefore grows by one for any event carrying at least one of those
                // bits. An event whose category is only 0x100 raises F but not J, while one with
                // 0x2 and 0x4 raises A, B and J by one each.
                if ((event.getAntiTrackingCategory() & 0x2fe) != 0) {
                    blockStats.resetCounterJ++;
                }
                // Counter C is not in this sum, but in this method C only grows together with J,
                // because 0x8 lies inside 0x2fe. Only when the sum is zero is an empty message
                // posted and the method ended.
                if (blockStats.resetCounterE + blockStats.resetCounterA + blockStats.resetCounterB + blockStats.resetCounterD + blockStats.resetCounterF + blockStats.resetCounterG + blockStats.resetCounterH + blockStats.resetCounterI + blockStats.resetCounterJ == 0) {
                    EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.YINSISETTLE, ""));
                    return;
                }
                // The message starts with a fixed lead-in and then appends "label count; " for
                // each nonzero counter, so categories with no blocks are left out.
                StringBuilder stringBuilder = new StringBuilder(context.getString(R.string.yspb_1));
                if (blockStats.resetCounterA > 0) {
                    stringBuilder.append(context.getString(R.string.yspb_2));
                    stringBuilder.append(blockStats.resetCounterA);
                    stringBuilder.append("; ");
                }

                if (blockStats.resetCounterB > 0) {
                    stringBuilder.append(context.getString(R.string.yspb_3));
                    stringBuilder.append(blockStats.resetCounterB);
                    stringBuilder.append("; ");
                }
                // C and F share one label and are reported as their sum. For example, C = 2 and F
                // = 3 appends that label followed by 5.
                if (blockStats.resetCounterC + blockStats.resetCounterF > 0) {
                    stringBuilder.append(context.getString(R.string.yspb_4));
                    stringBuilder.append(blockStats.resetCounterC + blockStats.resetCounterF);
                    stringBuilder.append("; ");
                }

                if (blockStats.resetCounterE > 0) {
                    stringBuilder.append(context.getString(R.string.yspb_5));
                    stringBuilder.append(blockStats.resetCounterE);
                    stringBuilder.append("; ");
                }

                if (blockStats.resetCounterG > 0) {
                    stringBuilder.append(context.getString(R.string.ys_10));
                    stringBuilder.append(blockStats.resetCounterG);
                    stringBuilder.append("; ");
                }
                if (blockStats.resetCounterH > 0) {
                    stringBuilder.append(context.getString(R.string.ys_11));
                    stringBuilder.append(blockStats.resetCounterH);
                    stringBuilder.append("; ");
                }
                if (blockStats.resetCounterI > 0) {
                    stringBuilder.append(context.getString(R.string.ys_12));
                    stringBuilder.append(blockStats.resetCounterI);
                    stringBuilder.append("; ");
                }
                if (blockStats.resetCounterJ > 0) {
                    stringBuilder.append(context.getString(R.string.ys_13));
                    stringBuilder.append(blockStats.resetCounterJ);
                    stringBuilder.append("; ");
                }

                // The whole summary, trailing "; " included, is posted while the lock is still
                // held, so two events cannot interleave their totals.
                EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.YINSISETTLE, stringBuilder.toString()));
                }
            }
        });

    }

    @Override
    public void onContentLoaded(@NonNull GeckoSession session, @NonNull ContentBlocking.BlockEvent event) {
        // Content that loaded rather than being blocked only reaches the interface default and is
        // not counted.
        ContentBlocking.Delegate.super.onContentLoaded(session, event);
    }
}
