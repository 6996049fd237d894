/*
 * Declares a routable provider that supplies a list of fragment tab states.
 */
package com.dalritro.pipi.route.service

import com.alibaba.android.arouter.facade.template.IProvider
import unnamed.FragmentState

interface INatureTabHelper : IProvider {

    fun getTabs(): ArrayList<FragmentState>
}
