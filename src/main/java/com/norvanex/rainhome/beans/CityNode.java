/*
 * Tree node for a city picker: each node holds a label, a value and its child nodes, and prints as
 * its label.
 */
package com.norvanex.rainhome.beans;

import java.util.List;

public class CityNode {
    private List<CityNode> children;
    private String label;
    private String value;


    public final List<CityNode> getChildren() {
        return this.children;
    }

    public final String getLabel() {
        return this.label;
    }

    @Override
    public final String toString() {
        return this.label;
    }


}
