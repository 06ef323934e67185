/*
 * Checked exception for a JUnit framework member that carries an invalid annotation. Its message
 * is built from "The @", the annotation's simple name, the member name in quotes, and the given
 * detail text.
 */
package unnamed;

import java.lang.annotation.Annotation;
import org.junit.runners.model.FrameworkMember;

public class InvalidAnnotationException extends Exception
{
	private static final long serialVersionUID = 3176511008672645574L;

	public InvalidAnnotationException(FrameworkMember<?> member, Class<? extends Annotation> annotationClass, String message)
	{
		super(TranslationCallbacks.buildMessage("The @", annotationClass.getSimpleName(), " '", member.getName(), "' ").append(message).toString());
	}
}
