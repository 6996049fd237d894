/*
 * Message with a required category code and an optional model code, null by default.
 */
package com.brimelor.base.message

import androidx.annotation.Keep

@Keep
data class SelectHomeListCategoryMessage(
    val modelCode: String? = null,
    val categoryCode: String
)
