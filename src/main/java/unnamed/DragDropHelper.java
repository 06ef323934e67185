/*
 * Handles a drop on a view: asks the activity for drag-and-drop permissions, fills a p01 object
 * chosen by SDK level with the event's ClipData and the value 3, and passes its build() result to
 * ViewContentReceiver.performReceive. The TextView variant first puts the caret at the drop point.
 * Both methods return true once the drop has been passed on.
 */
package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.os.Build;
import android.text.Selection;
import android.text.Spannable;
import android.view.DragEvent;
import android.view.View;
import android.widget.TextView;

public final class DragDropHelper {
    public static boolean onTextViewDrop(DragEvent dragEvent, TextView textView, Activity activity) {
        // Requested before the clip is read, as Android requires for access to content URIs in
        // data dropped from another app.
        activity.requestDragAndDropPermissions(dragEvent);
        int offsetForPosition = textView.getOffsetForPosition(dragEvent.getX(), dragEvent.getY());
        // The batch edit groups the caret move and the received content into one edit, and the
        // finally block ends it even if receiving throws.
        textView.beginBatchEdit();
        try {
            Selection.setSelection((Spannable) textView.getText(), offsetForPosition);
            ClipData clipData = dragEvent.getClipData();
            p01.b builder;
            if (Build.VERSION.SDK_INT >= 31) {
                builder = new p01.a(clipData, 3);
            } else {
                p01.c compatBuilder = new p01.c();
                builder = compatBuilder;
                compatBuilder.a = clipData;
                compatBuilder.b = 3;
            }
            ViewContentReceiver.performReceive(textView, builder.build());
        } finally {
            textView.endBatchEdit();
        }
        return true;
    }

    public static boolean onViewDrop(DragEvent dragEvent, View view, Activity activity) {
        activity.requestDragAndDropPermissions(dragEvent);
        ClipData clipData = dragEvent.getClipData();
        p01.b builder;
        if (Build.VERSION.SDK_INT >= 31) {
            builder = new p01.a(clipData, 3);
        } else {
            p01.c compatBuilder = new p01.c();
            builder = compatBuilder;
            compatBuilder.a = clipData;
            compatBuilder.b = 3;
        }
        ViewContentReceiver.performReceive(view, builder.build());
        return true;
    }
}
