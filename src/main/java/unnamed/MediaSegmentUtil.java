/*
 * Static helpers read track formats and seek tables from media segments. They download index and
 * initialization byte ranges through ChunkLoader into a ChunkExtractor. createExtractor chooses
 * the container parser, while extractWithOffset and downloadSegment turn SeekPoints into DataSpecs
 * through buildDataSpec. Each loader releases its extractor in a finally block and only afterwards
 * reads the results from it.
 */
package unnamed;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.mkv.MatroskaExtractor;
import com.google.android.exoplayer2.extractor.mp4.FragmentedMp4Extractor;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;
import java.util.List;

public final class MediaSegmentUtil {

    private MediaSegmentUtil() {
    }

    private static ChunkExtractor createExtractor(int trackType, Format format) {
        String mimeType = format.mimeType;
        boolean isWebm = false;
        // A MIME type starting with video/webm or audio/webm selects MatroskaExtractor; a null or
        // any other type falls back to FragmentedMp4Extractor.
        if (mimeType != null && (mimeType.startsWith("video/webm") || mimeType.startsWith("audio/webm"))) {
            isWebm = true;
        }
        Extractor extractor = isWebm ? new MatroskaExtractor() : new FragmentedMp4Extractor();
        return new WrappedChunkExtractor(extractor, trackType, format);
    }

    @Nullable
    public static Format loadFormatAt(DataSource2 dataSource, int trackType, Segment segment, int partIndex) throws IOException {
        // A segment without an index range has nothing to parse, so it returns null before any
        // download.
        if (segment.getIndexRange() == null) {
            return null;
        }
        ChunkExtractor extractor = createExtractor(trackType, segment.format);
        try {
            extractWithOffset(extractor, dataSource, segment, partIndex, /* isPreview= */ false);
        } finally {
            extractor.release();
        }
        // Reads the first filtered sample format after release, so that index [0] needs
        // filterFormats to return at least one entry.
        return Checks2.filterFormats(extractor.getSampleFormats())[0];
    }

    @Nullable
    private static Segment findFirstItem(Manifest manifest, int trackType) {
        // findGroupIndex returns -1 when no group has this track type. An empty segment list also
        // yields null instead of an index error.
        int groupIndex = manifest.findGroupIndex(trackType);
        if (groupIndex == -1) {
            return null;
        }
        List<Segment> items = manifest.groups.get(groupIndex).segments;
        return items.isEmpty() ? null : items.get(0);
    }

    @Nullable
    public static Format loadFirstFormat(DataSource2 dataSource, Manifest manifest) throws IOException {
        // video track type first, then audio
        int type = 2;
        // Type 1 is tried only when type 2 has no group or an empty segment list.
        Segment segment = findFirstItem(manifest, type);
        if (segment == null) {
            type = 1;
            segment = findFirstItem(manifest, type);
            if (segment == null) {
                return null;
            }
        }
        Format declared = segment.format;
        Format fromStream = loadFormat(dataSource, type, segment);
        // A format read from the stream is merged with the manifest's declared format. When
        // loading yields null, for example because there is no index range, the declared format is
        // returned unchanged.
        return fromStream != null ? fromStream.mergeWith(declared) : declared;
    }

    @Nullable
    public static SeekTable loadPreview(DataSource2 dataSource, int trackType, Segment segment, int partIndex) throws IOException {
        if (segment.getIndexRange() == null) {
            return null;
        }
        ChunkExtractor extractor = createExtractor(trackType, segment.format);
        try {
            extractWithOffset(extractor, dataSource, segment, partIndex, /* isPreview= */ true);
        } finally {
            extractor.release();
        }
        // Runs the same download with isPreview set to true and returns whatever seek table the
        // extractor built.
        return extractor.getSeekTable();
    }

    @Nullable
    public static SeekTable loadPreviewFirst(DataSource2 dataSource, int trackType, Segment segment) throws IOException {
        return loadPreview(dataSource, trackType, segment, /* partIndex= */ 0);
    }

    public static void extractSegment(ChunkExtractor extractor, DataSource2 dataSource, Segment segment, boolean isPreview) throws IOException {
        extractWithOffset(extractor, dataSource, segment, /* partIndex= */ 0, isPreview);
    }

    @Nullable
    public static Format loadFormat(DataSource2 dataSource, int trackType, Segment segment) throws IOException {
        return loadFormatAt(dataSource, trackType, segment, /* partIndex= */ 0);
    }

    public static DataSpec buildSegmentSpec(Segment segment, SeekPoint seekPoint, int flags) {
        // Always uses the first part's path, whatever part index other loaders pass.
        String url = segment.parts.get(0).path;
        return buildDataSpec(segment, url, seekPoint, flags);
    }

    public static ParsedManifest fetchManifest(DataSource2 dataSource, Uri uri) throws IOException {
        return ListenableFutures.load(dataSource, new ManifestParser(), uri, 4);
    }

    /**
     * Without preview, only the index range is downloaded. With preview, a segment with no init
     * seek point returns without downloading anything. Otherwise the index range is merged with
     * the init range for the part's URL: when merge succeeds, one request covers both; when it
     * returns null, the index range is loaded first and the init range second.
     */
    private static void extractWithOffset(ChunkExtractor extractor, DataSource2 dataSource, Segment segment, int partIndex, boolean isPreview) throws IOException {
        SeekPoint seekPoint = Checks2.toSeekPoint(segment.getIndexRange());
        if (isPreview) {
            SeekPoint initSeekPoint = segment.getInitSeekPoint();
            if (initSeekPoint == null) {
                return;
            }
            String url = segment.parts.get(partIndex).path;
            SeekPoint merged = seekPoint.merge(initSeekPoint, url);
            if (merged == null) {
                downloadSegment(dataSource, segment, partIndex, extractor, seekPoint);
                seekPoint = initSeekPoint;
            } else {
                seekPoint = merged;
            }
        }
        downloadSegment(dataSource, segment, partIndex, extractor, seekPoint);
    }

    private static void downloadSegment(DataSource2 dataSource, Segment segment, int partIndex, ChunkExtractor extractor, SeekPoint seekPoint) throws IOException {
        // Builds a DataSpec with no flags for the chosen part and runs ChunkLoader.load, which
        // feeds the fetched bytes into the extractor. Any IOException propagates to the caller.
        String url = segment.parts.get(partIndex).path;
        DataSpec dataSpec = buildDataSpec(segment, url, seekPoint, /* flags= */ 0);
        ChunkLoader loader = new ChunkLoader(dataSource, dataSpec, segment.format, /* trackSelectionReason= */ 0, /* trackSelectionData= */ null, extractor);
        loader.load();
    }

    /**
     * The segment's URL override wins when set. Otherwise the seek point turns part 0's path into
     * a URI, never the url of another part.
     */
    public static String resolveUrl(Segment segment, SeekPoint seekPoint) {
        String override = segment.getUrlOverride();
        return override != null ? override : seekPoint.toUri(segment.parts.get(0).path).toString();
    }

    /**
     * The request URI comes from url, and position and length come from the seek point. The cache
     * key comes from resolveUrl, so it can differ from the request URI.
     */
    public static DataSpec buildDataSpec(Segment segment, String url, SeekPoint seekPoint, int flags) {
        return new DataSpec.Builder()
                .setUri(seekPoint.toUri(url))
                .setPosition(seekPoint.position)
                .setLength(seekPoint.length)
                .setKey(resolveUrl(segment, seekPoint))
                .setFlags(flags)
                .build();
    }
}
