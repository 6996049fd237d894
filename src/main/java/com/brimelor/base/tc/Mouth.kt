/*
 * Wraps a single AttributeItem, MouthOpen, as the mouth's only attribute.
 */
package com.brimelor.base.tc

import androidx.annotation.Keep

@Keep
data class Mouth(val MouthOpen: AttributeItem)
