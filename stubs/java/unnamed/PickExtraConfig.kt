// Stand-in for the PictureSelector fork's extra pick option (not served): a switch the fork's selector reads.
package unnamed

class PickExtraConfig {
    var enabled = false
        private set

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }
}
