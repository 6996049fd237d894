package unnamed;

import androidx.annotation.Nullable;

/**
 * Utility methods for parsing MPEG audio frame headers.
 */
public final class MpegFrameUtil {

    private MpegFrameUtil() {
        // Prevent instantiation.
    }

    private static final String[] MIME_TYPES =
            new String[] {"audio/mpeg-L1", "audio/mpeg-L2", "audio/mpeg"};

    private static final int[] SAMPLE_RATES = new int[] {44100, 48000, 32000};
    private static final int[] BITRATES_MPEG2 = new int[] {
        32_000, 48_000, 56_000, 64_000, 80_000, 96_000, 112_000,
        128_000, 144_000, 160_000, 176_000, 192_000, 224_000, 256_000};

    private static final int[] BITRATES_LAYER1 = new int[] {
        32_000, 64_000, 96_000, 128_000, 160_000, 192_000, 224_000, 256_000,
        288_000, 320_000, 352_000, 384_000, 416_000, 448_000};
    private static final int[] BITRATES_LAYER2 = new int[] {
        32_000, 48_000, 56_000, 64_000, 80_000, 96_000, 112_000, 128_000,
        160_000, 192_000, 224_000, 256_000, 320_000, 384_000};
    private static final int[] BITRATES_LAYER3 = new int[] {
        32_000, 40_000, 48_000, 56_000, 64_000, 80_000, 96_000, 112_000,
        128_000, 160_000, 192_000, 224_000, 256_000, 320_000};
    private static final int[] BITRATES_MPEG2_LAYER3 = new int[] {
        8_000, 16_000, 24_000, 32_000, 40_000, 48_000, 56_000, 64_000,
        80_000, 96_000, 112_000, 128_000, 144_000, 160_000};

    private static final int SAMPLES_PER_FRAME_L3_V2 = 576;
    private static final int SAMPLES_PER_FRAME_L2 = 1152;
    private static final int SAMPLES_PER_FRAME_L3_V1 = 1152;
    private static final int SAMPLES_PER_FRAME_L1 = 384;

    public static final int BUFFER_SIZE = 4096;

    public static final int MAX_FRAME_LENGTH = 40000;

    /**
     * Stores the parsed representation of an MPEG audio frame header.
     */
    public static final class MpegFrameHeader {

        @Nullable public String mimeType;
        public int bitrate;
        public int sampleRate;
        public int channels;
        public int frameSize;
        public int samplesPerFrame;
        public int version;

        /**
         * Updates the header with values parsed from the specified frame header, and sets the mime
         * type based on the header as well. Returns true for valid headers only.
         *
         * @param frameHeader The first four bytes (32 bits) of the audio frame. The bytes are ordered
         *     byte to bit from most to least significant.
         */
        public boolean parse(int frameHeader) {
            if (!isValidHeader(frameHeader)) return false;

            int frameHeaderVersion = (frameHeader >>> 19) & 3;
            if (frameHeaderVersion == 1) return false;

            int frameHeaderLayer = (frameHeader >>> 17) & 3;
            if (frameHeaderLayer == 0) return false;

            int frameHeaderBitrateIndex = (frameHeader >>> 12) & 0xF;
            if (frameHeaderBitrateIndex == 0 || frameHeaderBitrateIndex == 0xF) return false;

            int frameHeaderSampleRateIndex = (frameHeader >>> 10) & 3;
            if (frameHeaderSampleRateIndex == 3) return false;

            this.version = frameHeaderVersion;
            mimeType = MIME_TYPES[3 - frameHeaderLayer];
            sampleRate = SAMPLE_RATES[frameHeaderSampleRateIndex];
            if (frameHeaderVersion == 2) {
                sampleRate = sampleRate / 2;
            } else if (frameHeaderVersion == 0) {
                sampleRate = sampleRate / 4;
            }

            int paddingBit = (frameHeader >>> 9) & 1;
            samplesPerFrame = getSamplesPerFrame(frameHeaderVersion, frameHeaderLayer);
            if (frameHeaderLayer == 3) { // layer 1
                bitrate = frameHeaderVersion == 3 ? BITRATES_LAYER1[frameHeaderBitrateIndex - 1]
                        : BITRATES_MPEG2[frameHeaderBitrateIndex - 1];
                frameSize = (12 * bitrate / sampleRate + paddingBit) * 4;
            } else { // layer 2 and 3
                int bitrateIndex = frameHeaderBitrateIndex - 1;
                int bitrate;
                if (frameHeaderVersion == 3) {
                    bitrate = frameHeaderLayer == 2 ? BITRATES_LAYER2[bitrateIndex]
                            : BITRATES_LAYER3[bitrateIndex];
                } else { // MPEG 2 or 2.5
                    bitrate = BITRATES_MPEG2_LAYER3[bitrateIndex];
                }
                this.bitrate = bitrate;
                if (frameHeaderVersion == 3) { // MPEG 1
                    frameSize = 144 * bitrate / sampleRate + paddingBit;
                } else { // MPEG 2 or 2.5
                    frameSize = (frameHeaderLayer == 1 ? 72 : 144) * bitrate / sampleRate + paddingBit;
                }
            }


            // Channel mode encoded in bits 7,6 where 3 is Mono, 0 is stereo.
            channels = ((frameHeader >> 6) & 3) == 3 ? 1 : 2;
            return true;
        }

    }

