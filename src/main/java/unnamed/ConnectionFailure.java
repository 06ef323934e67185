/*
 * A SnakeYAML marked exception built from a context message and mark and a problem message and
 * mark, with no note and no cause.
 */
package unnamed;

public class ConnectionFailure extends org.yaml.snakeyaml.error.MarkedYAMLException {
    private static final long serialVersionUID = -2349253802798398038L;

    public ConnectionFailure(String s, org.yaml.snakeyaml.error.Mark position, String s1, org.yaml.snakeyaml.error.Mark position1) {
        super(s, position, s1, position1, null, null);
    }
}
