package unnamed;

/** A page listener whose page shows its header ({@link DefaultTaskListener#isHeaderVisible}). */
public class HeaderTaskListener extends DefaultTaskListener {
}
