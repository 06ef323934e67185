/*
 * Holds one channel's name, logo and list of stream URLs.
 */
package com.norvanex.moduleplayer.events;

import java.util.ArrayList;
import java.util.List;

public class IptvChannel {
	public String name;
	public String logo;
	public List<String> urls = new ArrayList<>();
}
