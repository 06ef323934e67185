package com.norvanex.modulebase.beans;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/** Remote browser settings, parsed by Gson from the settle JSON. */
public class SettleBean {
    private String fc;
    /** Comma-separated hosts, as the settle JSON gives them. */
    private String fhbcz = "";
    private String originua;
    private String originDownload;
    private HashSet<String> originuaSets = new HashSet<>();
    private List<List<String>> replacejs;
    private boolean chromeUa;
    private boolean juststartChromeua;
    private boolean resumePlugTwice;
    private boolean runtime;
    private boolean usexiaomi;
    private boolean usexiaomi2;
    private boolean canEditCros;
    private boolean dyappdirect;
    private ArrayList<String> whitevideo = new ArrayList<>();
    private ArrayList<String> jswhite = new ArrayList<>();
    private ArrayList<String> noplugpage = new ArrayList<>();

    public String getFc() {
        return fc;
    }

    public String getFhbcz() {
        if (fhbcz == null) {
            fhbcz = "";
        }
        return fhbcz;
    }

    public String getOriginua() {
        return originua;
    }

    public HashSet<String> getOriginuaSets() {
        if (originuaSets == null) {
            originuaSets = new HashSet<>();
        }
        return originuaSets;
    }

    public List<List<String>> getReplacejs() {
        return replacejs;
    }

    public boolean isChromeUa() {
        return chromeUa;
    }

    public boolean isJuststartChromeua() {
        return juststartChromeua;
    }

    /** The Chrome UA rule as asked for one host: the flag holds for every host. */
    public boolean isChromeUa(String host) {
        return chromeUa;
    }

    public boolean isJuststartChromeua(String host) {
        return juststartChromeua;
    }

    /** Whether the page address holds one of the originDownload parts (a comma-separated list of host pieces). */
    public boolean isOriginDownload(String url) {
        if (url == null || originDownload == null) {
            return false;
        }
        for (String part : originDownload.split(",")) {
            if (!part.isEmpty() && url.contains(part)) {
                return true;
            }
        }
        return false;
    }

    public boolean isResumePlugTwice() {
        return resumePlugTwice;
    }

    public boolean isRuntime() {
        return runtime;
    }

    public boolean isDyappdirect() {
        return dyappdirect;
    }

    public boolean isUsexiaomi() {
        return usexiaomi;
    }

    public boolean isUsexiaomi2() {
        return usexiaomi2;
    }

    public boolean isCanEditCros() {
        return canEditCros;
    }

    public ArrayList<String> getWhitevideo() {
        if (whitevideo == null) {
            whitevideo = new ArrayList<>();
        }
        return whitevideo;
    }

    public ArrayList<String> getJswhite() {
        if (jswhite == null) {
            jswhite = new ArrayList<>();
        }
        return jswhite;
    }

    public ArrayList<String> getNoplugpage() {
        if (noplugpage == null) {
            noplugpage = new ArrayList<>();
        }
        return noplugpage;
    }
}
