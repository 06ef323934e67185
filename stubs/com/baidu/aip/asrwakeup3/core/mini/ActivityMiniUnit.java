// Stand-in for Baidu speech SDK's sample screen (com.baidu.aip.asrwakeup3.core.mini, not served): plain stand-in, a
// screen with a log text box; no recognizer.
package com.baidu.aip.asrwakeup3.core.mini;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class ActivityMiniUnit extends Activity {
    public TextView txtLog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        txtLog = new TextView(this);
        setContentView(txtLog);
    }
}
