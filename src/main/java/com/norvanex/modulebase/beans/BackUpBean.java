package com.norvanex.modulebase.beans;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The password backup: the never-save list and the saved login lists by key.
 */
public class BackUpBean {
    public ArrayList<String> mBlockList = new ArrayList<>();
    public HashMap<String, String> mPwList = new HashMap<>();
}
