/*
 * Declares an activity with no members of its own; all behavior comes from BaseActivity.
 */
package com.norvanex.moduleuser.ui.activitys;

import com.norvanex.modulefunc.activitys.BaseActivity;

public class SettleActivity extends BaseActivity {
}
