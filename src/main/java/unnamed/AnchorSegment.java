/*
 * YAML parser event that carries an anchor name and reports it as anchor=<name> in its argument
 * text, with a null anchor printed as anchor=null.
 */
package unnamed;

public abstract class AnchorSegment extends org.yaml.snakeyaml.events.Event {
    public final String anchor;

    public AnchorSegment(String anchor, org.yaml.snakeyaml.error.Mark contentLeft, org.yaml.snakeyaml.error.Mark contentRight) {
        super(contentLeft, contentRight);
        this.anchor = anchor;
    }

    @Override
    public String getArguments() {
        return "anchor=" + this.anchor;
    }
}
