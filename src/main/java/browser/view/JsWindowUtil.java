/*
 * A bottom-sheet dialog, kept as one shared instance, lists the page scripts and installed
 * extensions for the page open in HomeActivity. showJsList shows the dialog at once. On a worker
 * thread it merges the given script list with every extension record that is in use, then hands
 * the merged list to the field and the adapter on the UI thread. init has to run first, because it
 * inflates the content view and finds the ListView that showJsList and updateFrozenTip read.
 * HomeJsWindowAdapter draws each entry as an extension row, a switch-only script row or a switch
 * row with a menu that injects JavaScript into the current tab.
 */
package browser.view;

import settings.SettingsStore;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.bumptech.glide.Glide;
import browser.ui.activities.HomeActivity;

import com.example.moduledatabase.sql.model.JSFromNetBean;
import com.pelvivel.thread.GeekThreadPools;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.norvanex.modulebase.beans.MenuItem;
import com.norvanex.modulebase.beans.PlugMenuBean;
import com.norvanex.modulebase.beans.VellaNexCrxBean;
import com.norvanex.modulebase.globalvariable.BaseApplication;
import com.norvanex.modulebase.views.ContextMenuPopup;
import com.norvanex.modulecommon.BaseBottomDialog;
import com.norvanex.modulefunc.beans.CrxNet;
import com.norvanex.modulemain.R;
import com.norvanex.moduleuser.ui.activitys.SupportJSActivity;

import java.util.ArrayList;

import app.web.AppUtils;
import app.web.HashUtils;

public class JsWindowUtil extends BaseBottomDialog {


    ListView listView;
    /**
     * Built lazily by getInstance and cleared by destory, so the next getInstance call builds a
     * new dialog bound to the activity it is given.
     */
    private static JsWindowUtil instance;
    private ArrayList<JSFromNetBean> jsList;
    boolean initialized;
    private HomeJsWindowAdapter adapter;

    /**
     * Synchronized so two callers can't each build an instance; while an instance exists, the
     * activity passed here is ignored.
     */
    public static synchronized JsWindowUtil getInstance(HomeActivity mContext) {
        if (instance == null)
            instance = new JsWindowUtil(mContext);
        return instance;
    }


    /**
     * Only stores the activity; no views exist until init runs.
     */
    public JsWindowUtil(HomeActivity mContext) {

        this.mContext = mContext;
    }

    @Override
    public void destory() {
        // Drops only the static reference; the dialog and its views are left as they are.
        instance = null;
    }

