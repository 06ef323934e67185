package unnamed;


import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.ExoPlayerImpl;
import android.app.Activity;
import android.text.TextUtils;

import com.example.moduledatabase.sql.model.NewBookmarkBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runs one of three tasks chosen by type. target and payload are cast differently in each case.
 */
public final class BookmarkTask2 implements Runnable {
    public final int type;
    public final Object target;
    public final Object payload;

    public BookmarkTask2(Object target, Object payload, int type) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                BookmarkLayer layer = (BookmarkLayer) this.target;
                String query = (String) this.payload;

                ArrayList<NewBookmarkBean> matchedBookmarks =
                        BookmarkDao.searchBookmarks(query);

                // Matches are shown as new beans carrying the HTML-free title and highlighted
                // text; the stored beans are not changed here.
                ArrayList<BookmarkAdapter2.BookmarkItem2> items = new ArrayList<>();

                for (NewBookmarkBean source : matchedBookmarks) {
                    BookmarkAdapter2.BookmarkItem2 item =
                            new BookmarkAdapter2.BookmarkItem2(3);

                    NewBookmarkBean display = new NewBookmarkBean();
                    display.setId(source.getId());
                    display.setUrl(source.getUrl());
                    display.setParentId(source.getParentId());
                    display.setDateAdded(source.getDateAdded());
                    display.setObj(source.getObj());

                    String title = BrowserUtils.stripHtml(source.getTitle());
                    display.setShowTitle(BrowserUtils.highlightMatchRed(title, query));

                    String url = source.getUrl();
                    display.setShowUrl(BrowserUtils.highlightMatchRed(url, query));

                    String filePath = BookmarkDao.buildFolderPathChain(
                            0,
                            "",
                            source.getParentId()
                    );

                    // A path of "..." is not stored as the folder path.
                    if (!TextUtils.equals("...", filePath)) {
                        display.setFilePathById(filePath);
                    }

                    display.setTitle(title);
                    display.setUrl(url);

                    item.bookmark = display;
                    items.add(item);
                }

                Activity activity = layer.activity;
                // Results reach the UI thread only while the layer has an activity; otherwise they
                // are dropped.
                if (activity != null) {
                    activity.runOnUiThread(new UpdateItemsTask(layer, items));
                }
            }
            break;

            case 1: {
                boolean isReady = true;
                ExoPlayerImpl player = (ExoPlayerImpl) this.target;
                PlaybackWorker.InfoUpdate update = (PlaybackWorker.InfoUpdate) this.payload;

                // Nothing below runs until G, reduced by this update's operationAcks, reaches
                // zero. Meanwhile, a reported position discontinuity is kept in H and I.
                player.G -= update.operationAcks;
                if (update.positionDiscontinuity) {
                    player.H = update.discontinuityReason;
                    player.I = true;
                }

                if (player.G == 0) {
                    Timeline newTimeline = update.playbackInfo.timeline;

                    if (!player.Y.timeline.p() && newTimeline.p()) {
                        player.Z = -1;
                        player.a0 = 0L;
                    }

                    if (!newTimeline.p()) {
                        List timelines = Arrays.asList(((ConcatenatedSource) newTimeline).sources);
                        // Source timelines are matched by index to the entries of p, so the two
                        // counts must be equal.
                        Assertions.r(timelines.size() == player.p.size());

                        for (int i = 0; i < timelines.size(); i++) {
                            ((ExoPlayerImpl.d) player.p.get(i)).b = (Timeline) timelines.get(i);
                        }
                    }

                    // -9223372036854775807 is Long.MIN_VALUE + 1. It is passed with window index
                    // -1 when no position is reported.
                    long positionUs = -9223372036854775807L;
                    int windowIndex = -1;

                    if (player.I) {
                        boolean shouldClear =
                                update.playbackInfo.timeline.p() && player.Y.timeline.p();

                        boolean sameMediaPeriod =
                                update.playbackInfo.periodId.isSamePeriod(player.Y.periodId);

                        boolean samePositionUs =
                                update.playbackInfo.contentPositionUs == player.Y.positionUs;

                        // isReady is false when no discontinuity was flagged, when both timelines
                        // are empty, or when the period and position are unchanged.
                        if (shouldClear || (sameMediaPeriod && samePositionUs)) {
                            isReady = false;
                        } else {
                            windowIndex = player.l();

                            // For an empty timeline or an ad, the content position is used as is.
                            // Otherwise it is shifted by a value from the period looked up by its
                            // uid.
                            if (newTimeline.p() || update.playbackInfo.periodId.isAd()) {
                                positionUs = update.playbackInfo.contentPositionUs;
                            } else {
                                long contentPositionUs = update.playbackInfo.contentPositionUs;
                                newTimeline.g(
                                        update.playbackInfo.periodId.periodUid,
                                        player.o_2
                                );
                                positionUs = contentPositionUs + player.o_2.e;
                            }
                        }
                    } else {
                        isReady = false;
                    }

                    player.I = false;
                    player.E(
                            update.playbackInfo,
                            1,
                            isReady,
                            player.H,
                            positionUs,
                            windowIndex
                    );
                }
            }
            break;

            default: {
                Activity activity = (Activity) this.target;
                ResultCallback3 callback = (ResultCallback3) this.payload;
                // A null activity fails here, before the callback is called. The callback then
                // gets the request JSON built for -1.
                ArgChecks.checkNotNull(activity);
                callback.onResult(WebAuthnHelper.buildRequestJson(-1));
            }
            break;
        }
    }
}
