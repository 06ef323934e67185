/*
 * Adds emoji handling to an EditText. Construction attaches an EmojiTextWatcher as a text
 * listener, then installs a single shared ClassAwareEditableFactory as the field's editable
 * factory.
 */
package unnamed;

import android.widget.EditText;

public final class EditTextWatcherHolder {
    public final EditTextBinding binding;

    public static class EditTextBindingBase {
    }

    public EditTextWatcherHolder(EditText editText) {
        binding = new EditTextBinding(editText);
    }

    public static final class EditTextBinding extends EditTextBindingBase {
        public final EditText editText;
        public final EmojiTextWatcher watcher;

        public EditTextBinding(EditText editText) {
            this.editText = editText;
            EmojiTextWatcher watcher = new EmojiTextWatcher(editText);
            this.watcher = watcher;
            editText.addTextChangedListener(watcher);
            // Double-checked creation. The outer test skips the lock once the factory exists, and
            // the inner test stops two threads that both passed the outer test from each creating
            // one.
            if (ClassAwareEditableFactory.instance == null) {
                synchronized (ClassAwareEditableFactory.lock) {
                    if (ClassAwareEditableFactory.instance == null) {
                        ClassAwareEditableFactory classAwareEditableFactory = new ClassAwareEditableFactory();
                        try {
                            // The class is looked up without being initialized. If the lookup
                            // throws, the factory is still created and published, and
                            // editableClass keeps its previous value.
                            ClassAwareEditableFactory.editableClass = Class.forName(
                                    "android.text.DynamicLayout$ChangeWatcher",
                                    false,
                                    ClassAwareEditableFactory.class.getClassLoader()
                            );
                        } catch (Throwable unused) {
                        }
                        // The instance is published only after the lookup step, so a thread that
                        // later sees it non-null never repeats the lookup.
                        ClassAwareEditableFactory.instance = classAwareEditableFactory;
                    }
                }
            }
            // Every EditText bound here receives the same factory instance.
            editText.setEditableFactory(ClassAwareEditableFactory.instance);
        }
    }
}
