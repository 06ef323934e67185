/*
 * Runs every Validatable in validators, collecting the message of each AppException thrown, and
 * then throws one AppException with all messages, each followed by a newline; with no failures it
 * returns normally.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class ValidatorGroup {

    public ArrayList validators;

    public final void validate(String s) throws AppException {
        ArrayList arrayList = this.validators;
        if (arrayList.isEmpty()) {
            return;
        }
        StringBuilder messages = null;
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            Validatable validatable = (Validatable) it.next();
            try {
                validatable.validate();
            } catch (AppException e) {
                if (messages == null) {
                    // The builder is sized from the first failure at three times its message
                    // length plus two, but never below 512: a 40-character message gives 126, so
                    // 512 is used.
                    int capacity = (e.getMessage().length() + 2) * 3;
                    messages = new StringBuilder(Math.max(capacity, 512));
                }
                messages.append(e.getMessage());
                messages.append("\n");
            }
        }
        if (messages == null || messages.length() <= 0) {
            return;
        }
        throw new AppException(messages.toString());
    }
}
