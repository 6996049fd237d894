package unnamed;

import androidx.annotation.VisibleForTesting;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.mp4.FragmentedMp4Extractor;
import com.google.android.exoplayer2.extractor.ts.TsExtractor;

import java.io.IOException;

/**
 * A {@link ChunkExtractor} that wraps a {@link com.google.android.exoplayer2.extractor.Extractor}.
 */
public final class ExtractorWrapper implements ChunkExtractor {

/**
 * The {@link Extractor} wrapped by this instance.
 */
@VisibleForTesting public final com.google.android.exoplayer2.extractor.Extractor extractor;

private final Format format;
private final TimestampClock clock;

/**
 * Creates a new instance that uses {@code extractor} for extraction.
 *
 * @param extractor The underlying {@link Extractor}.
 * @param format A sample {@link Format} that can be used to re-create the extractor.
 * @param clock A clock to set up {@link PsExtractor} if applicable.
 */
public ExtractorWrapper(
        com.google.android.exoplayer2.extractor.Extractor extractor,
        Format format,
        TimestampClock clock) {
        this.extractor = extractor;
        this.format = format;
        this.clock = clock;
        }

@Override
public void seek() {
        extractor.seek(/* position= */ 0, /* timeUs= */ 0);
        }

@Override
public ChunkExtractor recreate() {
        Checks2.checkState(!isVideoExtractor());
// Recreates the extractor as a new instance of the same type.
        com.google.android.exoplayer2.extractor.Extractor recreatedExtractor;
        if (extractor instanceof PsExtractor) {
        recreatedExtractor = new PsExtractor(format.timestampAdjuster, clock);
        } else if (extractor instanceof com.google.android.exoplayer2.extractor.ts.AdtsExtractor) {
        recreatedExtractor = new com.google.android.exoplayer2.extractor.ts.AdtsExtractor();
        } else if (extractor instanceof AacExtractor) {
        recreatedExtractor = new AacExtractor();
        } else if (extractor instanceof FlacExtractor) {
        recreatedExtractor = new FlacExtractor();
        } else if (extractor instanceof com.google.android.exoplayer2.extractor.mp3.Mp3Extractor) {
        recreatedExtractor = new com.google.android.exoplayer2.extractor.mp3.Mp3Extractor();
        } else {
            final String simpleName = extractor.getClass().getSimpleName();
            throw new IllegalStateException(simpleName.length() != 0 ? "Unexpected extractor type for recreation: ".concat(simpleName)
                : new String("Unexpected extractor type for recreation: "));
        }
        return new ExtractorWrapper(recreatedExtractor, format, clock);
        }

@Override
public boolean isAudioExtractor() {
        return extractor instanceof com.google.android.exoplayer2.extractor.ts.AdtsExtractor
                || extractor instanceof AacExtractor
                || extractor instanceof FlacExtractor
                || extractor instanceof com.google.android.exoplayer2.extractor.mp3.Mp3Extractor;
        }

@Override
public boolean isVideoExtractor() {
        return extractor instanceof TsExtractor || extractor instanceof FragmentedMp4Extractor;
        }

@Override
public boolean readFrom(ExtractorInput input) throws IOException {
        return extractor.read(input, positionHolder) == com.google.android.exoplayer2.extractor.Extractor.RESULT_CONTINUE;
        }

@Override
public void initOutput(TrackOutputSink output) {
        extractor.init(output);
        }

private static final PositionHolder positionHolder = new PositionHolder();
}
