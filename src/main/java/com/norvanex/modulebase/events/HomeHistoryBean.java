/*
 * A home-screen history entry whose name and url setters cut overlong input; id starts at -1 and
 * type starts at "normal".
 */
package com.norvanex.modulebase.events;

public class HomeHistoryBean {
	public int id = -1;
	public String name, url, showName, showUrl;
	String type = "normal";

	public final String getType() {
		return this.type;
	}

	/**
	 * Strings longer than 2083 characters are cut to their first 2082, so a 3000-character name
	 * keeps 2082. A null argument throws inside the try, is swallowed, and null is stored.
	 */
	public final void setName(String string) {
		try {
			if (string.length() > 2083) {
				string = string.substring(0, 2082);
			}
		} catch (Exception e) {

		}

		this.name = string;
	}

	public final String getName() {
		return this.name;
	}

	public final String getUrl() {
		return this.url;
	}

	public final void setShowName(String string) {
		this.showName = string;
	}

	public final void setShowUrl(String string) {
		this.showUrl = string;
	}

	/** The highlighted url when one is set, else the url. */
	public final String getDisplayUrl() {
		return android.text.TextUtils.isEmpty(this.showUrl) ? this.url : this.showUrl;
	}

	public final void setType(String string) {
		this.type = string;
	}

	/**
	 * Same cutting and null handling as setName.
	 */
	public final void setUrl(String string) {
		try {
			if (string.length() > 2083) {
				string = string.substring(0, 2082);
			}
		} catch (Exception e) {

        }
		this.url = string;
    }

}
