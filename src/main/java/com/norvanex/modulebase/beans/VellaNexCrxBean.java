/*
 * Holds one browser extension as read from its manifest JSON, plus data the app fills in later.
 * The snake_case fields mirror manifest keys so a name-based JSON mapper such as Gson can fill
 * them directly. port, path, the webPage*String fields, plupJsContent, localStatus and the badge
 * fields are set afterwards through setters. Nested static beans hold the background,
 * browser_action, content_scripts, commands, options_ui and storage objects. getBaseUrl joins port
 * and path into a loopback address, so both must be set before it is called. Every nested type
 * implements Serializable, so the whole object graph can pass through Java serialization.
 */
package com.norvanex.modulebase.beans;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;


public class VellaNexCrxBean implements Serializable {

    private String name;
    private String ID;
    private String minimum_chrome_version;
    private String description;
    private String short_name;
    private List<String> web_accessible_resources;
    private OptionsUiBean options_ui;
    private CommandsBean commands;
    private String version;
    /**
     * Primitive, so it reads 0 rather than null when the key is missing or before it is set.
     */
    private int manifest_version;
    private String content_security_policy;
    private String update_url;
    private String author;
    private String incognito;
    private String homepage_url;
    private String content;
    private String default_locale;
    private StorageBean storage;

    private BackgroundBean background;
    private BrowserActionBean browser_action;
    private List<ContentScriptsBean> content_scripts;
    /**
     * Held as a single String; getIcons and getHttpIcons both return it unchanged.
     */
    private String icons;
    private List<String> permissions;

    //结束于
    String webPageEndString;
    String webPageIdleString;
    String webPagePreString;
    /**
     * Starts as an empty list so getPlupJsContent never returns null unless setPlupJsContent is
     * given null; the setter swaps the reference rather than copying into this list.
     */
    List<String> plupJsContent = new ArrayList<>();
    /**
     * Port used by getBaseUrl; it stays 0 until setPort is called, which would put ":0" after the
     * loopback host.
     */
    int port;
    /**
     * Segment placed between the port and the trailing "/" in getBaseUrl; a null here is handed to
     * the joining helper unchanged.
     */
    private String path;
    private String backGroundMothed;
    private String locales_string;
    private String manifest_string;
    /**
     * Primitive int defaulting to 0; its meaning is set by whoever calls setLocalStatus.
     */
    int localStatus;
    String badgeText,badgeBackgroundColor;

    public String getBackGroundMothed() {
        return backGroundMothed;
    }
    public void setBackGroundMothed(String backGroundMothed) {
        this.backGroundMothed = backGroundMothed;
    }

    public BackgroundBean getBackground() {
        return background;
    }
    public String getBadgeBackgroundColor() {
        return badgeBackgroundColor;
    }
    public String getBadgeText() {
        return badgeText;
    }
    public String getBaseUrl(String path) {

        return TextUtils.isEmpty(path)?"http://127.0.0.1:" + this.port + this.path + "/"
                :"http://127.0.0.1:" + this.port + this.path + "/" + path;
    }

    public BrowserActionBean getBrowser_action() {
        return browser_action;
    }

