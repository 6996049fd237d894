/*
 * Image transformation that applies the GPUImage toon filter, with a threshold and a number of
 * quantization levels set on the filter once in the constructor. equals, hashCode and
 * updateDiskCacheKey are all derived from those two values. Two instances with the same settings
 * therefore compare equal and feed identical bytes to the cache key digest.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

import jp.co.cyberagent.android.gpuimage.GPUImageToonFilter;

public class ToonFilterTransformation extends BaseTransformation  {

    private static final int VERSION = 1;
    private static final String ID = "jp.wasabeef.glide.transformations.gpu.ToonFilterTransformation." + VERSION;

    private float threshold;
    private float quantizationLevels;

    /**
     * Creates an instance with default threshold = 0.2 and quantizationLevels = 10.0.
     */
    public ToonFilterTransformation() {
        this(0.2f, 10f);
    }

    /**
     * Creates an instance with the specified threshold and quantizationLevels.
     */
    public ToonFilterTransformation(float threshold, float quantizationLevels) {
        super(new GPUImageToonFilter());
        this.threshold = threshold;
        this.quantizationLevels = quantizationLevels;
        // The cast relies on getFilter returning the GPUImageToonFilter that was just handed to
        // super.
        GPUImageToonFilter filter = (GPUImageToonFilter) getFilter();
        filter.setThreshold(threshold);
        filter.setQuantizationLevels(quantizationLevels);
    }

    @NonNull
    @Override
    public String toString() {
        return "ToonFilterTransformation(" +
                "threshold=" + threshold +
                ",quantizationLevels=" + quantizationLevels +
                ")";
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ToonFilterTransformation
                && (((ToonFilterTransformation) o).threshold) == threshold
                && (((ToonFilterTransformation) o).quantizationLevels) == quantizationLevels;
    }

    @Override
    public int hashCode() {
        // Both settings are scaled before truncation: the defaults 0.2 and 10 add 200 and 100,
        // giving 1209810627.
        return 1209810327 + (int) (threshold * 1000) + (int) (quantizationLevels * 10);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The digest input joins the ID, which ends in the version, with both values as text, e.g.
        // ID followed by "0.2" and "10.0" for the defaults.
        messageDigest.update((ID + threshold + quantizationLevels).getBytes(Key.CHARSET));
    }
}
