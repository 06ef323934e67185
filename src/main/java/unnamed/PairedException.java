/*
 * A YAML error that carries a context with its origin mark and a problem with its faulty mark.
 */
package unnamed;

import org.yaml.snakeyaml.error.Mark;

public class PairedException extends org.yaml.snakeyaml.error.MarkedYAMLException {
    private static final long serialVersionUID = 2146314636913113935L;

    public PairedException(String context, Mark origin, String problem, Mark faulty) {
        super(context, origin, problem, faulty);
    }
}
