// Stand-in for com.taobao.applink.exception.TBAppLinkException of the Taobao AppLink SDK (not served).
package com.taobao.applink.exception;

public class TBAppLinkException extends Exception {
    public TBAppLinkException(String message) {
        super(message);
    }
}
