/*
 * Callback interface that receives the new index each time it changes.
 */
package unnamed

interface IndexListener {
    fun onIndexChanged(index: Int)
}
