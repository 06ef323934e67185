/*
 * Holds one row's URL, username, origin, password and position as they were at bind time. A click
 * opens a VerifyDialog titled with the URL's host and port and the username, and wires it to a
 * RevealCallback that reads these fields back.
 */
package browser.adapter;

import android.view.View;

import dialog.VerifyDialog;

import app.web.UrlUtils;

class RevealClickListener implements View.OnClickListener {
    final String url, username, origin, password;
    final int position;
    final BasePwAdapter adapter;

    RevealClickListener(final BasePwAdapter adapter, String url, String username, String origin, String password, int position) {
        this.adapter = adapter;
        this.url = url;
        this.username = username;
        this.origin = origin;
        this.password = password;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        String domain = UrlUtils.getHostWithPort(url);
        VerifyDialog detailDialog = new VerifyDialog(adapter.mContext, domain, username);
        detailDialog.setCallback(new RevealCallback(this)).show();
    }
}
