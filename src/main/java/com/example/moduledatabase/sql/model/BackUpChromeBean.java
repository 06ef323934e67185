/*
 * Bundles a list of AutoFillBean logins with a list of strings; both start null.
 */
package com.example.moduledatabase.sql.model;

import java.util.ArrayList;

public class BackUpChromeBean {
    public ArrayList<AutoFillBean> mPwList ;
    public ArrayList<String> mBlockList ;
}
