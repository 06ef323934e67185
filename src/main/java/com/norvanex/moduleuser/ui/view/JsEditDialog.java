/*
 * Implements a singleton top dialog for writing, testing, saving and deleting user scripts that a
 * browser view injects into pages. Views are inflated once in init; the show methods or
 * openForEdit then fill them, either from raw values or from the stored record found by the edited
 * item's md5. editingBean selects between add and edit mode and drives the delete button, the save
 * label and the save path. Saving writes through MySptDao and also updates the in-memory script
 * list of BrowserConfig, so the change takes effect without a reload. Unsaved text for a new
 * script survives dismissal through the JS_EDIT_CACHE setting.
 */
package com.norvanex.moduleuser.ui.view;

import settings.SettingsStore;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import unnamed.MySptDao;

import app.browser.web.BrowserView;

import com.example.moduledatabase.sql.model.JSForListViewNetBean;
import com.example.moduledatabase.sql.model.JSFromNetBean;
import com.example.moduledatabase.sql.model.MySptBean;
import com.norvanex.modulebase.globalvariable.GlobalKeys;
import com.norvanex.modulecommon.BaseTopDialog;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulefunc.utils.BrowserConfig;
import com.norvanex.moduleuser.R;
import com.norvanex.modulewebbase.utils.JsScriptBuilder;

import java.util.ArrayList;

import app.web.AppUtils;
import app.web.HashUtils;
import app.web.ToastUtil;

public class JsEditDialog extends BaseTopDialog {
    public interface OnSaveListener {
        void onSave(MySptBean bean);
    }

    /**
     * Shared by getInstance and reset by clearInstance, so the same dialog and its views are
     * reused until cleared.
     */
    public static JsEditDialog instance;
    private OnSaveListener saveListener;


    /**
     * Copied into every created bean by createBean; only showWithValues sets it, so otherwise it
     * stays empty.
     */
    private String course = "";

    private Context context;

    private LinearLayout editorLayout;

    private EditText contentEdit;

    /**
     * Null means a new script is being written; non-null means an existing record, found by its
     * md5, is being edited.
     */
    private JSForListViewNetBean editingBean;


    TextView deleteButton;
    TextView saveButton;

    /**
     * Set only by showWithValues and attached to the saved detail in saveScript.
     */
    private String icon;

    public JsEditDialog(Context context) {
        super();
        this.context = context;
        mContext = context;
    }

    /**
     * In edit mode the delete button is shown and the save button reads as update. The label
     * changes only when deleteButton is non-null, as the check is nested.
     */
    private void updateButtons() {
        if (editingBean != null) {
            if (deleteButton != null) {
                deleteButton.setVisibility(View.VISIBLE);
                if (saveButton != null) {
                    saveButton.setText(R.string.update);
                }
            }
        } else {
            if (deleteButton != null) {
                deleteButton.setVisibility(View.GONE);
                if (saveButton != null) {
                    saveButton.setText(R.string.item_appsettle_text_2);
                }
            }
        }
    }

    /**
     * The context of the first caller is kept until clearInstance runs; later contexts are
     * ignored.
     */
    public static synchronized JsEditDialog getInstance(Context context) {
        if (instance == null) {
            instance = new JsEditDialog(context);
        }
        return instance;
    }

    @Override
    public void clearInstance() {
        super.clearInstance();
        instance = null;
    }

    @Override
    protected void init() {
        // Views are inflated first, so mContentView is already set when buildDialog runs.
        initViews();
        buildDialog();
    }

    @Override
    public void showDialog() {
        super.showDialog();
        TextView tvTitle = mContentView.findViewById(R.id.tv_title);
        tvTitle.setTextColor(BaseApplication.getAppContext().isNightMode() ? Color.WHITE : Color.BLACK);
    }


