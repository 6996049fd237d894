/*
 * Implements the shared lifecycle of an ExoPlayer audio processor. configure stores the input
 * format and asks the onConfigure hook for an output format, and the processor is active only
 * while that output is not NOT_SET. Subclasses write processed audio into the buffer from
 * replaceBuffer, which also becomes the pending output that getOutput hands out once.
 * queueEndOfStream, flush and reset are final: each updates the shared state first, then calls its
 * matching hook.
 */
package unnamed;

import androidx.annotation.CallSuper;

import com.google.android.exoplayer2.audio.AudioProcessor;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public abstract class BaseAudioProcessor implements AudioProcessor {

    private AudioFormat inputAudioFormat;
    private AudioFormat outputAudioFormat;
    /**
     * Copies of the configured formats, taken at each flush and cleared by reset; configure alone
     * does not change them.
     */
    public AudioFormat flushedInputAudioFormat;
    public AudioFormat flushedOutputAudioFormat;

    private ByteBuffer buffer;
    private ByteBuffer outputBuffer;
    private boolean inputEnded;

    public BaseAudioProcessor() {
        buffer = EMPTY_BUFFER;
        outputBuffer = EMPTY_BUFFER;

        AudioFormat notSetFormat = AudioFormat.NOT_SET;
        inputAudioFormat = notSetFormat;
        outputAudioFormat = notSetFormat;
        flushedInputAudioFormat = notSetFormat;
        flushedOutputAudioFormat = notSetFormat;
    }

    @Override
    public final AudioFormat configure(AudioFormat inputAudioFormat)
            throws UnhandledAudioFormatException {
        this.inputAudioFormat = inputAudioFormat;
        outputAudioFormat = onConfigure(inputAudioFormat);
        // If onConfigure keeps the default NOT_SET, isActive is false and callers get NOT_SET
        // back.
        return isActive() ? outputAudioFormat : AudioFormat.NOT_SET;
    }

    public AudioFormat onConfigure(AudioFormat inputAudioFormat)
            throws UnhandledAudioFormatException {
        return AudioFormat.NOT_SET;
    }

    @Override
    public boolean isActive() {
        return outputAudioFormat != AudioFormat.NOT_SET;
    }

    @Override
    public final void queueEndOfStream() {
        inputEnded = true;
        onQueueEndOfStream();
    }

    @CallSuper
    @Override
    public ByteBuffer getOutput() {
        ByteBuffer outputBuffer = this.outputBuffer;
        // Handing the buffer out clears the pending output, so a second call returns EMPTY_BUFFER
        // until replaceBuffer runs again; isEnded depends on this reset.
        this.outputBuffer = EMPTY_BUFFER;
        return outputBuffer;
    }

    @CallSuper
    @Override
    public boolean isEnded() {
        // Identity comparison: the processor ends only after end of stream was queued and the last
        // output was taken through getOutput.
        return inputEnded && outputBuffer == EMPTY_BUFFER;
    }

    @Override
    public final void flush() {
        outputBuffer = EMPTY_BUFFER;
        inputEnded = false;
        flushedInputAudioFormat = inputAudioFormat;
        flushedOutputAudioFormat = outputAudioFormat;
        onFlush();
    }

    @Override
    public final void reset() {
        flush();
        buffer = EMPTY_BUFFER;
        AudioFormat notSetFormat = AudioFormat.NOT_SET;
        inputAudioFormat = notSetFormat;
        outputAudioFormat = notSetFormat;
        flushedInputAudioFormat = notSetFormat;
        flushedOutputAudioFormat = notSetFormat;
        onReset();
    }


    public final boolean hasPendingOutput() {
        return outputBuffer.hasRemaining();
    }

    /**
     * With capacity 4096 and size 1024, the old buffer is cleared and reused, and its limit is
     * 4096. With size 8192, a new direct buffer of exactly 8192 bytes in native order replaces it.
     */
    public final ByteBuffer replaceBuffer(int size) {
        if (buffer.capacity() < size) {
            buffer = ByteBuffer.allocateDirect(size).order(ByteOrder.nativeOrder());
        } else {
            ((Buffer) buffer).clear();
        }
        outputBuffer = buffer;
        return buffer;
    }

    public void onFlush() {
        // Do nothing.
    }

    public void onReset() {
        // Do nothing.
    }

    public void onQueueEndOfStream() {
        // Do nothing.
    }
}
