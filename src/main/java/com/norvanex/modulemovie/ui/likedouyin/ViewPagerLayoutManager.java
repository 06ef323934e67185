package com.norvanex.modulemovie.ui.likedouyin;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;

public class ViewPagerLayoutManager extends LinearLayoutManager {
    /**
     * When a child view is detached, the listener is told the direction from the sign of the last
     * recorded scroll delta. A delta of zero or more counts as upward (true), and a negative delta
     * counts as downward (false).
     */
    private RecyclerView.OnChildAttachStateChangeListener childAttachListener=new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewDetachedFromWindow(View view) {
            if(scrollDelta>=0){//向上
                if (viewPagerListener!=null){
                    viewPagerListener.onPageRelease(true,getPosition(view));
                }
            }else {//向下
                if (viewPagerListener!=null){
                    viewPagerListener.onPageRelease(false,getPosition(view));
                }
            }
        }
        @Override
        public void onChildViewAttachedToWindow(View view) {
            // The first page is reported only while one child is attached, and only when a
            // listener is set.
            if (viewPagerListener!=null&& getChildCount() ==1){
                viewPagerListener.onInitComplete();
            }

        }
    };
    private RecyclerView recyclerView;
    private PagerSnapHelper snapHelper;
    /**
     * This holds the last dx or dy passed through the two scroll overrides. Its sign alone decides
     * the direction flag given to onPageAttached.
     */
    private int scrollDelta;
    private OnViewPagerListener viewPagerListener;

    /**
     * The layout is never reversed; only the orientation is chosen by the caller.
     */
    public ViewPagerLayoutManager(Context context, int orientation){
        super(context, orientation, false);
        initSnapHelper();

    }

    private void initSnapHelper(){
        snapHelper=new PagerSnapHelper();
    }
    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // The scroll amount is stored before delegating, so an attach caused by this scroll sees
        // the current direction.
        scrollDelta=dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        scrollDelta=dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        // The snap helper and the child-attach listener are bound to the RecyclerView this manager
        // is attached to. Attaching again registers the listener only once.
        super.onAttachedToWindow(view);
        snapHelper.attachToRecyclerView(view);
        if (this.recyclerView!=null){
            this.recyclerView.removeOnChildAttachStateChangeListener(childAttachListener);
        }
        this.recyclerView=view;
        view.addOnChildAttachStateChangeListener(childAttachListener);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
    }

    @Override
    public void onScrollStateChanged(int state) {

        switch (state){
            case RecyclerView.SCROLL_STATE_DRAGGING:
                getPosition(snapHelper.findSnapView(this));
                break;
            case RecyclerView.SCROLL_STATE_SETTLING:
                getPosition(snapHelper.findSnapView(this));
                break;
            // The page is reported as selected only when scrolling goes idle. The DRAGGING and
            // SETTLING branches compute a value but notify nobody.
            case RecyclerView.SCROLL_STATE_IDLE:
                int start=getPosition(snapHelper.findSnapView(this));
                if (viewPagerListener!=null&& getChildCount() ==1){
                    // isBottom is true when the selected position equals getItemCount() minus one.
                    boolean isBottom=start==getItemCount()-1;
                    viewPagerListener.onPageSelected(start,isBottom);
                }

                break;
        }
    }



    public void setOnViewPagerListener(OnViewPagerListener listener){
        this.viewPagerListener=listener;
    }
}
