/*
 * Shows the groups of a regex match as a read-only list of strings, with groups that matched
 * nothing read as empty strings. Lookups reject non-String arguments first, answering false or -1,
 * then defer to the base list.
 */
package unnamed;

public final class MatchGroupList extends AbstractReadOnlyList {

    public final RegexMatchResult matcher;

    public MatchGroupList(RegexMatchResult matcher) {
        super();
        this.matcher = matcher;
    }

    @Override
    public final Object get(int index) {
        String group = this.matcher.matcher.group(index);

        return group != null ? group : "";
    }

    @Override
    public final int getSize() {
        // groupCount() leaves out group 0, so a pattern with two groups gives a size of 3.
        return this.matcher.matcher.groupCount() + 1;
    }

    @Override
    public final boolean contains(Object element) {
        if (!(element instanceof String)) {
            return false;
        }

        return super.contains((String) element);
    }

    @Override
    public final int indexOf(Object element) {
        if (!(element instanceof String)) {
            return -1;
        }

        return super.indexOf((String) element);
    }

    @Override
    public final int lastIndexOf(Object element) {
        if (!(element instanceof String)) {
            return -1;
        }

        return super.lastIndexOf((String) element);
    }
}