    public List<ContentScriptsBean> getContent_scripts() {
        return content_scripts;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Returns the same icons field as getIcons, with no prefix or URL building added.
     */
    public String getHttpIcons() {
        return icons;
    }

    public String getID() {
        return ID;
    }

    public String getIcons() {
        return icons;
    }

    public int getLocalStatus() {
        return localStatus;
    }

    public String getLocales_string() {
        return locales_string;
    }

    public String getManifest_string() {
        return manifest_string;
    }

    public int getManifest_version() {
        return manifest_version;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public List<String> getPermissions() {
        return permissions;
    }
    public List<String> getPlupJsContent() {
        return plupJsContent;
    }

    public int getPort() {
        return port;
    }

    public String getVersion() {
        return version;
    }

    public String getWebPageEndString() {
        return webPageEndString;
    }

    public String getWebPageIdleString() {
        return webPageIdleString;
    }

    public String getWebPagePreString() {
        return webPagePreString;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setBackground(BackgroundBean background) {
        this.background = background;
    }

    public void setBadgeBackgroundColor(String badgeBackgroundColor) {
        this.badgeBackgroundColor = badgeBackgroundColor;
    }

    public void setBadgeText(String badgeText) {
        this.badgeText = badgeText;
    }

    public void setBrowser_action(BrowserActionBean browser_action) {
        this.browser_action = browser_action;
    }

    public void setCommands(CommandsBean commands) {
        this.commands = commands;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContent_scripts(List<ContentScriptsBean> content_scripts) {
        this.content_scripts = content_scripts;
    }

    public void setContent_security_policy(String content_security_policy) {
        this.content_security_policy = content_security_policy;
    }

    public void setDefault_locale(String default_locale) {
        this.default_locale = default_locale;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHomepage_url(String homepage_url) {
        this.homepage_url = homepage_url;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setIcons(String icons) {
        this.icons = icons;
    }

    public void setIncognito(String incognito) {
        this.incognito = incognito;
    }

    public void setLocalStatus(int localStatus) {
        this.localStatus = localStatus;
    }

    /**
     * Writes locales_string, which is read back through getLocales_string; the setter and getter
     * names are spelled differently.
     */
    public void setLocaleString(String locales_string) {
        this.locales_string = locales_string;
    }

    /**
     * Writes manifest_string, which is read back through getManifest_string.
     */
    public void setManifestString(String manifest_string) {
        this.manifest_string = manifest_string;
    }

    public void setManifest_version(int manifest_version) {
        this.manifest_version = manifest_version;
    }

    public void setMinimum_chrome_version(String minimum_chrome_version) {
        this.minimum_chrome_version = minimum_chrome_version;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOptions_ui(OptionsUiBean options_ui) {
        this.options_ui = options_ui;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPermissions(List<String> permissions) {
        this.permissions = permissions;
    }

    /**
     * Replaces the list reference, so passing null makes getPlupJsContent return null.
     */
    public void setPlupJsContent(List<String> plupJsContent) {
        this.plupJsContent = plupJsContent;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setShort_name(String short_name) {
        this.short_name = short_name;
    }

    public void setStorage(StorageBean storage) {
        this.storage = storage;
    }

    public void setUpdate_url(String update_url) {
        this.update_url = update_url;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setWebPageEndString(String webPageEndString) {
        this.webPageEndString = webPageEndString;
    }

    public void setWebPageIdleString(String webPageIdleString) {
        this.webPageIdleString = webPageIdleString;
    }

    public void setWebPagePreString(String webPagePreString) {
        this.webPagePreString = webPagePreString;
    }

    public void setWeb_accessible_resources(List<String> web_accessible_resources) {
        this.web_accessible_resources = web_accessible_resources;
    }

    /**
     * Manifest background object; either page or scripts may be absent from the JSON, which leaves
     * that field null.
     */
    public static class BackgroundBean implements Serializable {
        /**
         * page : background.html
         * scripts : []
         */

        private String page;
        private List<String> scripts;

        public String getPage() {
            return page;
        }

        public List<String> getScripts() {
            return scripts;
        }

        public void setPage(String page) {
            this.page = page;
        }

        public void setScripts(List<String> scripts) {
            this.scripts = scripts;
        }
    }

    /**
     * browser_action object; each field stays null when its key is missing from the JSON.
     */
    public static class BrowserActionBean implements Serializable {
        /**
         * default_icon : tabcounter.png
         * default_title : Tab Counter
         * default_popup : popup.html
         */

        private String default_icon;
        private String default_title;
        private String default_popup;

        public String getDefault_icon() {
            return default_icon;
        }

        public String getDefault_popup() {
            return default_popup;
        }

        public String getDefault_title() {
            return default_title;
        }

        public void setDefault_icon(String default_icon) {
            this.default_icon = default_icon;
        }

        public void setDefault_popup(String default_popup) {
            this.default_popup = default_popup;
        }

        public void setDefault_title(String default_title) {
            this.default_title = default_title;
        }
    }

    /**
     * One entry of the content_scripts array; match_about_blank and all_frames are primitives, so
     * a missing key reads as false.
     */
    public static class ContentScriptsBean implements Serializable {
        /**
         * matches : ["<all_urls>"]
         * js : ["js/contentScript.js"]
         * css : ["css/contentScript.css"]
         * run_at : document_start
         */

        private boolean match_about_blank;
        private boolean all_frames;
        private List<String> matches;
        private List<String> js;
        private List<String> css;
        /**
         * Defaults to "document_idle". Because the bean is built through its no-arg constructor,
         * as Gson does for a class that has one, an entry without run_at keeps this value; an
         * explicit setRun_at(null) replaces it.
         */
        private String run_at = "document_idle";

        public List<String> getCss() {
            return css;
        }

        public List<String> getJs() {
            return js;
        }

        public String getRun_at() {
            return run_at;
        }

        public void setAll_frames(boolean all_frames) {
            this.all_frames = all_frames;
        }

        public void setCss(List<String> css) {
            this.css = css;
        }

        public void setJs(List<String> js) {
            this.js = js;
        }

        public void setMatch_about_blank(boolean match_about_blank) {
            this.match_about_blank = match_about_blank;
        }

        public void setMatches(List<String> matches) {
            this.matches = matches;
        }

        public void setRun_at(String run_at) {
            this.run_at = run_at;
        }
    }


    public static class CommandsBean implements Serializable {
        /**
         * launch-element-picker : {"description":"Start element picker"}
         * launch-element-zapper : {"description":"Start element zapper"}
         * launch-logger : {"description":"Open the logger"}
         * open-dashboard : {"description":"Open the dashboard"}
         * relax-blocking-mode : {"description":"Relax blocking mode on current site"}
         */

        @SerializedName("launch-element-picker")
        private LaunchElementPickerBean launchElementPicker;
        @SerializedName("launch-element-zapper")
        private LaunchElementZapperBean launchElementZapper;
        @SerializedName("launch-logger")
        private LaunchLoggerBean launchLogger;
        @SerializedName("open-dashboard")
        private OpenDashboardBean openDashboard;
        @SerializedName("relax-blocking-mode")
        private RelaxBlockingModeBean relaxBlockingMode;



        /**
         * This bean and the four below share one shape: a single description string read from that
         * command's JSON object.
         */
        public static class RelaxBlockingModeBean implements Serializable {
            /**
             * description : Relax blocking mode on current site
             */

            private String description;
        }

        public static class OpenDashboardBean implements Serializable {
            /**
             * description : Open the dashboard
             */

            private String description;
        }

        public static class LaunchLoggerBean implements Serializable {
            /**
             * description : Open the logger
             */

            private String description;
        }

        public static class LaunchElementZapperBean implements Serializable {
            /**
             * description : Start element zapper
             */

            private String description;
        }

        public static class LaunchElementPickerBean implements Serializable {
            /**
             * description : Start element picker
             */

            private String description;
        }
    }

    /**
     * options_ui object; open_in_tab is primitive, so a missing key yields false.
     */
    public static class OptionsUiBean implements Serializable {
        /**
         * page : options.html
         * open_in_tab : true
         */

        private String page;
        private boolean open_in_tab;
    }


    /**
     * storage object; only managed_schema is mapped, and any other key under storage is skipped
     * during parsing.
     */
    public static class StorageBean implements Serializable {
        /**
         * managed_schema : managed_schema.json
         */

        private String managed_schema;


    }
}
