/*
 * Returns the constant -1 every time it is invoked, with no configuration lookup.
 */
package com.brimelor.base.helper

object BannerAdFixedPos : () -> Int {

    override fun invoke(): Int {
        return -1
    }
}
