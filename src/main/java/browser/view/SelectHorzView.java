/*
 * A RecyclerView that scrolls sideways and shows a list of IntStringBean entries through
 * ModePreviewAdapter. Each setData call builds a new adapter, sets its selected position, attaches
 * it and gives it a reference back to this view. setSelectPosition scrolls smoothly to an entry.
 * On each touch down it asks its parent not to intercept, so sideways drags stay with this list
 * inside a scrolling parent.
 */
package browser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import unnamed.ModePreviewAdapter;
import com.norvanex.modulebase.beans.IntStringBean;
import com.norvanex.modulebase.views.WrapContentLinearLayoutManager;

import java.util.ArrayList;

public class SelectHorzView extends RecyclerView {

    private Context context;

    ModePreviewAdapter adapter;

    public SelectHorzView(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs);
    }

    public SelectHorzView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    private void initLayout(Context context) {
        WrapContentLinearLayoutManager wrapContentLinearLayoutManager = new WrapContentLinearLayoutManager(context);
        wrapContentLinearLayoutManager.setOrientation(HORIZONTAL);
        setLayoutManager(wrapContentLinearLayoutManager);
        this.context = context;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        // From the first touch on, the parent can't take the gesture for its own scrolling.
        if (action == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setData(ArrayList<IntStringBean> list, int lastWebViewPosition, ModePreviewAdapter.OnModeSelectListener onItemSelectListener) {
        adapter = new ModePreviewAdapter(list, onItemSelectListener);
        // Set before setAdapter, so the first layout already shows the chosen entry.
        adapter.selectedPosition = lastWebViewPosition;
        setAdapter(adapter);
        adapter.selectView = this;

    }

    /**
     * Null until setData has run.
     */
    public ModePreviewAdapter getWebviewLeftAdapter() {
        return adapter;
    }

    /** Brings the selected entry into view. */
    public void setSelectPosition(int position) {
        // Negative positions are ignored, so no scroll happens.
        if (position >= 0) {
            smoothScrollToPosition(position);
        }
    }
}
