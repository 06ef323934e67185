package unnamed;

import app.browser.web.HitTestData;

/** The hit test data of a system page view: present when the last touch hit something. */
public final class HitTestResultImpl implements HitTestData {
}
