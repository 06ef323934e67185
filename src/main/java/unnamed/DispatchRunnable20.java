/*
 * Runs one of three deferred tasks chosen by an id fixed at construction: placing a floating
 * button in a bottom corner of its parent, forwarding to a credential-provider lambda, or
 * finishing preparation of an RTSP media period once every track's format is known. Any id other
 * than 0 or 1 takes the RTSP branch, and the stored object is cast to the type that branch needs.
 */
package unnamed;


import com.norvanex.moduleuser.ui.view.ViewHelper;
import android.view.View;

import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.common.collect.ImmutableList;
import com.pelmetra.blurview.widget.BlurFloatingButtonView;

import java.util.ArrayList;
import java.util.WeakHashMap;

public final /* synthetic */ class DispatchRunnable20 implements Runnable  {
    /**
     * Selects the branch in run; values other than 0 and 1 reach the default branch.
     */
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ Object f$0;

    public /* synthetic */ DispatchRunnable20(Object obj, int i) {
        this.$r8$classId = i;
        this.f$0 = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.$r8$classId;
        Object obj = this.f$0;
        switch (i) {
            case 0:
                BlurFloatingButtonView blurFloatingButtonView = (BlurFloatingButtonView) obj;
                int i3 = BlurFloatingButtonView.K;
                View view = (View) blurFloatingButtonView.getParent();
                // Without a parent there is no size to place against, so the button is left where
                // it is.
                if (view != null) {
                    int height = view.getHeight();
                    int width = view.getWidth();
                    float b = DimensionUtils.dpToPx(blurFloatingButtonView.getResources(), 32.0f);
                    WeakHashMap<View, ViewAnimatorWrapper> weakHashMap = ViewHelper.animatorMap;
                    WindowInsetsWrapper a2 = ((ViewHelper.InsetsAccess) null).getRootInsets(blurFloatingButtonView);
                    // Bottom margin is 32dp plus the bottom of the type-2 insets, or plain 32dp
                    // when no root insets are available.
                    float f = b + (a2 != null ? a2.impl.getInsets(2).bottom : 0.0f);
                    float b2 = DimensionUtils.dpToPx(blurFloatingButtonView.getResources(), 34.0f);
                    // E == 1 places the button 34dp in from the right edge; any other value puts
                    // it 34dp from the left. Example: parent 1080px wide, button 150px, 34dp =
                    // 102px gives x = 1080 - 150 - 102 = 828.
                    float width2 = blurFloatingButtonView.E == 1 ? (width - blurFloatingButtonView.getWidth()) - b2 : b2;
                    // Example: parent 2000px high, button 150px, margin 96 + 48 = 144 gives y =
                    // 2000 - 150 - 144 = 1706.
                    float height2 = (height - blurFloatingButtonView.getHeight()) - f;
                    blurFloatingButtonView.setX(width2);
                    blurFloatingButtonView.setY(height2);
                    return;
                }
                return;
            case 1:
                CredentialProviderPlayServicesImpl.$r8$lambda$e26_TJ45BetGQtJZIcAQ5s9rm3c((ResultCallback6) obj);
                return;
            default:
                com.google.android.exoplayer2.source.rtsp.f fVar = (com.google.android.exoplayer2.source.rtsp.f) obj;
                ArrayList arrayList = fVar.e;
                // Returns at once if p or q_2 is set; q_2 is set just before onPrepared, so
                // repeated runs cannot report preparation twice.
                if (fVar.p || fVar.q_2) {
                    return;
                }
                int i4 = 0;
                while (true) {
                    if (i4 >= arrayList.size()) {
                        fVar.q_2 = true;
                        // Iterates a snapshot, so the track groups match the list as it was when
                        // every format was present.
                        ImmutableList immutableTracks = ImmutableList.copyOf(arrayList);
                        ImmutableList.Builder builder = new ImmutableList.Builder<>();
                        for (int i5 = 0; i5 < immutableTracks.size(); i5++) {
                            ResourceHolderFactory resourceHolderFactory = ((com.google.android.exoplayer2.source.rtsp.f.c) immutableTracks.get(i5)).c;
                            Format[] formatArr = new Format[1];
                            Format s = resourceHolderFactory.getFormat();
                            formatArr[0] = s;
                            // The getClass calls act as null checks, throwing if a format or the
                            // callback is null.
                            s.getClass();
                            builder.add(new TrackGroup(formatArr));
                        }
                        // j holds one single-format TrackGroup per track, in list order.
                        fVar.j = builder.build();
                        MediaPeriod2.Callback2 callback = fVar.i;
                        callback.getClass();
                        callback.onPrepared(fVar);
                        return;
                    }
                    // Any track still without a format ends this run with nothing changed, and a
                    // later run checks all tracks from the start again.
                    if (((com.google.android.exoplayer2.source.rtsp.f.c) arrayList.get(i4)).c.getFormat() == null) {
                        return;
                    } else {
                        i4++;
                    }
                }
        }
    }
}
