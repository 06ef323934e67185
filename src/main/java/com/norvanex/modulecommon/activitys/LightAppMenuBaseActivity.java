package com.norvanex.modulecommon.activitys;

/**
 * Subclasses implement handleMenuAction() for their menu actions.
 */
public abstract class LightAppMenuBaseActivity extends LightAppBaseActivity {

    /**
     * Gets the menu action code. LightApp handles 0 to 4 and ignores other values.
     */
    public abstract void handleMenuAction(int action);
}
