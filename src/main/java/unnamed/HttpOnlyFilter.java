/*
 * Task filter that keeps the caller's choice for URLs beginning with "http" and forces true for
 * every other URL.
 */
package unnamed;

public final class HttpOnlyFilter extends DefaultTaskListener {
    @Override
    public final boolean onSelectItem(WebRequestInfo webRequestInfo, boolean z) {
        return webRequestInfo.getUrl().toString().startsWith("http") ? z : true;
    }
}
