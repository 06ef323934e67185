/*
 * Receives the value a web view script evaluation returns, cast to a String.
 */
package com.example.modulewebExposed.views;

import android.webkit.ValueCallback;

public final class JsResultCallback implements ValueCallback {
        @Override
        public void onReceiveValue(Object value) {
            String js = (String) value;
        }
    }
