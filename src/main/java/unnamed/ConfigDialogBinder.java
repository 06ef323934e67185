package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.kongzue.dialog.v3.BottomDialog;
import com.norvanex.modulemain.R;

/**
 * Binds the custom-model dialog: looks up its inputs into the one-slot holders the OK listener
 * shares and fills them with the saved settings (model gpt-4o-mini and API type chat when unset).
 */
public final class ConfigDialogBinder implements BottomDialog.OnBindView {
    public final EditText[] baseUrlInput;
    public final EditText[] apiKeyInput;
    public final EditText[] modelInput;
    public final RadioButton[] apiTypeButton;

    public ConfigDialogBinder(EditText[] baseUrlInput, EditText[] apiKeyInput, EditText[] modelInput, RadioButton[] apiTypeButton) {
        this.baseUrlInput = baseUrlInput;
        this.apiKeyInput = apiKeyInput;
        this.modelInput = modelInput;
        this.apiTypeButton = apiTypeButton;
    }

    @Override
    public final void onBind(BottomDialog dialog, View v) {
        baseUrlInput[0] = v.findViewById(R.id.et_web_translate_base_url);
        apiKeyInput[0] = v.findViewById(R.id.et_web_translate_api_key);
        modelInput[0] = v.findViewById(R.id.et_web_translate_model);
        // The holder keeps the "responses" button: checked means the responses API, else chat.
        apiTypeButton[0] = v.findViewById(R.id.rb_web_translate_responses);
        baseUrlInput[0].setText(MmkvPrefs.getString("web_translate_custom_base_url", ""));
        apiKeyInput[0].setText(MmkvPrefs.getString("web_translate_custom_api_key", ""));
        modelInput[0].setText(MmkvPrefs.getString("web_translate_custom_model", "gpt-4o-mini"));
        apiTypeButton[0].setChecked("responses".equals(MmkvPrefs.getString("web_translate_custom_api_type", "chat")));
    }
}
