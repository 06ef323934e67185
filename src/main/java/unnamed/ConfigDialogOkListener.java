package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.norvanex.modulemain.R;

/**
 * OK of the custom-model dialog: with base URL, API key and model all filled in, saves them with
 * the API type, switches to the custom engine and starts translating; otherwise the dialog stays
 * open.
 */
public final class ConfigDialogOkListener implements OnDialogButtonClickListener {
    public final WebTranslator translator;
    public final EditText[] baseUrlInput;
    public final EditText[] apiKeyInput;
    public final EditText[] modelInput;
    public final RadioButton[] apiTypeButton;

    public ConfigDialogOkListener(WebTranslator translator, EditText[] baseUrlInput, EditText[] apiKeyInput,
                                  EditText[] modelInput, RadioButton[] apiTypeButton) {
        this.translator = translator;
        this.baseUrlInput = baseUrlInput;
        this.apiKeyInput = apiKeyInput;
        this.modelInput = modelInput;
        this.apiTypeButton = apiTypeButton;
    }

    @Override
    public final boolean onClick(BaseDialog baseDialog, View v) {
        String baseUrl = baseUrlInput[0] == null ? "" : baseUrlInput[0].getText().toString().trim();
        String apiKey = apiKeyInput[0] == null ? "" : apiKeyInput[0].getText().toString().trim();
        String model = modelInput[0] == null ? "" : modelInput[0].getText().toString().trim();
        if (TextUtils.isEmpty(baseUrl) || TextUtils.isEmpty(apiKey) || TextUtils.isEmpty(model)) {
            Toast.makeText(translator.activity, R.string.cannotnull, Toast.LENGTH_SHORT).show();
            return true;
        }
        MmkvPrefs.putString("web_translate_custom_base_url", baseUrl);
        MmkvPrefs.putString("web_translate_custom_api_key", apiKey);
        MmkvPrefs.putString("web_translate_custom_model", model);
        MmkvPrefs.putString("web_translate_custom_api_type",
                apiTypeButton[0] != null && apiTypeButton[0].isChecked() ? "responses" : "chat");
        translator.engine = WebTranslator.Engine.CUSTOM;
        MmkvPrefs.putString("web_translate_engine", WebTranslator.Engine.CUSTOM.id);
        translator.updateEngineIcon();
        translator.startTranslate();
        return false;
    }
}
