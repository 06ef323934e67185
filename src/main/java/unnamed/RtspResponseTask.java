/*
 * Runs one of two deferred jobs, chosen by type. Type 0 sends a snapshot of decoder statistics as
 * an analytics event. Any other type handles one RTSP response, given as its list of text lines.
 * For a response, the status line, headers and body are split apart, and the CSeq header picks the
 * matching pending request from client.g_2. The request's method code and the status code then
 * decide what happens: a follow-up request, a track list or playback range passed on, a stored
 * session id, a scheduled keep-alive, or an error reported through d.a.
 */
package unnamed;

import android.net.Uri;
import android.util.SparseArray;

import com.google.android.exoplayer2.source.rtsp.RtspMediaSource;
import com.google.android.exoplayer2.source.rtsp.d;
import com.google.android.exoplayer2.source.rtsp.e;
import com.google.android.exoplayer2.source.rtsp.f;
import com.google.android.exoplayer2.source.rtsp.h;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;

public final class RtspResponseTask
    implements Runnable {

    /**
     * Selects the branch in run: 0 is the decoder-statistics job, and every other value is the
     * RTSP response job.
     */
    public final int type;
    /**
     * For type 0 this is a ListenerRegistry.Entry; otherwise it is a d.b, whose this$0 is the
     * client the response belongs to.
     */
    public final Object response;
    /**
     * For type 0 this is the DecoderStats to report; otherwise it is the response lines as an
     * ImmutableList<String>.
     */
    public final Object target;

    public RtspResponseTask(Object responseObj,Object targetObj,int type) {
        this.type=type;
        this.response=responseObj;
        this.target=targetObj;
    }

    @Override
    public final void run() {
        switch (type){
            case 0: {
                ListenerRegistry.Entry entry = (ListenerRegistry.Entry) response;
                DecoderStats decoderStats = (DecoderStats) target;
                // The empty block only acquires and releases decoderStats's monitor, so it waits
                // for any thread holding that lock before the stats are sent.
                synchronized (decoderStats) {
                }
                PlayerEngine.EventForwarder forwarder = entry.listener;
                int level = ArrayUtil.level;
                AnalyticsHub analyticsHub = forwarder.this$0.analyticsHub;
                // The stamp is created for the period tracker's reading period, and the same stamp
                // goes both to sendEvent and into the event object.
                AnalyticsSink.EventStamp eventStamp = analyticsHub.createEventStamp(analyticsHub.periodTracker.readingPeriod);
                analyticsHub.sendEvent(eventStamp, 1014, new DecoderStatsEvent(eventStamp, decoderStats));
                return;
            }
            default: {
                // Handle an RTSP response: status line, header lines, empty line, body.
                d.b messageListener = (d.b) response;
                d client = messageListener.this$0;
                List<String> responseLines = (ImmutableList<String>) target;
                // Group 1 of the match on the first line is parsed as the status code; a
                // NumberFormatException from parseInt propagates out of run, because only
                // DecodeException is caught below.
                Matcher matcher = h.b.matcher(responseLines.get(0));
                Checks.check(matcher.matches());
                int statusCode = Integer.parseInt(Objects.requireNonNull(matcher.group(1)));
                // The first empty line separates headers from body. For ["RTSP/1.0 200 OK", "CSeq:
                // 3", "", "v=0"], indexOf is 2, so the headers are ["CSeq: 3"] and the body lines
                // start at index 3.
                int indexOf = responseLines.indexOf("");
                Checks.check(indexOf > 0);
                List<String> headerLines = responseLines.subList(1, indexOf);
                e.a headersBuilder = new e.a();
                for (int i = 0; i < headerLines.size(); i++) {
                    String line = headerLines.get(i);
                    int level = ArrayUtil.level;
                    String[] parts = line.split(":\\s?", 2);
                    if (parts.length == 2) {
                        headersBuilder.a(parts[0], parts[1]);
                    }
                }
                e headers = new e(headersBuilder);
                String messageBody = new zw3(h.h).b(responseLines.subList(indexOf + 1, responseLines.size()));
                // A missing cseq header throws NullPointerException, and a non-numeric one throws
                // NumberFormatException; both are raised before the try below, so neither reaches
                // the DecodeException handler.
                int cseq = Integer.parseInt(Objects.requireNonNull(headers.a("cseq")));
                SparseArray<MediaSourceInfo> pendingRequests = client.g_2;
                Uri uri = client.c;
                d.c messageSender = client.h_2;
                f.a sessionListener = client.a;
                MediaSourceInfo request = pendingRequests.get(cseq);
                // No pending request with this sequence number means the response is dropped with
                // no callback.
                if (request == null) {

                    // Received an unexpected response.
                    return;
                }
                // The request is removed before it is handled, so a second response carrying the
                // same CSeq finds nothing and is dropped.
                client.g_2.remove(cseq);
                int requestMethod = request.method;
                try {
                    // Every branch under 200 returns or throws, so a successful response never
                    // falls through into the non-200 handling.
                    switch (statusCode) {
                        case 200:
                            switch (requestMethod) {
                                // For these method codes a 200 reply needs no further action.
                                case 1:
                                case 3:
                                case 7:
                                case 8:
                                case 9:
                                case 11:
                                case 12:
                                    return;
                                case 2: {
                                    // This parse sits outside the inner try, so a DecodeException
                                    // from it reaches the outer handler rather than the "SDP
                                    // format error." callback.
                                    SessionDescriptionInfo sessionDescription = SessionDescriptionReader.parse(messageBody);
                                    try {
                                        String str = sessionDescription.attributes.get("range");
                                        PlaybackRange playbackRange = str == null ? PlaybackRange.UNSET : PlaybackRange.parse(str);
                                        ImmutableList<MediaDescriptionInfo> mediaDescriptions = sessionDescription.mediaDescriptions;
                                        ImmutableList.Builder<MediaTrackEntry> tracks = new ImmutableList.Builder<>();
                                        for (int i = 0; i < mediaDescriptions.size(); i++) {
                                            MediaDescriptionInfo mediaDescription = mediaDescriptions.get(i);
                                            String encoding = Objects.requireNonNull(AsciiText.normalize(mediaDescription.rtpMap.encoding));
                                            // Only these three encodings become tracks and all
                                            // others are skipped, so a description with none of
                                            // them still passes on an empty track list.
                                            switch (encoding) {
                                                case "MPEG4-GENERIC":
                                                case "AC3":
                                                case "H264":
                                                    tracks.add(new MediaTrackEntry(mediaDescription, uri));
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }
                                        sessionListener.d(playbackRange, tracks.build());
                                        // client.m is set only after the range and tracks have
                                        // been handed to sessionListener.d.
                                        client.m = true;
                                    } catch (DecodeException formatError) {
                                        sessionListener.c("SDP format error.", formatError);
                                    }
                                    return;
                                }
                                case 4: {
                                    String publicHeader = headers.a("public");
                                    ImmutableList<Integer> allowedMethods;
                                    // A missing Public header gives an empty list, which the check
                                    // further down treats as allowing DESCRIBE.
                                    if (publicHeader == null) {
                                        allowedMethods = ImmutableList.of();
                                    } else {
                                        ImmutableList.Builder<Integer> methodsBuilder = new ImmutableList.Builder<>();
                                        int level = ArrayUtil.level;
                                        // A limit of -1 keeps trailing empty strings, so "OPTIONS,
                                        // DESCRIBE" gives ["OPTIONS", "DESCRIBE"] and codes [4,
                                        // 2], while "OPTIONS," gives ["OPTIONS", ""] and the empty
                                        // name reaches the default branch.
                                        String[] methods = publicHeader.split(",\\s?", -1);
                                        allowedMethods = null;
                                        // An unknown method name leaves the list unset.
                                        parsing:
                                        {
                                            for (String method : methods) {
                                                switch (method) {
                                                    case "OPTIONS":
                                                        methodsBuilder.add(4);
                                                        break;
                                                    case "DESCRIBE":
                                                        methodsBuilder.add(2);
                                                        break;
                                                    case "SETUP":
                                                        methodsBuilder.add(10);
                                                        break;
                                                    case "PLAY":
                                                        methodsBuilder.add(6);
                                                        break;
                                                    case "PAUSE":
                                                        methodsBuilder.add(5);
                                                        break;
                                                    case "TEARDOWN":
                                                        methodsBuilder.add(12);
                                                        break;
                                                    case "ANNOUNCE":
                                                        methodsBuilder.add(1);
                                                        break;
                                                    case "RECORD":
                                                        methodsBuilder.add(8);
                                                        break;
                                                    case "GET_PARAMETER":
                                                        methodsBuilder.add(3);
                                                        break;
                                                    case "SET_PARAMETER":
                                                        methodsBuilder.add(11);
                                                        break;
                                                    case "PLAY_NOTIFY":
                                                        methodsBuilder.add(7);
                                                        break;
                                                    case "REDIRECT":
                                                        methodsBuilder.add(9);
                                                        break;
                                                    // Leaving the labeled block skips the build below,
                                                    // so allowedMethods stays null for this response.
                                                    default:
                                                        Asserts.fail();
                                                        break parsing;
                                                }
                                            }
                                            allowedMethods = methodsBuilder.build();
                                        }
                                    }

                                    List<Integer> commands = ImmutableList.copyOf(allowedMethods);
                                    // client.k is set by the PLAY branch below, so once playback
                                    // has started an OPTIONS reply sends no DESCRIBE.
                                    if (client.k != null) {
                                        return;
                                    }
                                    // DESCRIBE is code 2 in the table above; a reply is rejected
                                    // only when it lists methods and 2 is not among them.
                                    if (!(commands.isEmpty() || commands.contains(2))) {
                                        sessionListener.c("DESCRIBE not supported.", null);
                                        return;
                                    }
                                    String sessionId = client.j;
                                    Objects.requireNonNull(messageSender);
                                    // Builds a request with method code 2 for the same uri and no
                                    // extra headers, using client.j, which the SETUP branch
                                    // stores, as the session id.
                                    messageSender.c(messageSender.a(2, sessionId, ImmutableMap.of(), uri));
                                    return;
                                }
                                case 5: {
                                    long pendingSeekPosition = client.o;
                                    // -9223372036854775807L is Long.MIN_VALUE + 1, the unset
                                    // marker that the PLAY branch writes back into client.o; only
                                    // a set position is passed on, converted to milliseconds.
                                    if (pendingSeekPosition != -9223372036854775807L) {
                                        client.u(TimeUnits.toMillis(pendingSeekPosition));
                                    }
                                    return;
                                }
                                case 6: {
                                    String rangeHeader = headers.a("range");
                                    PlaybackRange playbackRange = rangeHeader == null ? PlaybackRange.UNSET : PlaybackRange.parse(rangeHeader);
                                    String rtpInfo = headers.a("rtp-info");
                                    ImmutableList<RtpPlaylistEntry> timings = ImmutableList.copyOf(rtpInfo == null ? ImmutableList.<RtpPlaylistEntry>of() : RtpPlaylistEntry.parseList(rtpInfo));
                                    // The monitor is created only on the first PLAY reply, and its
                                    // flag b keeps it from being posted twice.
                                    if (client.k == null) {
                                        d.a keepAliveMonitor = client.new a();
                                        client.k = keepAliveMonitor;
                                        if (!keepAliveMonitor.b) {
                                            keepAliveMonitor.b = true;
                                            // The monitor posts itself to run 30000 ms, that is 30
                                            // seconds, later.
                                            keepAliveMonitor.a.postDelayed(keepAliveMonitor, 30000L);
                                        }
                                    }
                                    // The range start is converted to microseconds and passed with
                                    // the RTP-Info timings; if there is no Range header,
                                    // PlaybackRange.UNSET's start is used.
                                    client.b.b(TimeUnits.toMicros(playbackRange.startMs), timings);
                                    // Clearing client.o keeps a later PAUSE reply from reusing a
                                    // position that has already been handled.
                                    client.o = -9223372036854775807L;
                                    return;
                                }
                                case 10: {
                                    String sessionHeader = headers.a("session");
                                    String transportHeader = headers.a("transport");
                                    // A SETUP reply must carry both headers; the transport value
                                    // is only checked for presence and is not used further here.
                                    if (sessionHeader == null || transportHeader == null) {
                                        throw new DecodeException();
                                    }
                                    Matcher sessionMatcher = h.d.matcher(sessionHeader);
                                    h.b session = null;
                                    if (sessionMatcher.matches()) {
                                        String sessionId = Objects.requireNonNull(sessionMatcher.group(1));
                                        String timeout = sessionMatcher.group(2);
                                        // The optional second group must parse as an int, or a
                                        // DecodeException is thrown; the parsed value itself is
                                        // discarded.
                                        if (timeout != null) {
                                            try {
                                                Integer.parseInt(timeout);
                                            } catch (NumberFormatException numberFormatException) {
                                                throw new DecodeException(numberFormatException);
                                            }
                                        }
                                        session = new h.b(sessionId);
                                    } else {
                                        AbstractApplicationMain.throwPluginException(sessionHeader);
                                    }
                                    // The session id stored in client.j is the one later sent with
                                    // DESCRIBE by the OPTIONS branch.
                                    client.j = session.a;
                                    client.s();
                                    return;
                                }
                                default:
                                    // A method code not listed above throws IllegalStateException,
                                    // which the DecodeException handler does not catch.
                                    throw new IllegalStateException();
                            }
                        default:
                            // Every non-200 status is reported as an error with the text from h.c
                            // for the method, a space, and the code, unless it is a 401 while
                            // client.d_3 is set and client.n is false. On a first 401, client.n
                            // becomes true, so a second 401 takes the error path.
                            if (statusCode != 401 || client.d_3 == null || client.n) {
                                d.a(client, new RtspMediaSource.a(h.c(requestMethod) + " " + statusCode));
                                return;
                            }
                            String authenticateHeader = headers.a("www-authenticate");
                            if (authenticateHeader == null) {
                                throw new DecodeException("Missing WWW-Authenticate header in a 401 response.");
                            }
                            // The parsed authenticate data is stored in client.l before
                            // messageSender.b is called, and client.n is set last.
                            client.l = h.a(authenticateHeader);
                            messageSender.b();
                            client.n = true;
                            return;
                    }
                } catch (DecodeException decodeException) {
                    // Any DecodeException raised while handling the response, including the SDP
                    // parse and a SETUP header check, is reported through d.a.
                    d.a(client, new RtspMediaSource.a(decodeException));
                }
                return;
            }
        }

    }
}
