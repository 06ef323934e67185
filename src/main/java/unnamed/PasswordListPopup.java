/*
 * Backs a popup listing saved logins: the nested adapter turns each Autocomplete login option into
 * a row showing the site, a masked password and the username, styles the first row as the
 * current-site entry, and gives every row a LoginSelectClickListener. The popup layer and root
 * holder are plain fields.
 */
package unnamed;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulewebgecko.R;

import java.util.ArrayList;

import org.mozilla.geckoview.Autocomplete;

public final class PasswordListPopup {
    public RootHolder rootHolder;
    public per.goweii.anylayer.Layer popup;

    /**
     * The option list is kept by reference, not copied.
     */
    public final class PasswordListAdapter extends RecyclerView.f<PasswordListAdapter.PasswordItemViewHolder> {
        public final ArrayList<Autocomplete.LoginSelectOption> options;

        /**
         * Holds views found once in p, so binding does not search the layout again.
         */
        public final class PasswordItemViewHolder extends RecyclerView.d0 {
            public ImageView iconView;
            public View iconContainer;
            public TextView badgeView;
            public View rootView;
            public TextView urlText;
            public TextView passwordText;
            public TextView nicknameText;

            /**
             * Fields stay null until p fills them right after construction.
             */
            public PasswordItemViewHolder(View view) {
                super(view);
            }
        }

        public PasswordListAdapter(ArrayList<Autocomplete.LoginSelectOption> arrayList) {
            this.options = arrayList;
        }

        @Override // androidx.recyclerview.widget.RecyclerView.f
        public final int d() {
            // A null list counts as empty.
            return this.options == null ? 0 : this.options.size();
        }

        @Override // androidx.recyclerview.widget.RecyclerView.f
        public final void n(PasswordItemViewHolder passwordItemViewHolder, int position) {
            TextView textView = passwordItemViewHolder.urlText;
            Autocomplete.LoginSelectOption loginSelectOption = this.options.get(position);
            String username = ((Autocomplete.LoginEntry) loginSelectOption.value).username;
            String formActionOrigin = ((Autocomplete.LoginEntry) loginSelectOption.value).formActionOrigin;
            // An empty form action, or exactly javascript:, falls back to the login's origin for
            // the displayed site.
            if (TextUtils.isEmpty(formActionOrigin) || TextUtils.equals(formActionOrigin, "javascript:")) {
                formActionOrigin = ((Autocomplete.LoginEntry) loginSelectOption.value).origin;
            }
            ImageView imageView = passwordItemViewHolder.iconView;
            View view = passwordItemViewHolder.iconContainer;
            View badge = passwordItemViewHolder.badgeView;
            View root = passwordItemViewHolder.rootView;
            textView.setText(formActionOrigin);
            String str = ((Autocomplete.LoginEntry) loginSelectOption.value).password;
            // Passwords over five characters keep only their first and last character around a
            // fixed five asterisks, so secret123 becomes s*****3 whatever the length.
            if (str.length() > 5) {
                StringBuilder sb = new StringBuilder(str);
                sb.replace(1, str.length() - 1, "*****");
                str = sb.toString();
            }
            passwordItemViewHolder.passwordText.setText(str);
            passwordItemViewHolder.nicknameText.setText(username);
            // Each bind replaces the click listener with one tied to this row's option.
            root.setOnClickListener(new LoginSelectClickListener(this, loginSelectOption));
            // Rows are reused, so both branches set background, badge, icon background and icon,
            // keeping a previous row's look from carrying over.
            if (position == 0) {
                root.setBackgroundResource(R.drawable.bg_pw_list_item_active);
                badge.setVisibility(View.VISIBLE);
                view.setBackgroundResource(R.drawable.bg_pw_list_icon_white);
                imageView.setImageResource(R.drawable.ic_pw_list_lock);
            } else {
                root.setBackgroundResource(R.drawable.bg_pw_list_item_normal);
                badge.setVisibility(View.GONE);
                view.setBackgroundResource(R.drawable.bg_pw_list_icon_gray);
                imageView.setImageResource(R.drawable.ic_pw_list_lock_gray);
            }
            if (BaseApplication.getAppContext().isNightMode()) {
                // -1 is opaque white as an ARGB int; in day mode the color is left untouched.
                textView.setTextColor(-1);
            }
        }

        @Override // androidx.recyclerview.widget.RecyclerView.f
        public final PasswordItemViewHolder p(ViewGroup viewGroup, int viewType) {
            // Inflated with the parent for layout parameters but not attached to it here.
            View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_pw_list_new, viewGroup, false);
            PasswordItemViewHolder passwordItemViewHolder = new PasswordItemViewHolder(inflate);
            passwordItemViewHolder.urlText = (TextView) inflate.findViewById(R.id.tv_url);
            passwordItemViewHolder.passwordText = (TextView) inflate.findViewById(R.id.tv_pw);
            passwordItemViewHolder.nicknameText = (TextView) inflate.findViewById(R.id.tv_nickname);
            passwordItemViewHolder.rootView = inflate.findViewById(R.id.ll_root);
            passwordItemViewHolder.badgeView = (TextView) inflate.findViewById(R.id.tv_current_site_badge);
            passwordItemViewHolder.iconContainer = inflate.findViewById(R.id.ll_icon_container);
            passwordItemViewHolder.iconView = (ImageView) inflate.findViewById(R.id.iv_icon);
            return passwordItemViewHolder;
        }
    }
}
