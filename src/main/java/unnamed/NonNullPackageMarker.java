/*
 * Applies ExoPlayer's NonNullApi annotation to this type, which declares no members.
 */
package unnamed;

import com.google.android.exoplayer2.util.NonNullApi;

@NonNullApi
public interface NonNullPackageMarker {
}
