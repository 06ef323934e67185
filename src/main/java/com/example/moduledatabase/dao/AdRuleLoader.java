package com.example.moduledatabase.dao;

import android.content.Context;

import unnamed.DatabaseHelper;

/**
 * The ad filter's rule table (adblockv2) as the rule subscriptions fill it (RuleManager.saveRules).
 */
public final class AdRuleLoader extends DatabaseHelper {

    public AdRuleLoader(Context context) {
        super(context);
    }

    /** The source (column EXTRA) that the subscriptions' rules are kept under. */
    public String getRuleSource() {
        return "dingyue";
    }
}
