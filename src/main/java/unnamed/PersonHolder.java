/*
 * Fieldless value type in which every PersonHolder equals every other and all of them share one
 * fixed hash, so equals and hashCode agree. PersonFactory ignores its argument and builds a Person
 * with no name, icon, uri or key, and with both flags false.
 */
package unnamed;

import android.app.Person;
import android.graphics.drawable.Icon;

import java.util.Objects;

public final class PersonHolder {

    @Override
    public final boolean equals(final Object obj) {
        if (obj == null) {
            return false;
        }

        if (!(obj instanceof PersonHolder)) {
            return false;
        }

        // Both conditions are always true, so any non-null PersonHolder is equal to this one.
        if ("null".equals("null")) {
            Boolean b = Boolean.FALSE;
            if (b.equals(b) && b.equals(b)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        Object[] q = new Object[4];
        q[0] = null;
        q[2] = Boolean.FALSE;
        q[1] = null;
        q[3] = Boolean.FALSE;
        return Objects.hash(q);
    }

    public static final class PersonFactory {
        public static Person buildPerson(PersonHolder p) {
            Person person = new Person.Builder()
                    .setName((CharSequence) null)
                    .setIcon((Icon) null)
                    .setUri((String) null)
                    .setKey((String) null)
                    .setBot(false)
                    .setImportant(false)
                    .build();
            return person;
        }
    }
}
