/*
 * Saves a script entry from the edit dialog's name, intro, host and content fields, either as a
 * new row or as an update of the entry the dialog was opened for. It builds a JSFromNetBean, wraps
 * it in a MySptBean, writes it to the local database, updates the script list held by
 * AccountManager and, when editing, the visible list row. A success toast and dismiss follow only
 * when the write reports a positive result.
 */
package unnamed;

import app.web.HashUtils;

import app.web.ToastUtil;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.example.moduledatabase.sql.model.JSForListViewNetBean;
import com.example.moduledatabase.sql.model.JSFromNetBean;
import com.example.moduledatabase.sql.model.MySptBean;
import com.google.gson.Gson;
import com.norvanex.moduleuser.R;
import com.norvanex.moduleuser.ui.activitys.JsItemDialogClickListener;
import com.norvanex.moduleuser.ui.activitys.SupportJSActivity;

public final class SaveWeatherListener implements View.OnClickListener {

    public final ClickTarget target;

    public SaveWeatherListener(ClickTarget clickTarget) {
        this.target = clickTarget;
    }

    @Override
    public final void onClick(View view) {
        MySptBean mySptBean;
        String md5Hex;
        ClickTarget clickTarget = this.target;
        Context context = clickTarget.context;
        String name = ((EditText) clickTarget.view.findViewById(R.id.et_name)).getText().toString();
        String intro = ((EditText) clickTarget.view.findViewById(R.id.et_intro)).getText().toString();
        String host = ((EditText) clickTarget.view.findViewById(R.id.et_host)).getText().toString();
        String content = clickTarget.getContent();
        // Host rule: a lone "*" becomes empty, and a non-empty host without "*" is wrapped as a
        // pattern, so "abc" becomes ".*abc.*"; hosts already containing "*" pass as typed.
        if (host.equals("*")) {
            host = "";
        } else if (!TextUtils.isEmpty(host) && !host.contains("*")) {
            host = StringConcat.concat(".*", host, ".*");
        }
        if (TextUtils.isEmpty(intro)) {
            intro = "这个人很懒，没有描述";
        }
        // Empty name or content is rejected only for new entries; when an existing entry is edited
        // the check is skipped and empty content is filled from the stored row below.
        if ((TextUtils.isEmpty(content) || TextUtils.isEmpty(name)) && clickTarget.jsBean == null) {
            ToastUtil.showToast(context.getString(R.string.please_set_message));
            mySptBean = null;
        } else {
            JSFromNetBean jSFromNetBean = new JSFromNetBean();
            // Once the prefix is present, replace removes every occurrence of it, not only the
            // leading one.
            if (content.startsWith("yjok")) {
                content = content.replace("yjok", "");
            }
            jSFromNetBean.setJsname(name);
            jSFromNetBean.setJsintroduce(intro);
            jSFromNetBean.setJsconttent(content);
            jSFromNetBean.setJscourse(clickTarget.course);
            jSFromNetBean.setJscondition(host);
            jSFromNetBean.setJssimpletitie(name);
            // The key and the later MD5 column both come from the name, so renaming an entry gives
            // it a new key.
            jSFromNetBean.setJskey(HashUtils.md5Hex(name));
            jSFromNetBean.setJsdefault("0");
            jSFromNetBean.setJseffective("0");
            // The id is the negated time in whole seconds, so 5000500 ms gives -5000 after
            // truncation toward zero.
            jSFromNetBean.setId((int) (-System.currentTimeMillis() / 1000));
            RadioGroup radioGroup = (RadioGroup) clickTarget.view.findViewById(R.id.rg_pos);
            // Position codes: tv_before gives 3, tv_in gives 1, and anything else, including no
            // checked button, gives 2.
            if (radioGroup.getCheckedRadioButtonId() == R.id.tv_before) {
                jSFromNetBean.setPosition(3);
            } else if (radioGroup.getCheckedRadioButtonId() == R.id.tv_in) {
                jSFromNetBean.setPosition(1);
            } else {
                jSFromNetBean.setPosition(2);
            }
            md5Hex = HashUtils.md5Hex(name);
            mySptBean = new MySptBean(jSFromNetBean.getId(), -1, jSFromNetBean, md5Hex, "0", "" + System.currentTimeMillis());
        }
        if (mySptBean == null) {
            // Visibility 0 is VISIBLE, so the edit area is shown again for the user to complete
            // the fields.
            clickTarget.view.findViewById(R.id.cl_edit).setVisibility(0);
            return;
        }
        if (clickTarget.jsBean != null) {
            try {
                // Stored content is copied over only when the edited content is empty, and on the
                // edit path the icon is set only in this case.
                if (TextUtils.isEmpty(mySptBean.getDetail().getJsconttent())) {
                    MySptBean stored = MySptDao.queryByMd5(clickTarget.jsBean.getMd5());
                    mySptBean.getDetail().setJsconttent(stored.getDetail().getJsconttent());
                    mySptBean.getDetail().setIcon(clickTarget.icon);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String md5 = clickTarget.jsBean.getMd5();
            int result = -1;
            boolean exists = false;
            try {
                SQLiteDatabase database = DatabaseHelper.getDatabase();
                new Gson().toJson(mySptBean);
                // Rows are matched by the MD5 of the entry being edited, while the written MD5
                // column holds the hash of the new name.
                String selection = "MD5 = ?";
                String[] selectionArgs = {String.valueOf(md5)};
                Cursor cursor = database.query("myspt", MySptDao.COLUMNS, selection, selectionArgs, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    exists = true;
                }
                cursor.close();
                ContentValues contentValues = new ContentValues();
                contentValues.put("DETAIL", new Gson().toJson(mySptBean.getDetail()));
                contentValues.put("MD5", mySptBean.getMd5());
                contentValues.put("EXTRA", mySptBean.getDetail().getJsdefault());
                contentValues.put("DATA", "" + System.currentTimeMillis());
                // result stays -1 if an exception is thrown; otherwise it holds insert's new row
                // id or update's affected-row count.
                if (!exists) {
                    result = (int) database.insert("myspt", null, contentValues);
                } else {
                    result = (int) database.update("myspt", contentValues, selection, selectionArgs);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The database is closed in finally so it is released even when the query or write
                // throws.
                DatabaseHelper.closeDatabase();
            }
            JSFromNetBean jSFromNetBean2 = new JSFromNetBean();
            jSFromNetBean2.setJsdefault("0");
            mySptBean.getDetail().setMd5(mySptBean.getMd5());
            // Removes only the first cached entry whose MD5 matches the edited one; the refreshed
            // detail is appended afterwards.
            for (int i = 0; i < AccountManager.getInstance().getJsList().size(); i++) {
                if (TextUtils.equals(AccountManager.getInstance().getJsList().get(i).getMd5(), clickTarget.jsBean.getMd5())) {
                    AccountManager.getInstance().getJsList().remove(i);
                    break;
                }
            }
            // With a list listener, the row at its stored position gets the new name, intro and
            // position, its open flag is set to "0", and the adapter is refreshed.
            JsItemDialogClickListener jsItemDialogClickListener = clickTarget.listener;
            if (jsItemDialogClickListener != null) {
                int position = jsItemDialogClickListener.position;
                SupportJSActivity supportJSActivity = jsItemDialogClickListener.activity;
                ((JSForListViewNetBean) supportJSActivity.scriptListView.getAdapter().getItem(position)).setJsname(mySptBean.getDetail().getJsname());
                ((JSForListViewNetBean) supportJSActivity.scriptListView.getAdapter().getItem(position)).setJsintroduce(mySptBean.getDetail().getJsintroduce());
                ((JSForListViewNetBean) supportJSActivity.scriptListView.getAdapter().getItem(position)).setOpen("0");
                ((JSForListViewNetBean) supportJSActivity.scriptListView.getAdapter().getItem(position)).setPosition("" + mySptBean.getDetail().getPosition());
                supportJSActivity.adapter.notifyDataSetChanged();
            }
            AccountManager.getInstance().addJsBean(mySptBean.getDetail());
            // A non-positive result leaves the dialog open with no message, though the cached list
            // has already been changed.
            if (result > 0) {
                ToastUtil.showLongToastRes(context, R.string.editsuccess);
                clickTarget.dismiss();
                return;
            }
            return;
        }
        // New entries always get the dialog's icon before MySptDao.save, and the cache receives
        // the entry even if save returns a non-positive count.
        mySptBean.getDetail().setIcon(clickTarget.icon);
        int saved = MySptDao.save(mySptBean);
        JSFromNetBean jSFromNetBean3 = new JSFromNetBean();
        jSFromNetBean3.setJsdefault("0");
        mySptBean.getDetail().setMd5(mySptBean.getMd5());
        AccountManager.getInstance().addJsBean(mySptBean.getDetail());
        if (saved > 0) {
            ToastUtil.showLongToastRes(context, R.string.addsuccess);
            clickTarget.dismiss();
        }
    }
}
