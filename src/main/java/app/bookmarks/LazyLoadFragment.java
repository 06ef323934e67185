/*
 * Base fragment that waits to call loadData until its view exists and it is visible, then loads
 * once per view lifetime. onActivityCreated and setUserVisibleHint both call requestLoad, so
 * whichever of the two comes last does the load. forceLoad skips every check. onDestroyView resets
 * the flags, so a recreated view loads again.
 */
package app.bookmarks;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class LazyLoadFragment extends Fragment {

    public Activity activity;
    public View rootView;

    /**
     * 子类需要实现该放回ID
     *
     * @return
     */
    protected abstract int getLayoutId();

    protected abstract void initViews();


    protected abstract void loadData();
    //当页面可见且数据没有加载过的时候加载数据；为 true 时不论状态如何都强制加载
    public boolean forceLoad = false;

    public void requestLoad(){
        loadIfReady(false);
    }

    /**
     * With refresh false, data loads only when the fragment is visible, the view is created and
     * nothing has been loaded yet. Example: visible, view created, already loaded: requestLoad
     * does nothing, but loadIfReady(true) loads again.
     */
    public void loadIfReady(boolean refresh) {
        if(forceLoad){
            loadData();
            isDataLoaded = true;
        }
        else if (isVisibleToUser && isViewCreated && (!isDataLoaded || refresh)) {
            loadData();
            isDataLoaded = true;
        }
    }


    @Override
    public void onActivityCreated(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        isViewCreated = true;
        requestLoad();
    }

    /**
     * 用于标识数据是否加载过
     */
    protected boolean isDataLoaded = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        activity = getActivity();
        initViews();
        return rootView;
    }

    /**
     * 是否对用户可见
     */
    protected boolean isVisibleToUser = false;
    /**
     * 标识 fragment 视图已经初始化完毕
     */
    protected boolean isViewCreated = false;


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            requestLoad();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the view reference so the destroyed layout is not kept by this fragment.
        rootView = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;
        isDataLoaded = false;
    }
}
