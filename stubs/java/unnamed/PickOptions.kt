// Stand-in for the PictureSelector fork's pick options (not served).
package unnamed

class PickOptions {
    var extraConfig: PickExtraConfig? = null
        private set

    fun setExtraConfig(config: PickExtraConfig) {
        extraConfig = config
    }
}
