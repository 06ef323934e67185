/*
 * Member-less MutiFunTextview.Callback2 that SmallBottom installs on its return-home label.
 */
package com.norvanex.modulecolorful.MainCtrolView.BottomView;

import com.norvanex.modulecolorful.MainCtrolView.ball.MutiFunTextview;

public final class SmallBottomTextCallback implements MutiFunTextview.Callback2 {
}
