// Stand-in for Cling UPnP support (org.fourthline.cling.support, not served): a service implementation that reports its state through a LastChange.
package org.fourthline.cling.support.lastchange;

import org.fourthline.cling.model.types.UnsignedIntegerFourBytes;

public interface LastChangeDelegator {
    LastChange getLastChange();

    void appendCurrentState(LastChange lc, UnsignedIntegerFourBytes instanceId);

    UnsignedIntegerFourBytes[] getCurrentInstanceIds();
}
