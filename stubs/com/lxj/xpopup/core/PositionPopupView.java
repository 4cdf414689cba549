/* Stand-in for the XPopup library (com.lxj.xpopup) used by this app: a popup placed freely; here centred. */
package com.lxj.xpopup.core;

import android.content.Context;

public class PositionPopupView extends BasePopupView {

    public PositionPopupView(Context context) {
        super(context);
    }
}
