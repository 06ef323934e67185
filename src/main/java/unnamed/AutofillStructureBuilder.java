/*
 * Declares operations keyed by AutofillId or long virtual ids: creating field info, setting and
 * clearing field values, flushing, filling a ViewStructure and looking ids up.
 */
package unnamed;

import android.view.ViewStructure;
import android.view.autofill.AutofillId;

public interface AutofillStructureBuilder
{
    AutofillValueInfo createFieldInfo(AutofillId autofillId, long virtualId);
    
    void flush();
    
    void setFieldValue(AutofillId autofillId, String value);
    
    void clearField(AutofillId autofillId);
    
    void buildStructure(ViewStructure structure);
    
    AutofillId findAutofillId(long virtualId);
}
