/*
 * Offers a static hook for loaded preset data; its body does nothing.
 */
package unnamed;

public final class PresetCallbacks {

    public static void onPresetLoaded(PresetData.Loaded loaded) {
    }

}
