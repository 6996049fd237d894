/*
 * Supplies a PictureSelectorPreviewFragment to whatever code holds this provider.
 */
package unnamed;

import com.luck.picture.lib.PictureSelectorPreviewFragment;

public interface PreviewFragmentProvider {

    PictureSelectorPreviewFragment getPreviewFragment();
}
