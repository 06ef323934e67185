/*
 * Plain holder for a public name and URL pair, each of which can also be set through its setter.
 */
package com.norvanex.modulebase.events;

public class XiutanFromVipcode {
    public String Name;
    public String Url;
    public void setName(String name)
    {
        Name=name;
    }
    public void setUrl(String url)
    {
        Url=url;
    }
}