    /**
     * Returns null only for a new script with an empty name or content. In edit mode empty fields
     * are allowed through, and saveScript fills in the stored content. Example host "example.com"
     * becomes ".*example.com.*", "*" becomes "", and "a*b" is kept as it is.
     */
    public MySptBean createBean() {
        String name = ((EditText) mContentView.findViewById(R.id.et_name)).getText().toString();
        String intro = ((EditText) mContentView.findViewById(R.id.et_intro)).getText().toString();
        String conditon = ((EditText) mContentView.findViewById(R.id.et_host)).getText().toString();
        String content = getScriptText();
        // "*" matches every host; a plain host is turned into a pattern
        conditon = (conditon.equals("*") ? "" : (conditon.equals("") || conditon.contains("*") ? conditon : ".*" + conditon + ".*"));
        // A fixed default description is used when the intro field is empty.
        if (TextUtils.isEmpty(intro)) intro = "这个人很懒，没有描述";
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(name)) {
            if(editingBean == null) {
                ToastUtil.show(context.getString(R.string.please_set_message));
                return null;
            }
        }
        if (content.startsWith("yjok")) {
            content = content.replace("yjok", "");
        }
        JSFromNetBean jsFromNetBean = new JSFromNetBean();
        jsFromNetBean.setJsname(name);
        jsFromNetBean.setJsintroduce(intro);
        jsFromNetBean.setJsconttent(content);
        jsFromNetBean.setJscourse(course);
        jsFromNetBean.setJscondition(conditon);
        jsFromNetBean.setJssimpletitie(name);
        // The key is a hash of the name, so two scripts with the same name get the same key and
        // md5.
        jsFromNetBean.setJskey(HashUtils.hash(name));
        jsFromNetBean.setJsdefault("0");
        jsFromNetBean.setJseffective("0");
        // The current millis are negated and divided by 1000 before the cast to int. The result
        // is a negative id based on the time.
        jsFromNetBean.setId((int) (-System.currentTimeMillis() / 1000));
        RadioGroup rg = (RadioGroup) mContentView.findViewById(R.id.rg_pos);
        // Radio choice maps to position 3 before, 1 in, and 2 for anything else; populateFields
        // maps these numbers back.
        if (rg.getCheckedRadioButtonId() == R.id.tv_before) {
            jsFromNetBean.setPosition(3);
        } else if (rg.getCheckedRadioButtonId() == R.id.tv_in) {
            jsFromNetBean.setPosition(1);
        } else {
            jsFromNetBean.setPosition(2);
        }



