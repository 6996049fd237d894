/*
 * Declares the getters through which a picture-selection flow gets its collaborators, one per
 * role; implementations decide each instance and how long it lives.
 */
package unnamed;

import com.luck.picture.lib.entity.LocalMedia;

public interface PictureComponents {

    PictureImageEngine getImageEngine();

    SandboxFileHandler getSandboxFileEngine();

    OnResultListener<LocalMedia> getMediaList();

    MediaCompressor getFolderList();

    PictureResultCallback getResultCallback();

    DataSourceProvider getStyle();

    PlayerPresenter getCropOptions();

    PictureFileProvider getFileProvider();

    ResultDispatcher getCompressOptions();

    MediaLoader getCameraOptions();

}
