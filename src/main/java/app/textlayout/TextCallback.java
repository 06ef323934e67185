/*
 * Callback that receives a piece of text together with an integer type.
 */
package app.textlayout;

public interface TextCallback {
    void  onText(CharSequence text,int type);

}
