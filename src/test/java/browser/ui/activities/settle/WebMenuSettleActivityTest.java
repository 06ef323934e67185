package browser.ui.activities.settle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import browser.utils.WebMenuListUtil;

import com.norvanex.modulemain.R;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import unnamed.WebMenuItem;

@RunWith(RobolectricTestRunner.class)
public class WebMenuSettleActivityTest {
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void draggedLinkMenuOrderIsSavedOnConfirm() {
        WebMenuSettleActivity activity = Robolectric.buildActivity(WebMenuSettleActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView list = activity.recyclerView;
        // Lays the list out as a frame on screen does.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // An entry is one row, its name, switch and drag handle (with its picture) side by side
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        View name = row.findViewById(R.id.itemNameTextView);
        View handle = row.findViewById(R.id.dragHandleButton);
        assertTrue(handle.getLeft() > name.getRight() && handle.getTop() < name.getBottom());
        assertNotNull(((android.widget.ImageView) handle).getDrawable());
        int first = activity.menuItems.get(0).getId();
        int second = activity.menuItems.get(1).getId();
        // The user switches the first two entries on.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.visibilityButton).performClick();
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.visibilityButton).performClick();
        // A switch that is on (the first entry's) shows other colours than one that is off (the third's).
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        int on = meanColour(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.visibilityButton));
        int off = meanColour(list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.visibilityButton));
        assertTrue("on and off look alike", Math.abs(Color.red(on) - Color.red(off)) + Math.abs(Color.green(on) - Color.green(off))
                + Math.abs(Color.blue(on) - Color.blue(off)) > 60);
        // The drag helper's callback moves the first row onto the second, as a drag by the handle does.
        activity.new MenuDragSortCallback().onMove(list,
                list.findViewHolderForAdapterPosition(0), list.findViewHolderForAdapterPosition(1));
        activity.findViewById(R.id.tv_ok).performClick();

        assertTrue(activity.isFinishing());
        ArrayList<WebMenuItem> saved = WebMenuListUtil.buildMenuItems(activity, 0);
        assertEquals(second, saved.get(0).getId());
        assertEquals(first, saved.get(1).getId());
        assertTrue(saved.get(0).isVisible() && saved.get(1).isVisible() && !saved.get(2).isVisible());
    }

    /** The view drawn alone: its pixels' mean colour, each weighted by its opacity. */
    private static int meanColour(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        long r = 0, g = 0, b = 0, a = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                int c = bitmap.getPixel(x, y);
                r += (long) Color.red(c) * Color.alpha(c);
                g += (long) Color.green(c) * Color.alpha(c);
                b += (long) Color.blue(c) * Color.alpha(c);
                a += Color.alpha(c);
            }
        }
        assertTrue("the switch draws", a > 0);
        return Color.rgb((int) (r / a), (int) (g / a), (int) (b / a));
    }
}
