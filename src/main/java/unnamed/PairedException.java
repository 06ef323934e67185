package unnamed;

/**
 * Expression error carrying two messages, with an origin node and a faulty node.
 */
public class PairedException extends BaseExpressionException {
    private static final long serialVersionUID = 2146314636913113935L;

    public PairedException(String str, Node2 origin, String str2, Node2 faulty) {
        super(str, origin, str2, faulty);
    }
}