        return new MySptBean(jsFromNetBean.getId(), -1, jsFromNetBean,
                HashUtils.hash(name), "0", System.currentTimeMillis() + "");

    }

    /**
     * Empty text leaves the previous cache untouched, so clearing the editor does not wipe the
     * cached draft.
     */
    public void saveAndDismiss() {
        String content = getScriptText();
        if (!TextUtils.isEmpty(content)) {
            SettingsStore.putString(GlobalKeys.JS_EDIT_CACHE, content);
        }
        dismiss();
    }

    /**
     * Every occurrence of the marker is removed, not just a leading one.
     */
    public String getScriptText() {
        String content = contentEdit.getText().toString();
        if (TextUtils.isEmpty(content)) return "";
        return content.replaceAll("yjok", "");
    }

    /**
     * A new script gets the cached draft; an edited one is reloaded from the database rather than
     * from the list item.
     */
    protected void loadContent() {
        contentEdit.setText("");
        if (editingBean == null) {
            String cache = SettingsStore.getString(GlobalKeys.JS_EDIT_CACHE, "");
            if (!TextUtils.isEmpty(cache)) {
                contentEdit.setText(cache);
            }
        } else {
            // The record is looked up by md5; populateFields then reads its detail with no null
            // check.
            MySptBean mySptBean = MySptDao.queryByMd5(editingBean.getMd5());
            populateFields(mySptBean);

        }
    }

    protected void initViews() {
        mContentView = (ViewGroup) View.inflate(context, R.layout.dialog_edit, null);
        editorLayout = mContentView.findViewById(R.id.linearLayout);
        contentEdit = mContentView.findViewById(R.id.et_content);

        deleteButton = mContentView.findViewById(R.id.tv_delete);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editingBean == null) {
                    return;
                }
                String md5 = editingBean.getMd5();
                // The record is removed from storage first, then every in-memory copy with the
                // same md5 is removed, so the script stops taking effect at once.
                MySptDao.deleteByMd5(md5);
                ArrayList<JSFromNetBean> jsScripts = BrowserConfig.getInstance().getJsScripts();
                for (int i = 0; i < jsScripts.size(); i++) {
                    JSFromNetBean jsFromNetBean = jsScripts.get(i);
                    // Entries with no md5 can never match, so they are skipped before equals is
                    // called.
                    if (TextUtils.isEmpty(jsFromNetBean.getMd5())) {
                        continue;
                    }
                    if (jsFromNetBean.getMd5().equals(md5)) {
                        // The list is read again on each pass, and after a removal the loop index
                        // is stepped back, so an element that moves into slot i is checked too.
                        BrowserConfig.getInstance().getJsScripts().remove(i);
                        i--;
                    }
                }
                ToastUtil.show(context.getString(R.string.delete_success));
                // The editor text is not written to the edit cache, so a deleted script's text
                // does not come back when the next new script is opened.
                dismiss();

            }
        });

        TextView testButton = mContentView.findViewById(R.id.tv_ok);
        testButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The context is assumed to be a BrowserView; if it is not, or building or
                    // loading fails, the exception is caught and a hint toast is shown.
                    String js = JsScriptBuilder.build(((BrowserView) context).getCurrentTab(), getScriptText());

                    ((BrowserView) context).getCurrentTab().loadUrl("javascript:" + js);
                } catch (Exception e) {
                    ToastUtil.showRes(context, R.string.you_can_debug_reside);
                    e.printStackTrace();
                }
            }
        });
        mContentView.findViewById(R.id.newItemBottomCancelButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAndDismiss();
            }
        });
        TextView copy = mContentView.findViewById(R.id.tv_copy);
        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = getScriptText();
                if (!TextUtils.isEmpty(content)) {
                    AppUtils.copyToClipboard(context, content, context.getString(R.string.copyok));
                }
            }
        });

        TextView past = mContentView.findViewById(R.id.tv_parse);
        past.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first clip item's text is used, and it replaces the editor content; an
                // empty clipboard or a non-text item leaves the editor as it is.
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData primaryClip = clipboard.getPrimaryClip();
                if (primaryClip == null || primaryClip.getItemCount() == 0) {
                    return;
                }
                ClipData.Item item = primaryClip.getItemAt(0);
                CharSequence clipText = item.getText();
                if (clipText == null) {
                    return;
                }
                String pastedText = clipText.toString();
                contentEdit.setText(pastedText);

            }
        });

        TextView clear = mContentView.findViewById(R.id.tv_clear);
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contentEdit.setText("");
            }
        });

        saveButton = mContentView.findViewById(R.id.tv_save);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveScript();
            }
        });
    }

    public void saveScript() {
        // When createBean returns null it has already shown a toast; the panel is kept visible so
        // the user can fill the fields.
        MySptBean me = createBean();
        if (me == null) {
            showPanel();
            return;
        }

        if (editingBean != null) {
            try {
                // An empty editor in edit mode means the stored content, possibly too long to
                // show, is kept. The icon is set only in this branch.
                if (TextUtils.isEmpty(me.getDetail().getJsconttent())) {
                    MySptBean targetBean = MySptDao.queryByMd5(editingBean.getMd5());
                    me.getDetail().setJsconttent(targetBean.getDetail().getJsconttent());
                    me.getDetail().setIcon(icon);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            //编辑JS模式
            int result = MySptDao.update(me, editingBean.getMd5());
            JSFromNetBean jsFromDefault = new JSFromNetBean();
            jsFromDefault.setJsdefault("0");

            // The detail takes the new md5 so later deletes and edits match the in-memory entry.
            me.getDetail().setMd5(me.getMd5());
            //更新内存列表中的脚本模式
            for (int i = 0; i < BrowserConfig.getInstance().getJsScripts().size(); i++) {
                JSFromNetBean jsFromNetBean = BrowserConfig.getInstance().getJsScripts().get(i);
                if (TextUtils.equals(jsFromNetBean.getMd5(), editingBean.getMd5())) {
                    // Only the first entry with the old md5 is removed before the new detail is
                    // added, which keeps the list free of a stale copy.
                    BrowserConfig.getInstance().getJsScripts().remove(i);
                    break;
                }
            }
            if (null != saveListener) {
                saveListener.onSave(me);
            }
            //当前依然生效
            BrowserConfig.getInstance().addJsScript(me.getDetail());
            // The listener and the list change run even when the update reports no rows; only the
            // toast and dismissal depend on the result.
            if (result > 0) {
                ToastUtil.showRes(context, R.string.editsuccess);
                saveAndDismiss();
            }
            return;
        }
        me.getDetail().setIcon(icon);
        int result = MySptDao.save(me);
        JSFromNetBean jsFromDefault = new JSFromNetBean();
        jsFromDefault.setJsdefault("0");
        me.getDetail().setMd5(me.getMd5());
        //当前依然生效
        BrowserConfig.getInstance().addJsScript(me.getDetail());
        if (result > 0) {
            ToastUtil.showRes(context, R.string.addsuccess);
            saveAndDismiss();
        }
    }

    /**
     * mContentView must already exist, so init must have run; loadContent fills the fields and
     * shows the panel.
     */
    public void openForEdit(JSForListViewNetBean item, OnSaveListener listener) {

        this.saveListener = listener;
        setEditingBean(item);
        loadContent();
        TextView tvTitle = mContentView.findViewById(R.id.tv_title);
        tvTitle.setText(R.string.edit);

    }

    public void setEditingBean(JSForListViewNetBean bean) {
        // The delete button is made visible even for a null bean; updateButtons later sets it from
        // the bean.
        editingBean = bean;
        if (deleteButton != null) {
            deleteButton.setVisibility(View.VISIBLE);
        }
    }

    public void populateFields(MySptBean mySptBean) {
        ((EditText) mContentView.findViewById(R.id.et_name)).setText(mySptBean.getDetail().getJsname());
        ((EditText) mContentView.findViewById(R.id.et_intro)).setText(mySptBean.getDetail().getJsintroduce());
        // Content over 50000 characters is not put in the editor; a hint is shown instead, and
        // saving with the editor empty keeps the stored text.
        if (mySptBean.getDetail().getJsconttent().length() > 50000) {
            contentEdit.setText("");
            contentEdit.setHint(R.string.data_long);
        } else {
            contentEdit.setText(mySptBean.getDetail().getJsconttent());
        }
        ((EditText) mContentView.findViewById(R.id.et_host)).setText(mySptBean.getDetail().getJscondition());
        try {
            if (editingBean != null) {
                // A position that cannot be parsed throws, and the catch also skips updateButtons,
                // so the save label is left unchanged.
                int postion = Integer.parseInt(editingBean.getPosition());
                // Both 0 and 3 select the before option, so a stored 0 is saved back as 3.
                if (postion == 0 || postion == 3)
                    ((RadioButton) mContentView.findViewById(R.id.tv_before)).setChecked(true);
                else if (postion == 1)
                    ((RadioButton) mContentView.findViewById(R.id.tv_in)).setChecked(true);
                else
                    ((RadioButton) mContentView.findViewById(R.id.rb_end)).setChecked(true);
            }
            updateButtons();
        } catch (Exception e) {
            e.printStackTrace();
        }
        showPanel();
    }

    public void showWithValues(String content, String name, String iconStr, String desc, String course,
                               String matchHost) {
        this.course = course;
        ((EditText) mContentView.findViewById(R.id.et_name)).setText(name);
        ((EditText) mContentView.findViewById(R.id.et_intro)).setText(desc);
        contentEdit.setText(content);
        ((EditText) mContentView.findViewById(R.id.et_host)).setText(matchHost);
        showPanel();
        // The icon is set after the panel is shown but before any save, since saving needs a user
        // tap.
        icon = iconStr;
    }

    public void showWithBean(String content, String name, String iconStr, String desc, String course,
                             String matchHost, JSForListViewNetBean bean) {
        setEditingBean(bean);
        // The host is passed as empty and then set right after, so the end state matches a direct
        // call; updateButtons then applies edit mode from the bean.
        showWithValues(content, name, iconStr, desc, course, "");
        ((EditText) mContentView.findViewById(R.id.et_host)).setText(matchHost);
        updateButtons();
    }

    public void showPanel() {
        mContentView.findViewById(R.id.cl_edit).setVisibility(View.VISIBLE);
    }
}
