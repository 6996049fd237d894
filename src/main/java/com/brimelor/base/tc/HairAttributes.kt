/*
 * Groups three AttributeItem values, Length, Bang and Color, describing hair.
 */
package com.brimelor.base.tc

import androidx.annotation.Keep

@Keep
data class HairAttributes(
    val Length: AttributeItem,
    val Bang: AttributeItem,
    val Color: AttributeItem
)
