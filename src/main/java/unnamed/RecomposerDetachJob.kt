package unnamed

import android.view.View

class RecomposerDetachJob(
    private val newRecomposer: g06,
    private val rootView: View
) {
    suspend fun run() {
        try {
            newRecomposer.runRecomposeAndApplyChanges()
        } finally {
            // This runs on cancellation too. The tag is cleared only if it still holds this
            // recomposer, so a replacement stays in place.
            if (uh8.a(rootView) === newRecomposer) {
                rootView.setTag(androidx.compose.ui.R.id.androidx_compose_ui_view_composition_context, null)
            }
        }
    }
}
