/*
 * Contract for compressing a list of selected LocalMedia items and handing the resulting list to a
 * ResultCallback.
 */
package unnamed;

import android.content.Context;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;

/**
 * 压缩输出文件,可自定义压缩文件
 *
 */
@Deprecated
public interface MediaCompressor {

    void compressMedia(Context context, ArrayList<LocalMedia> result, ResultCallback<ArrayList<LocalMedia>> callback);
}
