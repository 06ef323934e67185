/*
 * Editable factory that builds editables through emoji2's SpannableBuilder.create using the class
 * stored in editableClass. While that static field is null, it falls back to the standard
 * Editable.Factory.
 */
package unnamed;

import android.text.Editable;

public final class ClassAwareEditableFactory extends Editable.Factory {

    public static volatile ClassAwareEditableFactory instance = null;

    public static final Object lock = new Object();

    public static Class<?> editableClass;

    @Override
    public Editable newEditable(CharSequence charSequence) {
        return editableClass != null ?
                androidx.emoji2.text.SpannableBuilder.create(editableClass, charSequence) :
                super.newEditable(charSequence);
    }
}
