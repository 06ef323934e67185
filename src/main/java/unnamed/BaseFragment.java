package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Fragment base of the bookmark list pages: inflates getLayoutId() once into rootView and runs
 * onLoadData() the first time the page is resumed (shown).
 */
public abstract class BaseFragment extends Fragment {
    public View rootView;
    public boolean dataLoaded;

    public abstract int getLayoutId();

    public abstract void onLoadData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!dataLoaded) {
            dataLoaded = true;
            onLoadData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        dataLoaded = false;
    }
}
