package unnamed;

import android.net.Uri;
import android.text.TextUtils;

public final class UriResolver {
    /**
     * Returns the end indices of the scheme, authority, path and query of {@code url}; the
     * scheme index is -1 when the string is empty or has no scheme.
     */
    public static int[] splitUriIndices(String url) {
        int[] indices = new int[4];
        if (TextUtils.isEmpty(url)) {
            indices[0] = -1;
            return indices;
        }
        final int fragmentIdx = url.indexOf('#');
        final int len = fragmentIdx == -1 ? url.length() : fragmentIdx;

        // query
        int indexQues = url.indexOf('?');
        // A '?' after the '#' belongs to the fragment, so the query ends at len.
        if (indexQues == -1 || indexQues > len) {
            indexQues = len;
        }
        int indexSlash = url.indexOf('/');
        if (indexSlash == -1 || indexSlash > indexQues) {
            indexSlash = indexQues;
        }
        int indexSchemEnd = url.indexOf(':');


        final int scheme;
        // A ':' after the first '/' or '?' is not a scheme. A missing ':' also ends up as -1 here.
        if (indexSchemEnd > indexSlash) {
            scheme = -1;
        } else {
            scheme = indexSchemEnd;
        }


        int authority;
        if ((scheme + 2) < indexQues && url.charAt(scheme + 1) == '/' && url.charAt(scheme + 2) == '/') {
            authority = url.indexOf('/', scheme + 3);
            if (authority == -1 || authority > indexQues) {
                // Everything up to the query is the authority
                // http://a.com?b=y/z
                // foo:bar@a.com#abc
                // Note: indexQues could be the fragmentIdx
                authority = indexQues;
            }
        } else {
            // Without "//" the authority is empty. It ends where it starts: one past the scheme,
            // or at 0.
            authority = scheme + 1;
        }

        // Return scheme / authority / path / query
        indices[0] = scheme;
        indices[1] = authority;
        indices[2] = indexQues;
        indices[3] = len;


        return indices;
    }


    /**
     * Removes "." and ".." segments in place between start and end, keeping end in step with each
     * deletion. Example: "/a/./b/../c" becomes "/a/c".
     */
    public static String removeDotSegments(StringBuilder path, int start, int end) {
        if (start >= end) {
            return path.toString();
        }

        // A leading slash stays outside the range that is worked on.
        if (path.charAt(start) == '/') {
            start++;
        }

        // empty segments are not discarded
        int segmentStart = start;
        int i = start;

        while (i <= end) {
            int nextSegment;
            if (i == end) {
                nextSegment = i;
            } else if (path.charAt(i) != '/') {
                i++;
                continue;
            } else {
                nextSegment = i + 1; // including the slash
            }

            if (i == segmentStart + 1 && path.charAt(segmentStart) == '.') {
                // "." segment
                path.delete(segmentStart, nextSegment);
                end -= nextSegment - segmentStart;
            } else {
                if (i == segmentStart + 2 && path.charAt(segmentStart) == '.' && path.charAt(segmentStart + 1) == '.') {
                    // ".." segment, removed together with the segment before it
                    segmentStart -= 2;

                    i = path.lastIndexOf("/", segmentStart) + 1;
                    // Clamping to start stops ".." from climbing above the first segment of the
                    // path.
                    int removeFrom = (i > start) ? i : start;
                    path.delete(removeFrom, nextSegment);
                    end -= nextSegment - removeFrom;
                } else {
                    i++;
                }
                segmentStart = i;
            }

            i = segmentStart;
        }

        return path.toString();
    }

    public static String resolveRelative(String base, String url) {

        StringBuilder builder = new StringBuilder();
        // Null inputs are treated as empty strings.
        if (base == null) {
            base = "";
        }
        if (url == null) {
            url = "";
        }

        int[] absoluteUrlEnds = splitUriIndices(url);


        // With a scheme, only the dot segments in its path are normalised.
        if (absoluteUrlEnds[0] != -1) {
            // The URL is absolute (appears to have a scheme, but it may still be misformated)
            builder.append(url);
            return removeDotSegments(builder, absoluteUrlEnds[1], absoluteUrlEnds[2]);
        }


        int[] thisUrlSchemeEnds = splitUriIndices(base);
        // Also reached for a URL starting with '#', whose length before the fragment is 0.
        if (absoluteUrlEnds[3] == 0) {
            // Empty URL
            // Return everything before the fragment from this file
            builder.append(base, 0, thisUrlSchemeEnds[3]);
            builder.append(url);
            return builder.toString();
        } else if (absoluteUrlEnds[2] == 0) {
            // The URL starts with a fragment
            // Return the URL from this file up to the fragment, this must include the query
            builder.append(base, 0, thisUrlSchemeEnds[2]);
            // A URL starting with '?' keeps the base up to its path and replaces the query and
            // fragment.
            builder.append(url);
            return builder.toString();
        } else if (absoluteUrlEnds[1] != 0) {
            // There is an authority in the relative URL (relative schemes are handled above)
            // Use the scheme from this URL
            // Start of authority (after "http:")
            final int authorityStart = thisUrlSchemeEnds[0] + 1;
            builder.append(base, 0, authorityStart);
            builder.append(url);
            return removeDotSegments(
                    builder, authorityStart + absoluteUrlEnds[1], authorityStart + absoluteUrlEnds[2]);
        } else {
            // Relative URL is only a path, query or blank
            switch (url.charAt(absoluteUrlEnds[1 /*PATH*/])) {
                // Index 0 is the first character of the URL, which exists because its length is
                // non-zero.
                case '/':
                    // Path begins with a '/', replace this url's path
                    // Everything up to the path exists on this URL
                    builder.append(base, 0, thisUrlSchemeEnds[1]);
                    builder.append(url);
                    return removeDotSegments(
                            builder, thisUrlSchemeEnds[1], thisUrlSchemeEnds[1] + absoluteUrlEnds[2]);
                default:
                    // This assumes this URL ends with a path, if it does not make sure to start a new
                    // path
                    // Everything up to the path exists on this URL
                    if (thisUrlSchemeEnds[0] + 2 < thisUrlSchemeEnds[1]
                            && thisUrlSchemeEnds[1] == thisUrlSchemeEnds[2]) {
                        // The base has an authority but no path, so a '/' is added before the
                        // relative path.
                        builder.append(base, 0, thisUrlSchemeEnds[1]).append('/');
                        int pathStart1 = thisUrlSchemeEnds[1];
                        builder.append(url);
                        return removeDotSegments(
                                builder, pathStart1, pathStart1 + 1 + absoluteUrlEnds[2]);
                    } else {
                        // replace everything after
                        int lastSlash = base.lastIndexOf('/', thisUrlSchemeEnds[2] - 1);
                        int baseLength = (lastSlash == -1) ? thisUrlSchemeEnds[1] : (lastSlash + 1);
                        builder.append(base, 0, baseLength);
                        builder.append(url);
                        return removeDotSegments(
                                builder, thisUrlSchemeEnds[1], baseLength + absoluteUrlEnds[2]);
                    }
            }
        }
    }

    public static Uri resolveUri(String base, String url) {
        return Uri.parse(resolveRelative(base, url));
    }


}
