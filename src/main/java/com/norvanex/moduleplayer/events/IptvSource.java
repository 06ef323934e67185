/*
 * Describes one channel-list source by id, name and link.
 */
package com.norvanex.moduleplayer.events;

public class IptvSource {
	public String id;
	public String name;
	public String url;

	public IptvSource() {}
	public IptvSource(String name, String url) {
		// The id is the creation time in ms, so two sources created in the same millisecond get
		// equal ids.
		this.id = String.valueOf(System.currentTimeMillis());
		this.name = name;
		this.url = url;
	}
}
