/*
 * YAML error built from two parts, each a message with its mark. The shorter constructor passes
 * null as the last argument.
 */
package unnamed;

import org.yaml.snakeyaml.error.Mark;

public class TwoPartTextKey
		extends org.yaml.snakeyaml.error.MarkedYAMLException

{
	private static final long serialVersionUID = 4782293188600445954L;

	public TwoPartTextKey(
			String firstPartMessage,
			Mark firstTempl,
			String secondPartMessage,
			Mark secondTempl,
			String delimEn)
    {
        super(firstPartMessage, firstTempl, secondPartMessage, secondTempl, delimEn);
    }

	public TwoPartTextKey(String firstMsg, Mark firstTempl, String secondMsg, Mark secondTempl)
    {
        this(firstMsg, firstTempl, secondMsg, secondTempl, null);
    }

}
