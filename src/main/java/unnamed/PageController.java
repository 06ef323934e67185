package unnamed;

/** What BrowserBridge.getPageController() hands out: the host's controller of the current page. */
public interface PageController {
}
