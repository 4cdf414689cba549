/* Stand-in for the XPopup library (com.lxj.xpopup) used by this app: the side a popup opens on. */
package com.lxj.xpopup.enums;

public enum PopupPosition {
    Right, Bottom
}
