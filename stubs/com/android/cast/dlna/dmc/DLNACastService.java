// Stand-in for the android-dlna casting library's DLNACastService (com.android.cast.dlna.dmc, not served): the bound
// UPnP service of the cast controller. No network: its registry holds only the devices it is given.
package com.android.cast.dlna.dmc;

import org.fourthline.cling.android.AndroidUpnpServiceImpl;

public class DLNACastService extends AndroidUpnpServiceImpl {
}
