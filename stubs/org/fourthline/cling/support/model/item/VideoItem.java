// Stand-in for Cling UPnP support (org.fourthline.cling.support, not served): a video content item.
package org.fourthline.cling.support.model.item;

import org.fourthline.cling.support.model.DIDLObject;
import org.fourthline.cling.support.model.Res;

public class VideoItem extends DIDLObject {
    public static final Class CLASS = new Class("object.item.videoItem");

    public VideoItem(String id, String parentID, String title, String creator, Res... resources) {
        super(id, parentID, title, creator, CLASS, resources);
    }
}
