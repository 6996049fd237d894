/*
 * Holds a mutable index, an optional Fragment, a count and a title, each with a default.
 */
package unnamed

import androidx.fragment.app.Fragment

class FragmentState {
    var index = 0
    var fragment: Fragment? = null
    var count = 0
    var title: String = ""
}
