package com.norvanex.modulemovie.ui.likedouyin;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.m;

public class ViewPagerLayoutManager extends LinearLayoutManager {
    /**
     * When a child view is attached, the listener is told the direction from the sign of the last
     * recorded scroll delta. A delta of zero or more counts as upward (true), and a negative delta
     * counts as downward (false).
     */
    private RecyclerView.q childAttachListener=new RecyclerView.q() {
        @Override
        public void b(View view) {
            if(scrollDelta>=0){//向上
                if (viewPagerListener!=null){
                    viewPagerListener.onPageAttached(true,o0(view));
                }
            }else {//向下
                if (viewPagerListener!=null){
                    viewPagerListener.onPageAttached(false,o0(view));
                }
            }
        }
        @Override
        public void d(View view) {
            // A detach is reported only while the condition U() == 1 holds, and only when a
            // listener is set.
            if (viewPagerListener!=null&& U() ==1){
                viewPagerListener.onPageDetached();
            }

        }
    };
    private RecyclerView recyclerView;
    private m snapHelper;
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
        snapHelper=new m();
    }
    @Override
    public int F1(int dx, RecyclerView.v recycler, RecyclerView.z state) {
        // The scroll amount is stored before delegating, so an attach caused by this scroll sees
        // the current direction.
        scrollDelta=dx;
        return super.F1(dx, recycler, state);
    }

    @Override
    public int H1(int dy, RecyclerView.v recycler, RecyclerView.z state) {
        scrollDelta=dy;
        return super.H1(dy, recycler, state);
    }

    @Override
    public void O0(RecyclerView view) {
        // The snap helper and the child-attach listener are bound to the RecyclerView this manager
        // is attached to. Attaching again adds the listener again.
        super.O0(view);
        snapHelper.b(view);
        this.recyclerView=view;
        view.addOnChildAttachStateChangeListener(childAttachListener);
    }

    @Override
    public void f1(RecyclerView.v recycler, RecyclerView.z state) {
        super.f1(recycler, state);
    }

    @Override
    public void m1(int state) {

        switch (state){
            case RecyclerView.SCROLL_STATE_DRAGGING:
                o0(snapHelper.f(this));
                break;
            case RecyclerView.SCROLL_STATE_SETTLING:
                o0(snapHelper.f(this));
                break;
            // The page is reported as selected only when scrolling goes idle. The DRAGGING and
            // SETTLING branches compute a value but notify nobody.
            case RecyclerView.SCROLL_STATE_IDLE:
                int start=o0(snapHelper.f(this));
                if (viewPagerListener!=null&& U() ==1){
                    // isBottom is true when the selected position equals j0() minus one.
                    boolean isBottom=start==j0()-1;
                    viewPagerListener.onPageSelected(start,isBottom);
                }

                break;
        }
    }



    public void setOnViewPagerListener(OnViewPagerListener listener){
        this.viewPagerListener=listener;
    }
}
