/*
 * Handles a translator list reply. A stale reply is dropped, an empty parse resets the translator
 * and reschedules polling, and otherwise the sections are sent on in batches.
 */
package unnamed;

import java.util.ArrayList;

public final class ListResultCallback implements WebTranslator.Callback2 {
	public final WebTranslator owner;
	public final int requestId;

	public ListResultCallback(WebTranslator owner, int requestId) {
		this.owner = owner;
		this.requestId = requestId;
	}

	@Override
	public final void onResult(String json) {
		WebTranslator tr = owner;
		// A changed request id marks this reply as stale.
		if (requestId != tr.requestId) return;

		ArrayList sections = WebTranslator.parseItems(json);
		if (sections.isEmpty()) {
			tr.pending = false;
			tr.enableButtons();
			tr.schedulePoll();
			return;
		}
		tr.dispatchBatches(tr.translatingTab, sections, requestId, true);
	}
}
