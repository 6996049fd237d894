// Stand-in for XPopup (com.lxj:xpopup, not on Maven Central): the kinds of popup, in the library's order.
package com.lxj.xpopup.enums;

public enum PopupType {
    Center, Bottom, AttachView, ImageViewer, Position
}
