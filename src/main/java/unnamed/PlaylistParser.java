/*
 * Turns fetched playlist text into lists of IptvGroup. parseSource normalizes the text and picks a
 * format: TVBox JSON when isTvboxJson accepts it, then Base64 JSON after a "**" marker, and
 * otherwise parseM3uOrTxt, which takes the M3U branch when "#EXTINF" appears anywhere. For TVBox
 * JSON, each object in lives runs as a TvboxLiveTask on a thread pool with the caller's
 * UrlResolver, and the results are merged in lives order. Both text branches key groups by title
 * in a LinkedHashMap, so a repeated title merges channels and first-seen order is kept.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;
import com.norvanex.moduleplayer.R;
import com.norvanex.moduleplayer.events.IptvGroup;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.StringReader;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 播放列表/TVBox 源的解析（M3U / TXT / TVBox JSON）。
 *
 * <p>{@link #collectNonEmptyGroups(LinkedHashMap)} 过滤掉空 channels 的分组；
 * map 为空时返回 {@link Collections#emptyList()}，否则返回新 {@link ArrayList}。
 */
public final class PlaylistParser {

    /**
     * Captures key="value" pairs on an #EXTINF line. The key is word characters or hyphens, and
     * the value is anything up to the next quote, possibly empty. For tvg-logo="a.png", group 1 is
     * tvg-logo and group 2 is a.png.
     */
    public static final Pattern ATTRIBUTE_PATTERN =
            Pattern.compile("([\\w-]+)=\"([^\"]*)\"");

    /** 交给每个 TVBox 源加载任务使用的回调。 */
    public interface UrlResolver {
        String resolve(String sourceUrl, String baseUrl) throws IOException;
    }

    /**
     * 统一的内容归一化：剥 BOM，{@code \r\n} 与孤立 {@code \r} 都归一化为
     * {@code \n}，最后 trim。{@code null} 入参返回空串。
     */
    public static String normalizeText(String raw) {
        if (raw == null) return "";
        if (raw.startsWith("\ufeff")) raw = raw.substring(1);
        // The two-character sequence is replaced first. In the other order, "a\r\nb" would become
        // "a\n\nb" instead of "a\nb". Only one leading BOM is removed.
        return raw.replace("\r\n", "\n").replace('\r', '\n').trim();
    }

    /**
     * 截掉 {@code $} 之后的部分，再把 URL 去重后加入列表；不含 :// 的跳过，
     * 已存在跳过。
     */
    public static void addUrlIfValid(String url, ArrayList<String> list) {
        url = url.trim();
        int pos = url.indexOf('$');
        if (pos > 0) url = url.substring(0, pos).trim();
        if (url.contains("://") && !list.contains(url)) {
            list.add(url);
        }
    }

    /**
     * 过滤掉没有频道的分组；map 为空时返回空单例列表。
     */
    public static List<IptvGroup> collectNonEmptyGroups(LinkedHashMap<String, IptvGroup> map) {
        // The empty case returns the shared immutable list, so callers must not add to it. A
        // non-empty map whose groups all lack channels yields a new empty ArrayList instead.
        if (map.isEmpty()) {
            return Collections.emptyList();
        }
        ArrayList<IptvGroup> groups = new ArrayList<>();
        for (IptvGroup group : map.values()) {
            if (!group.channels.isEmpty()) {
                groups.add(group);
            }
        }
        return groups;
    }

    /**
     * 第一个非空、非注释（{@code //} 或 {@code #}）行以 {@code {} 开头即视为 JSON。
     */
    public static boolean isTvboxJson(String content) {
        String[] lines = content.split("\n");
        for (String rawLine : lines) {
            String line = rawLine.trim();
            if (line.isEmpty() || line.startsWith("//") || line.startsWith("#")) continue;
            return line.startsWith("{");
        }
        return false;
    }

