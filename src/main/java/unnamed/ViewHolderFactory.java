package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Makes the single row a GroupAdapter shows while it holds no groups.
 */
public interface ViewHolderFactory {

    Holder createViewHolder(ViewGroup parent);

    class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }
}
