/*
 * Reacts to an AdapterView selection on the Translate screen: stores the chosen position with
 * MmkvPrefs under key fanyiid, then reruns translateText on the current input when it is not
 * empty, so a new choice applies at once.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.norvanex.moduletraslate.ui.Translate;

public final class TranslateItemSelectedListener implements AdapterView.OnItemSelectedListener {
    public final Translate translate;

    public TranslateItemSelectedListener(Translate translate) {
        this.translate = translate;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        MmkvPrefs.putInt(pos, "fanyiid");
        if (!TextUtils.isEmpty(translate.inputText.getText().toString()))  {
            translate.translateText(translate.inputText.getText().toString());
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
