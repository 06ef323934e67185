/*
 * Carries one message as a Type tag plus an optional payload of up to two strings and a string
 * map. Each constructor sets the tag and then zero, one or two strings, leaving the rest null.
 * Only getters are exposed, so the payload stays as built, except where same-package code assigns
 * the package-private fields directly.
 */
package com.norvanex.modulebase.events;

import java.util.HashMap;

public class HomeActivityEvent {

    Type tp;
    String msg;
    String msg2;
    /**
     * No constructor assigns this map, so getMps returns null unless code in the same package sets
     * the field.
     */
    HashMap<String, String> mps;

    public HashMap<String, String> getMps() {
        return mps;
    }

    public String getMsg() {
        return msg;
    }

    public String getMsg2() {
        return msg2;
    }

    public Type getType() {
        return tp;
    }

    /**
     * In this tag-only form, msg, msg2 and mps all stay null.
     */
    public HomeActivityEvent(Type type) {
        tp = type;
    }

    public HomeActivityEvent(Type type, String msg, String msg2) {
        tp = type;
        this.msg = msg;
        this.msg2 = msg2;
    }

    /**
     * msg2 stays null here, so a receiver must not assume a second string is present.
     */
    public HomeActivityEvent(Type type, String msg) {
        tp = type;
        this.msg = msg;
    }

    /**
     * Events are told apart by this tag alone, and the constants carry no data. name() and
     * valueOf() depend on the exact spelling, so renaming a constant breaks any lookup by string.
     */
    public enum Type {
        ADDTAB,
        DELETETAB,
        CLEARTAB,
        OPENSCRIBE,
        OPENSCRIBEBYVBOOTOM,
        TOURL,
        TOURLADDTAB,
        CHECKVALIDITY,
        SAFEICON,
        CHANGEUA,
        QRCODE,
        QRCODE_LONG,
        QRCODERESULT,
        LOGIN,
        EDITUIDIALOG,
        MUSICBOX,
        SHOWSNIFFVIDEO,
        ADINIT,
        TOURLDECTIP, ADDLOG,
        onBackKeyDown,
        POSTER,
        WEBVIEW,
        YULAN,
        YULANSEARCHMENU,
        UPDATEAD,
        SELECTPAGE,
        DIRECTLOGIN,
        OPENINBACK,
        CLEARCACHE,
        CLEARCACHE2,
        PADMODE, PADHEADICON, UPDATECOLLECT,
        GETADBLOCKMSG,
        SNICKER,
        CHECKINPUTOK,
        DOFULLSCREEN, NEWINTENT,
        DOINCOGIN,
        ALWAYLIGHT,
        RELOADHOME,
        RELOADRAINSHOME,
        RELOAOTTOM,
        CHANGECORE,
        ResideUtil,
        ADDON, POSTMESSAGE, POSTNATIVEMSG,
        PORTCONNECT, TABSENMSG, SENDRESPONSE, ADDCRXON, BACKDOJS, CONTEXTMENU,//js桥
        CHANGERESIDEMENU, REMOVECRX, OPENCRX, JSBALL, JSRUN,
        SETTLENEWPAGE, YOUHOUHTTP, PLAYERHEADER, SHOWBOTTOM,
        FRESHFOX, SWITCHBOTTOMLEFT, YINSISETTLE, TOURLWITHHEAD,
        TONEWURLWITHHEAD, SHOWPLUG, RESETSCALE, PROGRESS, DIFINEDFUC, ADDTOHOME, REMOVEPLUG, FROZZEN,
        FINISH, FLOATVIEW, POWERRASKURL, SHOWGPTHELPER, setPic, SHOWFIREFOXSETTLE, SHOWFIREFOXLOGIN, DELETEBOOKMARKBYPATH,
        UPDATEFONTSIZE, rebuildNoHistoryList, syncTabToChrome, loadBackGroundJS, openVp9, INITBOOKMARKCHROME, UPDATETOPBAR2,
        RELOADHOMEBITMAP,
        FINDTAB,
        switchUserAgent,
        sniffer, GOAI,
        RAINHOME_PC_WEBVIEW_SHOW, RAINHOME_PC_WEBVIEW_HIDE, ARIADOWNLOAD,
        WEB_TRANSLATE_STATE, OPEN_WEB_TRANSLATE, GODESKTOPBOOKMARK
    }
}
