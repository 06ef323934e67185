/*
 * One-argument function whose body is chosen by mode. Mode 0 passes the payload and the argument
 * to SafeIntent.a. Every other mode treats the payload as a work spec id and the argument as a
 * WorkDatabase, and returns the list of names in workname rows for that id.
 */
package unnamed;


import kotlin.jvm.functions.Function1;
import androidx.work.impl.WorkDatabase;
import android.content.Intent;

import java.util.ArrayList;

import mozilla.components.support.utils.SafeIntent;

public final class DispatchFunction3 implements Function1 {
    public final Object payload;
    public final int mode;

    public DispatchFunction3(Object payload, int mode) {
        this.mode = mode;
        this.payload = payload;
    }

    // mode selects which of the merged function bodies runs
    @Override
    public final Object invoke(Object argument) {
        switch (mode) {
            case 0:
                return SafeIntent.a((SafeIntent) payload, (Intent) argument);
        }
        // Reached for any mode other than 0; a payload or argument of the wrong type throws
        // ClassCastException here.
        String workSpecId = (String) payload;
        WorkDatabase db = (WorkDatabase) argument;
        Closeable2 compileStatement = db.prepare(""
                + "SELECT name FROM workname WHERE work_spec_id=?");
        try {
            compileStatement.bindString(1, workSpecId);
            ArrayList arrayList = new ArrayList();
            while (compileStatement.nextRow()) {
                arrayList.add(compileStatement.readString(0));
            }
            return arrayList;
        } finally {
            // The statement is closed even when binding or reading a row throws.
            compileStatement.close();
        }

    }
}
