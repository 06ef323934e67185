package unnamed;

public class Token2 extends s51 {
    /**
     * Only subclasses and the package can create one. All three s51 arguments are null.
     */
    protected Token2() {
        super(null, null, null);
    }
}
