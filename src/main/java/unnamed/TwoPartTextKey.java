package unnamed;

public class TwoPartTextKey
		extends TwoPartMessageBase

{
	/**
	 * The fixed serial version keeps stored forms readable. Change it only with an incompatible
	 * layout change.
	 */
	private static final long serialVersionUID = 4782293188600445954L;

	public TwoPartTextKey(
			String firstPartMessage,
			Node2 firstTempl,
			String secondPartMessage,
			Node2 secondTempl,
			String delimEn)
    {
        super(firstPartMessage, firstTempl, secondPartMessage, secondTempl, delimEn);
    }

	public TwoPartTextKey(String firstMsg, Node2 firstTempl, String secondMsg, Node2 secondTempl)
    {
        // The four-argument form passes null as the delimiter.
        this(firstMsg, firstTempl, secondMsg, secondTempl, null);
    }

}
