/*
 * Carries one request's description as strings (key, method, URL, body data, header and a number),
 * set once by the constructor and read back through getters, with no setters.
 */
package com.example.modulewebExposed.beans;

public class XmlHttpBean {
    String method;

    String number;

    /**
     * The argument order differs from the field order: key is stored in yujiankey and header in
     * headerd.
     */
    public XmlHttpBean(String key, String method, String url, String data, String header, String number) {
        this.yujiankey = key;
        this.method = method;
        this.url = url;
        this.data = data;
        this.headerd = header;
        this.number = number;
    }

    String yujiankey;
    String data;
    String headerd;

    public final String getMethod() {
        return this.method;
    }

    String url;

    public final String getYujiankey() {
        return this.yujiankey;
    }

    public final String getNumber() {
        return this.number;
    }

    public final String getData() {
        return this.data;
    }

    public final String getHeaderd() {
        return this.headerd;
    }

    public final String getUrl() {
        return this.url;
    }
}