    /**
     * 统一入口：自动识别内容格式（JSON / Base64 JSON / TXT / M3U）。
     *
     * @param context    上下文（取字符串用）
     * @param sourceUrl  源地址
     * @param content    已拿到的文本
     * @param resolver   交给 TVBox 源加载任务的回调
     * @return 解析结果；返回 {@code null} 表示失败，原因已通过 {@link LogUtil} 记录。
     * @throws IOException TVBox 源全部加载失败
     */
    public static List<IptvGroup> parseSource(Context context, String sourceUrl, String content, UrlResolver resolver) throws IOException {
        // 统一内容格式归一化，所有 \r 形式（\r\n / \r）都收敛为 \n。
        content = normalizeText(content);
        if (content.isEmpty()) {
            LogUtil.error(context.getString(R.string.iptv_source_empty));
            return null;
        }
        if (isTvboxJson(content)) {
            // 直接是 JSON
            return parseTvboxJson(context, sourceUrl, content, resolver);
        }

        // 「**」之后为 Base64 编码的 JSON
        String decoded = null;
        // Everything after the first "**" is Base64-decoded and normalized, and it is used only if
        // it also passes isTvboxJson. Decode errors are swallowed, and any rejection falls through
        // to M3U/TXT parsing of the whole original content, marker included.
        int idx = content.indexOf("**");
        if (idx >= 0) {
            String base64 = content.substring(idx + 2).trim();
            try {
                byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
                String decodedJson = new String(bytes, StandardCharsets.UTF_8);
                decodedJson = normalizeText(decodedJson);
                if (isTvboxJson(decodedJson)) decoded = decodedJson;
            } catch (Exception ignored) { /* not Base64 */ }
        }
        if (decoded != null) {
            return parseTvboxJson(context, sourceUrl, decoded, resolver);
        }

        // 既不是 JSON 也不是 Base64，当作 M3U/TXT。
        List<IptvGroup> m3u = parseM3uOrTxt(context, content, null);
        if (m3u.isEmpty()) {
            LogUtil.error(context.getString(R.string.iptv_no_channels_found));
            return null;
        }
        return m3u;
    }

