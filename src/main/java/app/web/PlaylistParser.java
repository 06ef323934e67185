/*
 * Parses an HLS (m3u8) playlist into its summed segment duration and a copy of the text in which
 * relative segment, key and map URIs are resolved against the playlist URL. The text comes from
 * the request or, if the request has none, is fetched through HttpProbe. A master playlist is not
 * copied: the first URI after an #EXT-X-STREAM-INF tag is resolved and parsed recursively with the
 * same request headers, and that result is returned.
 */
package app.web;

import android.text.TextUtils;

import media.HttpRequest;

import java.io.IOException;
import java.net.URL;

public class PlaylistParser {

    public static class ParseResult {
        double duration;
        String content;
        public ParseResult(double duration, String content){
            this.duration = duration;
            this.content = content;
        }

        public String getContent() {
            return content;
        }

        public double getDuration() {
            return duration;
        }
    }

    //解析索引文件m3u8，如果发现多码率文件会拿着新的url重新解析
    public static ParseResult parse(HttpRequest request) throws IOException {
        // Set once an #EXT-X-STREAM-INF tag is seen; the next non-empty line is then read as the
        // variant URI.
        boolean isM3u8Async = false;
        String content = request.getPlaylist();
        String url= request.getUrl();
        if (TextUtils.isEmpty(content)) {
            HttpProbe.HttpResponse loaded = HttpProbe.probeStream(request.getUrl(), request.getRequestHeaders(), true);
            // A null response is an error, while null content becomes an empty playlist that
            // yields zero duration and empty text.
            if (loaded == null) throw new IOException("playlist not loaded: " + request.getUrl());
            content = loaded.getContent() == null ? "" : loaded.getContent();
        }
        try {
            // 3300 * 1024 = 3,379,200 characters; longer text gives zero duration and empty text.
            if (content.length() > 3300 * 1024)//m3u8大于3M,默认无效资源
                return new ParseResult(0, "");
        }catch (Exception e){

        }
        StringBuilder sb = new StringBuilder();
        String tmpLines[] = content.split("\n");
        double totalDuration = 0;
        for (String line : tmpLines) {
            String tmpLine = line.trim();
            if (tmpLine.isEmpty()) continue;
            if (isM3u8Async) {
                // A tag where a variant URI was expected, or a variant resolving back to this same
                // URL, returns the original text with zero duration, which also stops recursion on
                // a self-reference.
                if (tmpLine.startsWith("#")) return new ParseResult(0, content);
                String aUrl = new URL(new URL(url), tmpLine).toString();
                if (aUrl.equals(url)) return new ParseResult(0, content);
                HttpRequest atHttpRequest = new HttpRequest();
                atHttpRequest.setUrl(aUrl);
                atHttpRequest.setRequestHeaders(request.getRequestHeaders());
                return parse(atHttpRequest);//新的播放列表
            }
            if (tmpLine.startsWith("#")) {
                if (tmpLine.startsWith("#EXT-X-STREAM-INF")){
                    isM3u8Async = true;
                }else if (tmpLine.startsWith("#EXTINF:")){
                    // The duration is the text between the 8-character "#EXTINF:" prefix and the
                    // first comma, or the rest of the line when there is no comma;
                    // "#EXTINF:9.76,title" adds 9.76.
                    int a = tmpLine.indexOf(",");
                    if (a <= 8) {
                        a = tmpLine.length();
                    }
                    try {
                        String tDuration = tmpLine.substring(8, a);
                        totalDuration = totalDuration +  Double.parseDouble(tDuration.trim());
                    }catch (NumberFormatException e){
                        e.printStackTrace();
                        // An unparsable duration returns the original text unchanged with zero
                        // duration.
                        return new ParseResult(0, content);
                    }
                }else if (tmpLine.startsWith("#EXT-X-KEY")){
                    if (tmpLine.contains("URI=")){
                        int n = tmpLine.indexOf("URI=");
                        String key = tmpLine.substring(n);
                        if (key.contains(",")){
                            String[] urls = key.split(",");
                            for (String uu :urls){
                                if (uu.contains("URI=")) {
                                    String k = uu.replaceAll("URI=", "").replaceAll("\"", "");
                                    if (!k.startsWith("http") && !k.matches("[A-Za-z][A-Za-z0-9+.-]*:.*")) {
                                        String newUrl = new URL(new URL(url), k).toString();
                                        tmpLine = tmpLine.replace(k, newUrl);
                                    }
                                }
                            }
                        }else {
                            String k = key.replaceAll("URI=", "").replaceAll("\"", "");
                            if (!k.startsWith("http") && !k.matches("[A-Za-z][A-Za-z0-9+.-]*:.*")) {
                                String newUrl = new URL(new URL(url), k).toString();
                                tmpLine = tmpLine.replace(k, newUrl);
                            }
                        }
                    }
                }else if (tmpLine.startsWith("#EXT-X-MAP")) {
                    // Same rewrite for the init-segment URI, where only an http prefix is checked
                    // before resolving.
                    if (tmpLine.contains("URI=")) {
                        int n = tmpLine.indexOf("URI=");
                        String key = tmpLine.substring(n);
                        if (key.contains(",")) {
                            String[] urls = key.split(",");
                            for (String uu : urls) {
                                if (uu.contains("URI=")) {
                                    String k = uu.replaceAll("URI=", "").replaceAll("\"", "");
                                    if (!k.startsWith("http")) {
                                        String newUrl = new URL(new URL(url), k).toString();
                                        tmpLine = tmpLine.replace(k, newUrl);
                                    }
                                }
                            }
                        } else {
                            String k = key.replaceAll("URI=", "").replaceAll("\"", "");
                            if (!k.startsWith("http")) {
                                String newUrl = new URL(new URL(url), k).toString();
                                tmpLine = tmpLine.replace(k, newUrl);
                            }
                        }
                    }
                }
                // the stream-inf line itself is not copied
                if (!isM3u8Async) {
                    sb.append(tmpLine);
                    sb.append("\n");
                }
            } else {
                // Lines without a leading # are segment URIs, made absolute unless they start with
                // http.
                String aUrl = tmpLine;
                if (!aUrl.startsWith("http")) {
                    aUrl = new URL(new URL(url), aUrl).toString();
                }

                try {
                    // 33000 * 1024 = 33,792,000 characters; once the output reaches this, the
                    // remaining segments are dropped and the duration counted so far is returned.
                    if (sb.length() > 33000 * 1024)
                        break;
                }catch (Exception e){

                }

                sb.append(aUrl);
                sb.append("\n");
            }
        }
        return new ParseResult(totalDuration, sb.toString());
    }

}
