package unnamed;

public final class PromptTextObserver implements ValueObserver {
    public final androidx.biometric.c controller;

    public PromptTextObserver(androidx.biometric.c cVar) {
        controller = cVar;
    }

    @Override
    public final void onChanged(Object obj) {
        CharSequence charSequence = (CharSequence) obj;
        // Null values are ignored entirely, including the trailing call that passes null.
        if (charSequence != null) {
            androidx.biometric.c cVar = controller;
            if (cVar.e()) {
                cVar.i(charSequence);
            }
            cVar.b_3.b((Object) null);
        }
    }
}
