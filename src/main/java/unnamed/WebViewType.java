/*
 * Enum of web view kinds. Each kind carries an int state that matches its declaration order from 0
 * to 6 and is read through getState.
 */
package unnamed;

public enum WebViewType {
    UCWEBVIEW(0),
    X5WEBVIEW(1),
    SYSWEBVIEW(2),
    HOMEVIEW(3),
    YJSEARCHVIEW(4),
    GECKOVIEW(5),
    CHROMEVIEW(6);
    
    private int mState;

    WebViewType(int i) {
        this.mState = i;
    }

    public int getState() {
        return this.mState;
    }
}
