// Stand-in for XPopup (com.lxj:xpopup, not on Maven Central): the show/dismiss animation names of a popup.
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    NoAnimation,
    ScrollAlphaFromBottom
}