    /**
     * 解析 M3U / TXT 列表，返回分组列表。
     *
     * @param content   M3U/TXT 内容
     * @param userAgent 可选 User-Agent，设置到每个 IptvGroup
     * @return IptvGroup 列表
     */
    public static List<IptvGroup> parseM3uOrTxt(Context context, String content, String userAgent) {
        List<IptvGroup> allGroups;
        // 归一化（对已归一化的内容无影响）
        content = normalizeText(content);
        if (content.contains("#EXTINF")) {
            // M3U 格式
            LinkedHashMap<String, IptvGroup> groupsMap = new LinkedHashMap<>();
            // These carry an #EXTINF line's values to the URL line that follows. The group name is
            // sticky until another non-empty group-title or an #EXTGRP line changes it. Name and
            // logo are cleared after each non-# line.
            String currentName = null;
            String currentGroupName = null;
            String currentLogo = null;

            String[] lines = content.split("\n");
            for (String rawLine : lines) {
                String line = rawLine.trim();
                if (line.isEmpty()) continue;

                if (line.startsWith("#EXTINF")) {
                    // 解析属性
                    LinkedHashMap<String, String> attrs = new LinkedHashMap<>();
                    Matcher matcher = ATTRIBUTE_PATTERN.matcher(line);
                    while (matcher.find()) {
                        // Keys are lower-cased so that TVG-LOGO matches tvg-logo. A repeated key
                        // keeps its last value.
                        attrs.put(matcher.group(1).toLowerCase(), matcher.group(2));
                    }

                    // 引号感知的逗号查找：通道名在最后一个引号外的逗号之后。
                    int commaIndex = -1;
                    // Quote state is tracked so that commas inside attribute values are ignored,
                    // and the last comma outside quotes wins. For #EXTINF:-1
                    // group-title="A,B",CCTV 1 the comma in A,B is skipped and the name is "CCTV
                    // 1".
                    boolean inQuote = false;
                    for (int i = 0; i < line.length(); i++) {
                        char c = line.charAt(i);
                        if (c == '"') {
                            inQuote = !inQuote;
                        } else if (c == ',' && !inQuote) {
                            commaIndex = i;
                        }
                    }
                    if (commaIndex >= 0) {
                        currentName = line.substring(commaIndex + 1).trim();
                    } else {
                        currentName = "";
                    }
                    // With no text after the comma, the name falls back to tvg-name. If that
                    // attribute is missing the name is null and the next URL line is skipped. An
                    // empty tvg-name instead reaches the unnamed-channel label below.
                    if (currentName.isEmpty()) {
                        currentName = attrs.get("tvg-name");
                    }
                    currentLogo = attrs.get("tvg-logo");

                    String grp = attrs.get("group-title");
                    if (!TextUtils.isEmpty(grp)) {
                        currentGroupName = grp;
                    }
                } else if (line.startsWith("#EXTGRP:")) {
                    currentGroupName = line.substring("#EXTGRP:".length()).trim();
                } else if (!line.startsWith("#")) {
                    if (currentName != null && line.contains("://")) {
                        ArrayList<String> urls = new ArrayList<>();
                        addUrlIfValid(line, urls);
                        if (!urls.isEmpty()) {
                            String groupTitle = TextUtils.isEmpty(currentGroupName) ?
                                    context.getString(R.string.iptv_default_group) : currentGroupName;
                            IptvGroup group = groupsMap.get(groupTitle);
                            if (group == null) {
                                group = new IptvGroup(groupTitle);
                                groupsMap.put(groupTitle, group);
                            }
                            String name = TextUtils.isEmpty(currentName) ?
                                    context.getString(R.string.iptv_unnamed_channel) : currentName;
                            group.addChannel(name, currentLogo, urls);
                        }
                    }
                    // Any non-# line, URL or not, ends the current entry, so one #EXTINF applies
                    // to at most one following line. Other # lines in between do not reset it.
                    currentName = null;
                    currentLogo = null;
                }
            }

            allGroups = collectNonEmptyGroups(groupsMap);
        } else {
            // TXT 格式（name,url#url...）
            LinkedHashMap<String, IptvGroup> groupsMap = new LinkedHashMap<>();
            IptvGroup currentGroup = null;

            String[] lines = content.split("\n");
            for (String rawLine : lines) {
                String line = rawLine.trim();
                if (line.isEmpty() || line.startsWith("#") || line.startsWith("//")) continue;

                // 查找逗号分隔（含全角逗号）
                int sep = line.indexOf(',');
                // The full-width comma is tried only when no ASCII comma exists. sep <= 0 skips
                // lines without a separator and lines that start with one, whose channel name
                // would be empty.
                if (sep < 0) sep = line.indexOf('\uff0c');
                if (sep <= 0) continue;

                String channelName = line.substring(0, sep).trim();
                String urlStr = line.substring(sep + 1).trim();

                // 处理 #genre# 分组标记
                if (urlStr.startsWith("#genre#")) {
                    // A line like "News,#genre#" opens group "News". A repeated genre name reuses
                    // the existing group, and later channel lines go to it until the next #genre#
                    // line. Channels before any genre line go to the default group below.
                    currentGroup = groupsMap.get(channelName);
                    if (currentGroup == null) {
                        currentGroup = new IptvGroup(channelName);
                        groupsMap.put(channelName, currentGroup);
                    }
                    continue;
                }

                // 按 # 拆分多个 URL；不含 :// 的片段并回前一个 URL
                ArrayList<String> finalUrls = new ArrayList<>();
                String[] parts = urlStr.split("#");
                StringBuilder currentUrlBuilder = null;
                for (String segment : parts) {
                    if (segment.contains("://") || currentUrlBuilder == null) {
                        if (currentUrlBuilder != null) {
                            addUrlIfValid(currentUrlBuilder.toString(), finalUrls);
                        }
                        currentUrlBuilder = new StringBuilder(segment);
                    } else {
                        currentUrlBuilder.append('#').append(segment);
                    }
                }
                if (currentUrlBuilder != null) {
                    addUrlIfValid(currentUrlBuilder.toString(), finalUrls);
                }

                if (!finalUrls.isEmpty()) {
                    if (currentGroup == null) {
                        // 无分组标记，直接加入"默认分组"
                        String defaultName = context.getString(R.string.iptv_default_group);
                        currentGroup = groupsMap.get(defaultName);
                        if (currentGroup == null) {
                            currentGroup = new IptvGroup(defaultName);
                            groupsMap.put(defaultName, currentGroup);
                        }
                    }
                    currentGroup.addChannel(channelName, null, finalUrls);
                }
            }

            allGroups = collectNonEmptyGroups(groupsMap);
        }

        // 设置全局 userAgent
        if (!TextUtils.isEmpty(userAgent)) {
            for (IptvGroup group : allGroups) {
                group.ua = userAgent;
            }
        }
        return allGroups;
    }

