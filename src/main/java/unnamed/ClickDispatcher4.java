/*
 * Lets several screens share one click listener class: kind picks the action, and target is cast
 * to the type that kind needs. Kind 0 applies night mode 0, kind 1 selects download path option 1
 * and confirms, kind 2 does nothing, and any other kind switches a WebTranslator to showing its
 * translation.
 */
package unnamed;

import android.view.View;

import com.norvanex.modulemain.R;

public final class ClickDispatcher4 implements View.OnClickListener {
    /**
     * Must match the type of target, or the first click throws ClassCastException.
     */
    public final int kind;
    public final Object target;

    public ClickDispatcher4(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                ((NightModeDialog) this.target).applyMode(0);
                break;
            }
            case 1: {
                DownloadPathDialog dialog = (DownloadPathDialog) this.target;
                dialog.updateCheckState(1);
                dialog.onConfirm();
                break;
            }
            case 2: {
                // The bookmark safety-ignore click is unnamed.SafetyIgnoreClickListener.
                break;
            }
            default: {
                WebTranslator translator = (WebTranslator) this.target;
                // If no tab has been translated yet, a fresh translation starts instead.
                if (translator.translatingTab == null) {
                    translator.startTranslate();
                    break;
                }
                // Each click bumps requestId and passes the new value to the failure path or the
                // callback, which ties their outcome to this click.
                int requestId = translator.requestId + 1;
                translator.requestId = requestId;
                translator.pending = true;
                translator.enableButtons();
                // Script-core tabs receive a command; other tabs run the page script, whose result
                // goes to ListResultCallback.
                if (WebTranslator.isScriptCore(translator.translatingTab)) {
                    translator.showingOriginal = false;
                    translator.updateButtonSelection();
                    if (!translator.sendCommand(translator.translatingTab, "show_translation")) {
                        translator.onTranslateFailed(requestId, translator.activity.getString(R.string.web_translate_script_failed));
                        break;
                    }
                } else {
                    translator.evaluateScript(translator.translatingTab, "window.__cybenorTranslate&&window.__cybenorTranslate.showTranslation()", new ListResultCallback(translator, requestId));
                }
                break;
            }
        }
    }
}
