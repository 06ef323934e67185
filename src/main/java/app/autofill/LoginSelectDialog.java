/*
 * Shows a bottom sheet of saved logins for the user to pick from and reports the choice through
 * LoginSelectListener. The constructor builds and shows the layer at once. Its bind listener
 * stores the layer in dialog and wires up the RecyclerView and buttons. The inner adapter draws
 * each option and, on tap, reports it and closes the layer. The listener field is shared state:
 * the dismiss listener reports null only while it is still set, so a tap clears it first to keep
 * the chosen option from being followed by a null report.
 */
package app.autofill;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.web.ActivityLauncher;

import com.norvanex.modulebase.views.WrapContentLinearLayoutManager;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulewebgecko.R;

import java.util.ArrayList;

import per.goweii.anylayer.Layer;

import per.goweii.anylayer.AnyLayer;

import org.mozilla.geckoview.Autocomplete;

public class LoginSelectDialog {

    public interface LoginSelectListener {
        void onSelect(Autocomplete.LoginSelectOption option);
    }
    /**
     * Cleared after an item is tapped; while it is non-null, any dismissal reports null through
     * it.
     */
    LoginSelectListener listener;
    /**
     * Set in onBindData so that item taps, which run in the adapter, can close the layer; it is
     * null until the layer binds.
     */
    Layer dialog;

    public LoginSelectDialog(Activity activity, Autocomplete.LoginSelectOption[] options, LoginSelectListener listener) {

        // Copies the option array into a list for the adapter and keeps its order, so the first
        // option is the one drawn highlighted.
        ArrayList<Autocomplete.LoginSelectOption> list = new ArrayList<>();
        for (Autocomplete.LoginSelectOption option : options) {
            list.add(option);
        }
        this.listener = listener;
        AnyLayer.dialog(activity)
                .setContentView(R.layout.dialog_pw_list_new)
                .setGravity(Gravity.BOTTOM)
                .setBackgroundColorInt(Color.parseColor(BaseApplication.getAppContext().isNightMode() ? "#80000000" : "#37000000"))
                .setCancelableOnClickKeyBack(true)
                .setCancelableOnTouchOutside(true)
                .setSwipeDismiss(80)
                .addOnBindDataListener(new Layer.OnBindDataListener() {
                    @Override
                    public void onBindData(Layer anyLayerDialog) {
                        dialog = anyLayerDialog;
                        RecyclerView rv = (RecyclerView) anyLayerDialog.getView(R.id.rv_pw);
                        LoginListAdapter adapter = new LoginListAdapter(list);
                        rv.setLayoutManager(new WrapContentLinearLayoutManager(activity));
                        rv.setAdapter(adapter);
                        // Cancel only dismisses; the dismiss listener then reports null as the
                        // selection.
                        anyLayerDialog.getView(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                anyLayerDialog.dismiss();
                            }
                        });
                        anyLayerDialog.getView(R.id.ll_manage).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Opening the password screen also dismisses, which reports null
                                // in the same way.
                                ActivityLauncher.startPassWordActivity(activity);
                                anyLayerDialog.dismiss();
                            }
                        });
                    }
                })
                .addOnDismissListener(new Layer.OnDismissListener() {
                    @Override
                    public void onPreDismiss(Layer dialog) {
                        // Runs for every dismissal, including the back key, an outside touch and a
                        // swipe; after an item tap the listener is already null, so nothing is
                        // reported twice.
                        if (LoginSelectDialog.this.listener != null)
                            LoginSelectDialog.this.listener.onSelect(null);
                    }

                    @Override
                    public void onPostDismiss(Layer dialog) {

                    }
                })
                .show();
    }


    public class LoginListAdapter extends RecyclerView.Adapter<LoginListAdapter.LoginViewHolder> {
        ArrayList<Autocomplete.LoginSelectOption> items;

        public LoginListAdapter(ArrayList<Autocomplete.LoginSelectOption> items) {
            this.items = items;
        }

        @Override
        public void onBindViewHolder(LoginViewHolder holder, int position) {
            Autocomplete.LoginSelectOption item = items.get(position);
            String username = item.value.username;
            String url = item.value.formActionOrigin;
            // Falls back to the page origin when the form's action origin is empty or is the bare
            // "javascript:" scheme, so the row shows a usable site.
            if (TextUtils.isEmpty(url) || TextUtils.equals(url, "javascript:")) {
                url = item.value.origin;
            }
            holder.urlText.setText(url);
            String password = item.value.password;
            // A password longer than five characters keeps only its first and last character
            // around a fixed five asterisks; for example "secret12" (8 characters) goes through
            // replace(1, 7) and becomes "s*****2". A password of five or fewer characters is shown
            // in full.
            if (password.length() > 5) {
                StringBuilder builder = new StringBuilder(password);
                builder.replace(1, password.length() - 1, "*****");
                password = builder.toString();
            }
            holder.passwordText.setText(password);
            holder.nicknameText.setText(username);
            // The click listener is set again on each bind because view holders are reused for
            // other positions.
            holder.itemRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (LoginSelectDialog.this.listener != null)
                        LoginSelectDialog.this.listener.onSelect(item);
                    // Clearing the listener before dismiss stops onPreDismiss from following the
                    // chosen option with a null report.
                    LoginSelectDialog.this.listener = null;
                    if (LoginSelectDialog.this.dialog != null)
                        LoginSelectDialog.this.dialog.dismiss();
                }
            });
            // Both branches set every styled view because a recycled holder may still carry the
            // other style; position 0 gets the active look and the badge.
            if (position == 0) {
                holder.itemRoot.setBackgroundResource(R.drawable.bg_pw_list_item_active);
                holder.badgeText.setVisibility(View.VISIBLE);
                holder.iconContainer.setBackgroundResource(R.drawable.bg_pw_list_icon_white);
                holder.icon.setImageResource(R.drawable.ic_pw_list_lock);
            } else {
                holder.itemRoot.setBackgroundResource(R.drawable.bg_pw_list_item_normal);
                holder.badgeText.setVisibility(View.GONE);
                holder.iconContainer.setBackgroundResource(R.drawable.bg_pw_list_icon_gray);
                holder.icon.setImageResource(R.drawable.ic_pw_list_lock_gray);
            }
            // Only night mode changes the URL colour; otherwise the layout's colour stays.
            if (BaseApplication.getAppContext().isNightMode()) {
                holder.urlText.setTextColor(Color.WHITE);
            }

        }

        @Override
        public LoginViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pw_list_new, parent, false);
            return new LoginViewHolder(itemView);
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty.
            return items == null ? 0 : items.size();
        }

        /**
         * Caches the row's child views so binding does not search the layout each time.
         */
        public class LoginViewHolder extends RecyclerView.ViewHolder {

            TextView urlText;
            TextView passwordText;
            TextView nicknameText;
            View itemRoot;
            TextView badgeText;
            View iconContainer;
            ImageView icon;

            LoginViewHolder(View itemView) {
                super(itemView);
                urlText = itemView.findViewById(R.id.tv_url);
                passwordText = itemView.findViewById(R.id.tv_pw);
                nicknameText = itemView.findViewById(R.id.tv_nickname);
                itemRoot = itemView.findViewById(R.id.ll_root);
                badgeText = itemView.findViewById(R.id.tv_current_site_badge);
                iconContainer = itemView.findViewById(R.id.ll_icon_container);
                icon = itemView.findViewById(R.id.iv_icon);
            }
        }
    }
}