    @Override
    public void init() {
        // initViews sets mMDrawercontentView and listView; everything that later reads them
        // depends on this running before any show.
        initViews();
        buildDialog();
        initialized = true;
    }


    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        mMDrawercontentView = inflater.inflate(R.layout.jswindow_layout, null);
        listView = (ListView) mMDrawercontentView.findViewById(R.id.lv_all);
        mMDrawercontentView.findViewById(R.id.iv_hide).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mMDrawercontentView.findViewById(R.id.iv_frozzen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming stores JSFROZZ as false, and updateFrozenTip then hides the icon and
                // shows the tip text.
                AppUtils.showConfirmDialog(mContext, -1, R.string.tip, R.string.tuozhan_froz_tip, new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        SettingsStore.putBoolean("JSFROZZ", false);
                        updateFrozenTip();
                        return false;
                    }
                });

            }
        });

        mMDrawercontentView.findViewById(R.id.iv_web_ignore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, SupportJSActivity.class));
            }
        });

    }


    private void updateFrozenTip() {

        // Defaults to true when the key was never written, so the first show has the icon visible
        // and the tip text hidden.
        boolean isfrozz = SettingsStore.getBoolean("JSFROZZ", true);
        TextView text = mMDrawercontentView.findViewById(R.id.tv_frotip);
        ImageView froz = mMDrawercontentView.findViewById(R.id.iv_frozzen);

        if (isfrozz) {
            text.setVisibility(View.GONE);
            froz.setVisibility(View.VISIBLE);
        } else {
            text.setVisibility(View.VISIBLE);
            froz.setVisibility(View.GONE);
        }
        // Set again on every call; a tap stores true and hides only the text, so the icon stays
        // hidden until the next updateFrozenTip.
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingsStore.putBoolean("JSFROZZ", true);
                text.setVisibility(View.GONE);
            }
        });
    }


    /**
     * The lock covers only scheduling and showing; the merge runs later on a worker thread, so two
     * quick calls can finish in either order.
     */
    public synchronized void showJsList(final ArrayList<JSFromNetBean> jsList) {
        // Ends any action mode open in the activity before the sheet appears.
        if (((HomeActivity) mContext).actionMode != null) {
            ((HomeActivity) mContext).actionMode.finish();
        }
        GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
            @Override
            public void run() {
                ArrayList<VellaNexCrxBean> dbBeanArrayList = BaseApplication.getAppContext().getCrxList();
                // A new list is filled on the worker thread and handed to the field on the UI
                // thread, so the parameter may safely be the field itself.
                final ArrayList<JSFromNetBean> newList = new ArrayList<>();
                if (jsList != null)
                    newList.addAll(jsList);
                // Given scripts come first and extensions follow. Example: 3 scripts plus 2
                // extensions, one of them NOUSE, give a list of 4 with the extension last.
                for (int i = 0; i < dbBeanArrayList.size(); i++) {
                    if (dbBeanArrayList.get(i).getLocalStatus() != CrxNet.StatusType.NOUSE.getState()) {
                        // An exception from any getter here drops only that extension; the others
                        // are still added.
                        try {
                            JSFromNetBean jsFromNetBean = new JSFromNetBean();
                            jsFromNetBean.setJssimpletitie(dbBeanArrayList.get(i).getName());
                            jsFromNetBean.setJskey(dbBeanArrayList.get(i).getID());
                            // Jsconttent carries the icon file path, which getView loads with
                            // Glide. No md5 is set, and getView treats an empty md5 as an
                            // extension row.
                            jsFromNetBean.setJsconttent(dbBeanArrayList.get(i).getPath() + "/" + dbBeanArrayList.get(i).getIcons());
                            jsFromNetBean.setJscourse(dbBeanArrayList.get(i).getBaseUrl(dbBeanArrayList.get(i).getBrowser_action().getDefault_popup()));
                            newList.add(jsFromNetBean);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                ((HomeActivity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The adapter gets a copy so later changes to the field do not change the
                        // list the ListView is reading.
                        JsWindowUtil.this.jsList = newList;
                        ArrayList<JSFromNetBean> arrayList = new ArrayList<>(newList);
                        // The first call creates the adapter and attaches it. Later calls swap its
                        // data and redraw.
                        if (adapter == null) {
                            adapter = new HomeJsWindowAdapter(arrayList);
                            listView.setAdapter(adapter);
                        } else {
                            adapter.setData(arrayList);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });


            }
        });

        // Shown before the worker finishes, so the list can show the previous data until the
        // UI-thread runnable replaces it.
        super.show();
        updateFrozenTip();
        TextView title = mMDrawercontentView.findViewById(R.id.tv_title);
        com.norvanex.modulefunc.activitys.BaseApplication runtimedata = com.norvanex.modulefunc.activitys.BaseApplication.getAppContext();
        boolean isNightMode = runtimedata.isNightMode();
        // Title is white in night mode and black otherwise.
        if (isNightMode)
            title.setTextColor(0xffffffff);
        else
            title.setTextColor(0xff000000);
    }

    /**
     * Picks the row layout from each entry: an empty md5 means an extension row; no menu beans
     * means a switch-only row; otherwise the row has a switch and a menu.
     */
    public class HomeJsWindowAdapter extends BaseAdapter {
        ArrayList<JSFromNetBean> mlists;

        /**
         * Screen position of the last touch on any row's more icon, shared by all rows; the menu
         * popup opens there.
         */
        int rawX = 0, rawY = 0;

        public HomeJsWindowAdapter(ArrayList<JSFromNetBean> mlists) {
            this.mlists = mlists;
        }

        @Override
        public int getCount() {
            return mlists.size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            // Inflates a new row on every call and ignores the recycled view, so each row starts
            // from layout defaults with no earlier listeners.
            view = View.inflate(mContext, R.layout.jswindow_list_item, null);
            final JSFromNetBean item = mlists.get(i);
            ImageView iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
            TextView title = (TextView) view.findViewById(R.id.tv_title);
            TextView tv_band = (TextView) view.findViewById(R.id.tv_band);
            ImageView iv_more = (ImageView) view.findViewById(R.id.iv_more);
            ImageView refresh = (ImageView) view.findViewById(R.id.tv_fresh);
            TextView tv_banquan = (TextView) view.findViewById(R.id.tv_banquan);
            View iv_go = view.findViewById(R.id.iv_go);
            androidx.appcompat.widget.SwitchCompat landscape = (androidx.appcompat.widget.SwitchCompat) view.findViewById(R.id.tv_status);
            title.setText(item.getJssimpletitie());
            String jsistesting = item.getJsistesting();
            if (TextUtils.isEmpty(item.getMd5())) {
                iv_icon.setVisibility(View.VISIBLE);
                // Extension row (a WebView-core crx): icon from the path built in showJsList, no
                // switch; tapping the row closes the dialog (the crx popup runner is not built).
                Glide.with(iv_icon.getContext()).load(item.getJsconttent()).into(iv_icon);
                landscape.setVisibility(View.GONE);
                iv_go.setVisibility(View.VISIBLE);
                landscape.setOnClickListener(null);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
                // The badge comes from the extension record looked up by key and is hidden when
                // empty. If no record is found, the badge keeps its layout default.
                VellaNexCrxBean dbBean = BaseApplication.getAppContext().getCrxList(item.getJskey());
                if (dbBean != null) {
                    String text = dbBean.getBadgeText();
                    tv_band.setText(text);
                    if (TextUtils.isEmpty(text)) {
                        tv_band.setVisibility(View.GONE);
                    } else {
                        tv_band.setVisibility(View.VISIBLE);
                    }
                }
                refresh.setVisibility(View.VISIBLE);
                refresh.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Spins around the icon's centre, one run plus one repeat, and returns to
                        // the start angle.
                        Animation rotate = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                        rotate.setDuration(1000); //动画时间
                        rotate.setRepeatCount(1);//动画循环次数
                        rotate.setFillAfter(false);//设置是否应用完画质後停止在最後

                        v.startAnimation(rotate);
                    }
                });
                iv_more.setVisibility(View.GONE);
                return view;

            }
            // A null or empty menu list gives a switch-only row with no icon, badge or menu.
            if (item.getPlugMenuBeans() == null || item.getPlugMenuBeans().size() <= 0) {
                tv_band.setVisibility(View.GONE);
                iv_icon.setVisibility(View.GONE);
                landscape.setVisibility(View.VISIBLE);
                iv_go.setVisibility(View.GONE);
                landscape.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // The listener is attached before setChecked below; this check skips those
                        // programmatic changes, so only a user's tap is stored.
                        if (!buttonView.isPressed()) {
                            return;
                        }
                        // The stored key is per script and per site. Example: key "k1" on host "h"
                        // hashes "pageset:k1h", so the same script can be on for one host and off
                        // for another.
                        SettingsStore.putBoolean(HashUtils.hash("pageset:" + item.getJskey() + ((HomeActivity) mContext).currentHost), isChecked);
                    }
                });
                // "0" turns the switch on; "2" turns it off and shows the notice; any other value,
                // including null, turns it off with no notice.
                if (TextUtils.equals(jsistesting, "0")) {
                    landscape.setChecked(true);
                    tv_banquan.setVisibility(View.GONE);
                } else if (TextUtils.equals(jsistesting, "2")) {
                    tv_banquan.setVisibility(View.VISIBLE);
                    landscape.setChecked(false);
                } else {
                    tv_banquan.setVisibility(View.GONE);
                    landscape.setChecked(false);
                }
                iv_more.setVisibility(View.GONE);
                return view;

            }
            // Menu row: the same switch and stored key as above, plus the more icon.
            tv_band.setVisibility(View.GONE);
            iv_icon.setVisibility(View.GONE);
            landscape.setVisibility(View.VISIBLE);
            refresh.setVisibility(View.GONE);
            iv_go.setVisibility(View.GONE);
            landscape.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (!buttonView.isPressed()) {
                        return;
                    }
                    SettingsStore.putBoolean(HashUtils.hash("pageset:" + item.getJskey() + ((HomeActivity) mContext).currentHost), isChecked);
                }
            });
            if (TextUtils.equals(jsistesting, "0")) {
                landscape.setChecked(true);
                tv_banquan.setVisibility(View.GONE);
            } else if (TextUtils.equals(jsistesting, "2")) {
                tv_banquan.setVisibility(View.VISIBLE);
                landscape.setChecked(false);
            } else {
                tv_banquan.setVisibility(View.GONE);
                landscape.setChecked(false);
            }
            // Returns false so the click still fires; the click then reads the position stored
            // here.
            iv_more.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    rawX = (int) event.getRawX();
                    rawY = (int) event.getRawY();
                    return false;
                }
            });
            iv_more.setVisibility(View.VISIBLE);
            iv_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ContextMenuPopup popupMenu = new ContextMenuPopup(((HomeActivity) mContext));
                    ArrayList<MenuItem> list = new ArrayList();
                    // Titles are added in bean order, so a popup position maps straight back to
                    // the bean list.
                    for (PlugMenuBean bean : item.getPlugMenuBeans()) {
                        list.add(new MenuItem(bean.getName()));
                    }

                    popupMenu.setItems(list);
                    popupMenu.showAt(new Point(rawX, rawY));
                    popupMenu.setOnItemClickListener(new ContextMenuPopup.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int pos) {
                            // Item position indexes the menu beans in the same order the titles
                            // were added; errors while injecting the script are logged.
                            try {
                                ((HomeActivity) mContext).currentTab.loadJs("javascript:" + item.getPlugMenuBeans().get(pos).getFun());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });
                }
            });
            return view;
        }

        /**
         * Swaps only the reference; the caller must call notifyDataSetChanged, as showJsList does.
         */
        public void setData(ArrayList<JSFromNetBean> mlists) {
            this.mlists = mlists;
        }
    }
}
