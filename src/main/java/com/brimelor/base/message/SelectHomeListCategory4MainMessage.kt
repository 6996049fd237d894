/*
 * Message carrying a single category code as a mutable property.
 */
package com.brimelor.base.message

import androidx.annotation.Keep

@Keep
data class SelectHomeListCategory4MainMessage(
    var categoryCode: String,
)
