/*
 * Factory object that builds a new AgeListAdapter on every invoke, so callers never share one
 * adapter instance.
 */
package com.dalritro.pipi.wallpaper.functions.age_change

object AgeListAdapterProvider : Function0<AgeListAdapter> {

    override fun invoke(): AgeListAdapter {
        return AgeListAdapter()
    }
}
