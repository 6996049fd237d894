/*
 * Tells a container element it is given that matting of the held image has finished, through
 * onMattingComplete.
 */
package com.brimelor.base.view.stickerview

import unnamed.MattingImage

class ImageMattingElementCallback3(private val image: MattingImage) : ElementContainerView.ElementCallback<ElementContainerView.ContainerElement> {
    override fun accept(element: ElementContainerView.ContainerElement?) {
        // Any other element, including null, is ignored.
        if (element is ImageMattingView.MattingCallback) {
            element.onMattingComplete(image)
        }
    }
}