    /**
     * Returns the number of samples per frame for the given header, or -1 if the header is invalid.
     */
    public static int getFrameSampleCount(int headerData) {
        if (!hasSyncWord(headerData)) return -1;
        int versionId = (headerData >>> 19) & 3;
        if (versionId == 1) return -1;
        int layerIndex = (headerData >>> 17) & 3;
        if (layerIndex == 0) return -1;
        int bitrateIndex = (headerData >>> 12) & 15;
        if (bitrateIndex != 0 && bitrateIndex != 15 && ((headerData >>> 10) & 3) != 3) {
            return getSamplesPerFrame(versionId, layerIndex);
        }
        return -1;
    }

    /**
     * Returns whether the given MPEG audio frame header is valid.
     *
     * @param headerData The first four bytes (32 bits) of the audio frame. The bytes are ordered
     *     byte to bit from most to least significant.
     * @return Whether the header is valid.
     */
    public static boolean isValidHeader(int headerData) {
        return hasSyncWord(headerData);
    }

    /**
     * Returns the sample rates
     */
    public static int[] getSampleRates() {
        return SAMPLE_RATES;
    }

    /**
     * Returns the MPEG2 bitrates
     */
    public static int[] getBitratesMpeg2() {
        return BITRATES_MPEG2;
    }

    /**
     * Returns the bitrates for Layer1
     */
    public static int[] getBitratesLayer1() {
        return BITRATES_LAYER1;
    }

    /**
     * Returns the samples per frame for the given version and layer.
     */
    public static int getSamplesPerFrameFor(int version, int layer) {
        return getSamplesPerFrame(version, layer);
    }

    /**
     * Returns the bitrates for Layer2
     */
    public static int[] getBitratesLayer2() {
        return BITRATES_LAYER2;
    }

    /**
     * Returns the bitrates for Layer3
     */
    public static int[] getBitratesLayer3() {
        return BITRATES_LAYER3;
    }

    /**
     * Returns the bitrates for Mpeg2 Layer3
     */
    public static int[] getBitratesMpeg2Layer3() {
        return BITRATES_MPEG2_LAYER3;
    }

    private static boolean hasSyncWord(int header) {
        return (header & 0xFFE00000) == 0xFFE00000;
    }

    private static int getSamplesPerFrame(int version, int layer) {
        int v = 1152;
        switch (layer) {
            case 1:
                v = version == 3 ? 1152 : 576;
                break;
            case 2:
                v = 1152;
                break;
            case 3:
                v = 384;
                break;
            default:
                throw new IllegalArgumentException();
        }
        return v;
    }

    /**
     * Returns the MIME types
     */
    public static String[] getMimeTypes() {
        return MIME_TYPES;
    }

    /**
     * 从帧头获取帧大小，无效帧头返回 -1
     */
    public static int getFrameSize(int headerData) {
        if (!hasSyncWord(headerData)) return -1;//无效帧头
        int versionId = (headerData >>> 19) & 3;//获取版本ID
        if (versionId == 1) return -1;//保留值

        //获取两位层索引
        int layerIndex = (headerData >>> 17) & 3;
        if (layerIndex == 0) return -1;//层索引为零时无效

        //获取比特率索引
        int bitrateIndex = (headerData >>> 12) & 15;
        if (bitrateIndex == 0 || bitrateIndex == 15) return -1;//无效比特率（自由或保留）

        //获取采样率索引
        int samplingRateFrequencyIndex = (headerData >>> 10) & 3;
        if (samplingRateFrequencyIndex == 3) return -1;
        int bitRate;
        int sampleRate = getSampleRates()[samplingRateFrequencyIndex];//获取采样率
        if (versionId == 2) { //MPEG_VERSION_2  2
            sampleRate /= 2;
        } else if (versionId == 0) {//MPEG_VERSION_2_5  0
            sampleRate /= 4;
        }
        //获取填充位
        int paddingBit = (headerData >>> 9) & 1;

        int frameSize = 0;
        if (layerIndex == 6 - 3) {//Layer1
            if (versionId == 3) {//MPEG_VERSION_1
                bitRate = getBitratesLayer1()[bitrateIndex - 1];
            } else {
                bitRate = getBitratesMpeg2()[bitrateIndex - 1];
            }
            frameSize = (12 * bitRate / sampleRate + paddingBit) * 4;
        } else {//Layer2or3

            int bitRateIndex = bitrateIndex - 1;
            if (versionId == 3) {//MPEG-1
                if (layerIndex == 2) {
                    //Layer2
                    bitRate = getBitratesLayer2()[bitRateIndex];
                } else {
                    //Layer3
                    bitRate = getBitratesLayer3()[bitRateIndex];
                }
            } else { //MPEG-2或2.5                 Layer2或3
                bitRate = getBitratesMpeg2Layer3()[bitRateIndex];
            }
            if (versionId == 3) { // MPEG-1
                frameSize = 144 * bitRate / sampleRate + paddingBit;
            } else { // MPEG 2 或 2.5
                frameSize = (layerIndex == 1 ? 72 : 144) * bitRate / sampleRate + paddingBit;
            }
        }
        return frameSize;
    }
}
