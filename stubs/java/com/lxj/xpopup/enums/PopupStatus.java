// Stand-in for XPopup (com.lxj:xpopup, not on Maven Central): where a popup is between show() and dismiss().
package com.lxj.xpopup.enums;

public enum PopupStatus {
    Showing, Show, Dismissing, Dismiss
}
