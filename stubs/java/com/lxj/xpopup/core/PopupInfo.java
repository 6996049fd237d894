// Stand-in for XPopup (com.lxj:xpopup, not on Maven Central): the options XPopup.Builder gives one popup.
package com.lxj.xpopup.core;

import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupType;

public class PopupInfo {
    public PopupType popupType = null;
    public Boolean isDismissOnBackPressed = true;
    public Boolean isDismissOnTouchOutside = true;
    public Boolean hasShadowBg = true;
    public PopupAnimation popupAnimation = null;
    public boolean isDestroyOnDismiss = false;
    public boolean enableDrag = true;
    public int maxWidth;
    public int maxHeight;
}
