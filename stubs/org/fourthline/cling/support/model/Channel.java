// Stand-in for Cling UPnP support (org.fourthline.cling.support, not served): an audio channel of a renderer.
package org.fourthline.cling.support.model;

public enum Channel {
    Master, LF, RF
}
