/*
 * Returns the constant -1 every time it is invoked, ignoring UserSession configuration.
 */
package com.brimelor.base.helper

object BannerAdN21Pos : () -> Int {

    override fun invoke(): Int {

        return -1
    }
}
