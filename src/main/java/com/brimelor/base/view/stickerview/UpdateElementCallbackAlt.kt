/*
 * Behaves like UpdateElementCallback: accept passes the captured sticker element to the
 * container's updateElement and ignores a null container.
 */
package com.brimelor.base.view.stickerview

import unnamed.StickerElement

class UpdateElementCallbackAlt(private val element: StickerElement) : ElementContainerView.ElementCallback<ElementContainerView.ContainerElement> {
    override fun accept(`object`: ElementContainerView.ContainerElement?) {
        `object`?.updateElement(element)
    }
}
