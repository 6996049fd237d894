// Stand-in for mobile-ffmpeg's Config (com.arthenica:mobile-ffmpeg, a native Android library, not usable on the JVM):
// the return codes FFmpeg.execute gives back.
package com.arthenica.mobileffmpeg;

public class Config {

    public static final int RETURN_CODE_SUCCESS = 0;

    public static final int RETURN_CODE_CANCEL = 255;
}
