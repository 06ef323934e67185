/*
 * Reads the confidence score the ClipDescription assigns to the "url" entity type.
 */
package unnamed;

import android.content.ClipDescription;

public final class ClipDescriptionHelper
{
	public static float getUrlConfidence(ClipDescription clipDescription)
	{
		return clipDescription.getConfidenceScore("url");
	}
}
