/*
 * Renders values as readable text into a StringBuilder buffer, as an implementation of the
 * Hamcrest Description interface. appendValue picks a format from the runtime type. It quotes and
 * escapes strings and chars, tags Short, Long and Float with suffixes, and recurses through
 * arrays. Every path ends in appendText or appendChar. Kind 1 instances create their own
 * StringBuilder. The kind 0 instance made by forScroller holds an OverScroller instead, so the
 * text methods, describe and the kind 1 branch of toString all need a kind 1 instance.
 */
package unnamed;


import com.google.android.exoplayer2.util.Assertions;
import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.OverScroller;

import java.io.IOException;
import java.lang.reflect.Array;
import org.hamcrest.Description;

@Deprecated
public final class DescriptionBuilder implements Description
{
    public void appendText(String text) {
		try 
		{
			((Appendable) (StringBuilder) buffer).append(text);
		} 
		catch (IOException e) 
		{
			ErrorLogger.log("Could not write description", e);
		}
	}

    public void appendChar(char ch) {
		try
		{
			((Appendable) (StringBuilder) buffer).append(ch);
		} 
		catch (IOException e) 
		{
			ErrorLogger.log("Could not write description", e);
		}
	}

    
    /**
     * Only the double quote, CR, tab and newline become two-character backslash escapes, so a tab
     * is written as a backslash followed by t. Every other char, including a backslash itself,
     * passes through unchanged.
     */
    public void appendEscapedChar(char ch) {
        switch (ch) {
            case '"':
                appendText("\\\"");
                break;
            case '\r':
                appendText("\\r");
                break;
            case '\t':
                appendText("\\t");
                break;
            case '\n':
                appendText("\\n");
                break;
            default:
                appendChar(ch);
        }
    }

    /**
     * Returns this so calls can chain. For example, the string a"b is written with surrounding
     * quotes and the inner quote escaped. The value 5L becomes <5L>. An Integer falls through to
     * the last branch, so new int[]{1, 2} becomes [<1>, <2>]. Null is written as the bare word
     * null.
     */
    public DescriptionBuilder appendValue(Object value) {
		if (value == null) 
		{
			appendText("null");
		} 
		else if (value instanceof String) 
		{
            String str = (String) value;
            appendChar('"');
            for (int i = 0; i < str.length(); i++)
                appendEscapedChar(str.charAt(i));
            appendChar('"');
		} 
		else if (value instanceof Character) 
		{
            appendChar('"');
            appendEscapedChar((Character) value);
            appendChar('"');
		} 
		else if (value instanceof Short) 
		{
            appendChar('<');
            appendText(safeToString(value));
            appendText("s>");
		} 
		else if (value instanceof Long) 
		{
            appendChar('<');
            appendText(safeToString(value));
            appendText("L>");
		} 
		else if (value instanceof Float) 
		{
            appendChar('<');
            appendText(safeToString(value));
            appendText("F>");
        } 
		else if (value.getClass().isArray())
		{
			if (!value.getClass().isArray())
			{
				Assertions.fail("not an array");
				return null;
			}
			appendText("[");
			// Array.getLength and Array.get also work on primitive arrays, boxing each element.
			// Each element then goes back through the same type dispatch, and nested arrays
			// recurse.
			int length = Array.getLength(value);
			for (int i = 0; i < length; i++)
			{
				if (i > 0)
					appendText(", ");
				appendValue(Array.get(value, i));
			}
			appendText("]");
		} 
		else 
		{
			appendChar('<');
			appendText(safeToString(value));
			appendChar('>');
		}
    	return this;
	}

    
    /**
     * String.valueOf already turns null into "null". The fallback runs only when the object's own
     * toString throws, and it builds class name, "@" and hex hash code instead.
     */
    public static String safeToString(Object toBeStringified) {
        try {
            return String.valueOf(toBeStringified);
        } catch (Exception e) {
        	return toBeStringified.getClass().getName() + "@" + Integer.toHexString(toBeStringified.hashCode());
        }
    }

    /**
     * Builds a fresh kind 1 builder, lets the describable write into it, and returns the collected
     * text.
     */
    public static String describe(Describable describable) {
        DescriptionBuilder builder = new DescriptionBuilder(1);
        describable.describeTo(builder);
        return ((StringBuilder) builder.buffer).toString();
	}
    
    
	// StringBuilder for kind 1, OverScroller for kind 0
	public Object buffer;
	public final int kind;
	
	public DescriptionBuilder(int kind)
	{
		this.kind = kind;
		// Only kind 1 gets a buffer here. Any other kind leaves buffer null until a factory such
		// as forScroller assigns it.
		if (kind == 1)
			buffer = new StringBuilder();
	}
	
    @Deprecated
    public static DescriptionBuilder forScroller(Context context, Interpolator interpolator) {
        DescriptionBuilder ret = new DescriptionBuilder(0);
        ret.buffer = new OverScroller(context, interpolator);
        return ret;
	}
    
	@Override
    public String toString()
	{
    	// Kind 1 returns the accumulated text, and every other kind falls back to Object's
    	// identity string.
    	switch (kind)
    	{
    		case 1:
    			return ((StringBuilder) buffer).toString();
    		default:
    			return super.toString();
    	}
	}

}
