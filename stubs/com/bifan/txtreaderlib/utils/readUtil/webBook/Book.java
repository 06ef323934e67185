/*
 * Stand-in for the txt reader library (com.bifan.txtreaderlib, not served; the app names its types under the packages
 * reader, model, tts, bridge): the book a rule is analysed for; it keeps the book's address.
 */
package com.bifan.txtreaderlib.utils.readUtil.webBook;

public class Book {
    private String bookUrl;

    public void setBookUrl(String bookUrl) {
        this.bookUrl = bookUrl;
    }

    public String getBookUrl() {
        return bookUrl;
    }
}