    /**
     * 解析 TVBox JSON：并发加载 lives 中的每个源，合并全部分组。
     *
     * @param sourceUrl 源地址
     * @param content   源内容
     * @param resolver  交给每个源加载任务的回调
     * @return 所有 live 源的分组列表；JSON 解析失败、没有 lives 或被中断时返回 {@code null}。
     * @throws IOException 全部 live 源都加载失败，消息中带逐源原因
     */
    public static ArrayList<IptvGroup> parseTvboxJson(
            Context context, String sourceUrl, String content, UrlResolver resolver) throws IOException {

        JsonObject root;
        try {
            JsonReader reader = new JsonReader(new StringReader(content));
            // Lenient mode lets Gson accept non-standard JSON such as comments. Malformed text, or
            // a root that is not an object, is caught and gives null.
            reader.setLenient(true);
            JsonElement rootEl = JsonParser.parseReader(reader);
            root = rootEl.getAsJsonObject();
        } catch (Exception e) {
            LogUtil.error(context.getString(R.string.iptv_tvbox_parse_failed));
            return null;
        }
        // lives must be a non-empty array. Entries that are not objects are ignored below, and if
        // none remain the result is also null.
        JsonArray lives = (root.has("lives") && root.get("lives").isJsonArray())
                ? root.getAsJsonArray("lives") : null;
        if (lives == null || lives.size() == 0) {
            LogUtil.error(context.getString(R.string.iptv_tvbox_no_lives));
            return null;
        }

        // 并发加载每个 live 源（最多 4 个线程）
        ArrayList<JsonObject> liveObjs = new ArrayList<>();
        for (JsonElement e : lives) {
            if (e.isJsonObject()) liveObjs.add(e.getAsJsonObject());
        }
        if (liveObjs.isEmpty()) {
            LogUtil.error(context.getString(R.string.iptv_tvbox_no_lives));
            return null;
        }
        boolean multi = liveObjs.size() > 1;
        // One thread per source, up to four: 1 source uses 1 thread, and 10 sources use 4 with the
        // rest queued. multi tells each task whether more than one source exists.
        int nThreads = Math.min(liveObjs.size(), 4);
        ExecutorService pool = Executors.newFixedThreadPool(nThreads);
        List<Future<?>> futures = new ArrayList<>();
        for (JsonObject live : liveObjs) {
            futures.add(pool.submit(new TvboxLiveTask(context, sourceUrl, live, resolver, multi)));
        }
        // Queued tasks still run after shutdown, and the pool threads end once all tasks finish,
        // so the normal path needs no further cleanup.
        pool.shutdown();

        ArrayList<IptvGroup> all = new ArrayList<>();
        ArrayList<String> failReasons = new ArrayList<>();
        // Results are read in submission order, so merged groups follow lives order whatever the
        // finishing order. i also indexes liveObjs, which names a failed source.
        for (int i = 0; i < futures.size(); i++) {
            try {
                all.addAll((Collection<IptvGroup>) futures.get(i).get());
            } catch (InterruptedException e) {
                // shutdownNow tries to stop the remaining tasks, and the interrupt flag is set
                // again so that callers still see the interruption.
                pool.shutdownNow();
                Thread.currentThread().interrupt();
                LogUtil.error(context.getString(R.string.iptv_load_cancelled));
                return null;
            } catch (ExecutionException e) {
                JsonObject live = liveObjs.get(i);
                String lname = getJsonString(live, "name");
                StringBuilder sb = new StringBuilder();
                // A source without a name is labelled by its 1-based position, so the third entry
                // uses iptv_line_n with 3. A full-width colon separates the label from the reason.
                sb.append(TextUtils.isEmpty(lname) ? context.getString(R.string.iptv_line_n, (i + 1)) : lname);
                sb.append("\uff1a");
                Throwable cause = e.getCause();
                String reason;
                if (cause instanceof UnknownHostException) {
                    reason = context.getString(R.string.iptv_error_dns);
                } else if (cause instanceof SocketTimeoutException) {
                    reason = context.getString(R.string.iptv_error_timeout);
                } else if (cause instanceof ConnectException) {
                    reason = context.getString(R.string.iptv_error_connect);
                } else if (cause instanceof FileNotFoundException) {
                    reason = context.getString(R.string.iptv_error_not_found);
                } else {
                    String cMsg = (cause != null) ? cause.getMessage() : null;
                    if (TextUtils.isEmpty(cMsg)) cMsg = context.getString(R.string.iptv_load_failed);
                    reason = cMsg;
                }
                sb.append(reason);
                failReasons.add(sb.toString());
            }
        }
        // Throws only when no source produced any group. Partial success returns what loaded and
        // drops the collected reasons. With three sources, where two fail and one yields no
        // groups, the exception lists two reasons.
        if (all.isEmpty()) {
            StringBuilder sb = new StringBuilder(context.getString(R.string.iptv_tvbox_all_failed));
            for (String r : failReasons) sb.append('\n').append(r);
            throw new IOException(sb.toString());
        }
        return all;
    }

    /**
     * 把不含 :// 的相对地址基于 baseUrl 解析为完整 URL；无法解析时原样返回。
     */
    public static String resolveUrl(String baseUrl, String url) {
        if (!url.contains("://") && !TextUtils.isEmpty(baseUrl)) {
            try {
                return new URL(new URL(baseUrl), url).toString();
            } catch (Exception e) {
                return url;
            }
        }
        return url;
    }

    /**
     * 取 JSON 对象中基本类型字段的字符串值（trim 后）；不存在或不是基本类型时返回空串。
     */
    public static String getJsonString(JsonObject obj, String key) {
        // Numbers and booleans come back in string form. JSON null, arrays, objects and a missing
        // key all give the empty string.
        JsonElement el = obj.get(key);
        if (el != null && el.isJsonPrimitive()) {
            return el.getAsString().trim();
        }
        return "";
    }
}
