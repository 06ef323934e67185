package unnamed;

/**
 * What BrowserBridge.getState() hands out: the current tab's saved state, which YjWebView files
 * under the tab's key in the host's extras before a new page opens.
 */
public class TabStateHolder {
    public Object state;
}
