/*
 * Changes the page translation target when a language menu item is picked. It maps the item index
 * to a code in LANGUAGE_CODES.
 */
package unnamed;

import com.kongzue.dialog.interfaces.OnMenuItemClickListener;

public final class TranslateTargetListener implements OnMenuItemClickListener {
  
    public final Object owner;
  
    public TranslateTargetListener(Object owner) {
       this.owner = owner;
    }
  
    @Override
    public void onClick(String text, int index) {
       WebTranslator translator = (WebTranslator) owner;
       // The index must be within LANGUAGE_CODES, or an ArrayIndexOutOfBoundsException is thrown.
       String code = WebTranslator.LANGUAGE_CODES[index];
       // Picking the current language does nothing. Otherwise the code is stored, saved under
       // "web_translate_target", shown in the label, and translation starts again.
       if(code.equals(translator.targetLang)){
          return ;
       }
       code = WebTranslator.LANGUAGE_CODES[index];
       translator.targetLang = code;
       MmkvPrefs.putString("web_translate_target", code);
       translator.updateTargetLabel();
       translator.startTranslate();
    }

}
