/*
 * Reads a byte stream from a data source while letting callers look ahead without consuming,
 * holding peeked bytes in a growable buffer whose index 0 is the current read position. position
 * counts consumed bytes, peekLength counts bytes buffered from there, and peekOffset is the
 * look-ahead cursor inside that buffer. Peek methods fill the buffer and move only the cursor,
 * while read and skip methods drain buffered bytes first, then use the source, and each drain
 * resets the cursor to 0. All source access goes through readFromSource, which throws on
 * interruption and chooses between -1 and EOFException at end of input.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.Arrays;

    public final class tw implements xw {
        /**
         * Length given by the creator and returned unchanged; reads are not bounded by it.
         */
        private final long streamLength;
        private final rj0 dataSource;
        /**
         * Absolute stream offset of peekBuffer[0]; moved by consuming reads and skips, or set by
         * the seek-and-throw method.
         */
        private long position;
        private byte[] peekBuffer;
        /**
         * Look-ahead cursor into peekBuffer; the peek methods keep it at or below peekLength.
         */
        private int peekOffset;
        private int peekLength;
        /**
         * Discard target for skips served by the source, which caps each such read at 4,096 bytes.
         */
        private final byte[] scratch;

        private static final int SCRATCH_SIZE = 4096;
        private static final int INITIAL_PEEK_CAPACITY = 65536;
        private static final int SHRINK_THRESHOLD = 524288;

        static {
            bo.曓嚫曓嚫曓("goog.exo.extractor");
        }

        public tw(rj0 dataSource, long position, long length) {
            this.dataSource = dataSource;
            this.position = position;
            this.streamLength = length;
            peekBuffer = new byte[INITIAL_PEEK_CAPACITY];
            scratch = new byte[SCRATCH_SIZE];
        }

        @Override
        public long getLength() {
            return streamLength;
        }

        @Override
        public long getPosition() {
            return position;
        }

        @Override
        public long 嚫垜垜嚫垜曓渆曓() {
            // Read position plus cursor, e.g. 1,000 consumed and 20 peeked gives 1,020.
            return position + peekOffset;
        }

        @Override
        public void 渆垜垜曓垜嚫曓渆嚫垜() {
            // Only the cursor moves back; buffered bytes stay, so the next peek replays them
            // without reading the source.
            peekOffset = 0;
        }

        @Override
        public <E extends Throwable> void 渆嚫曓渆嚫垜嚫(long position, E throwable) throws E {
            zl0.曓嚫曓嚫曓(position >= 0);
            this.position = position;
            throw throwable;
        }

        /**
         * Grows peekBuffer so requiredBytes fit after the cursor; in0 derives the new size from
         * double the current size, required + 65,536 and required + 524,288, and existing bytes
         * are copied over.
         */
        private void ensurePeekCapacity(int requiredBytes) {
            int requiredCapacity = peekOffset + requiredBytes;
            if (requiredCapacity > peekBuffer.length) {
                int newCapacity = in0.嚫垜曓嚫垜垜(peekBuffer.length * 2, requiredCapacity + INITIAL_PEEK_CAPACITY, requiredCapacity + SHRINK_THRESHOLD);
                peekBuffer = Arrays.copyOf(peekBuffer, newCapacity);
            }
        }

        /**
         * Drops up to bytesToRead buffered bytes without copying them and returns how many, 0 when
         * nothing is buffered.
         */
        private int consumeBufferedBytes(int bytesToRead) {
            int bytesRead = Math.min(peekLength, bytesToRead);
            discardPeekBuffer(bytesRead);
            return bytesRead;
        }

        /**
         * Copies from index 0, the read position, not from the cursor, so bytes already peeked are
         * consumed from their start.
         */
        private int readFromPeekBuffer(byte[] buffer, int offset, int length) {
            if (peekLength == 0) {
                return 0;
            }
            int bytesRead = Math.min(peekLength, length);
            System.arraycopy(peekBuffer, 0, buffer, offset, bytesRead);
            discardPeekBuffer(bytesRead);
            return bytesRead;
        }

        /**
         * bytesAlreadyRead is both running total and write offset, and the return value is the new
         * total. End of input gives -1 only when nothing was read yet and allowEndOfInput is set;
         * otherwise it throws EOFException.
         */
        private int readFromSource(byte[] buffer, int offset, int length, int bytesAlreadyRead, boolean allowEndOfInput) throws IOException {
            if (Thread.interrupted()) {
                throw new InterruptedIOException();
            }
            int bytesReadFromSource = dataSource.read(buffer, offset + bytesAlreadyRead, length - bytesAlreadyRead);
            if (bytesReadFromSource == -1) {
                if (bytesAlreadyRead == 0 && allowEndOfInput) {
                    return -1;
                }
                throw new EOFException();
            }
            return bytesAlreadyRead + bytesReadFromSource;
        }

        /**
         * Peeks at most length bytes and may return fewer: unconsumed bytes after the cursor come
         * first, and the source is read once only when none remain; returns -1 at end of input.
         */
        @Override
        public int 嚫垜渆嚫嚫渆嚫渆(byte[] buffer, int offset, int length) throws IOException {
            ensurePeekCapacity(length);
            int peekedBytes = peekLength - peekOffset;
            if (peekedBytes == 0) {
                peekedBytes = readFromSource(peekBuffer, peekOffset, length, 0, true);
                if (peekedBytes == -1) {
                    return -1;
                }
                peekLength += peekedBytes;
            } else {
                peekedBytes = Math.min(length, peekedBytes);
            }
            System.arraycopy(peekBuffer, peekOffset, buffer, offset, peekedBytes);
            peekOffset += peekedBytes;
            return peekedBytes;
        }

        /**
         * Advances the cursor by length, reading until that many bytes lie after it; returns false
         * only when nothing lies after the cursor, the source is already at its end and
         * allowEndOfInput is true.
         */
        @Override
        public boolean 嚫垜曓渆垜渆嚫曓嚫嚫(int length, boolean allowEndOfInput) throws IOException {
            ensurePeekCapacity(length);
            int bytesAvailable = peekLength - peekOffset;
            while (bytesAvailable < length) {
                bytesAvailable = readFromSource(peekBuffer, peekOffset, length, bytesAvailable, allowEndOfInput);
                if (bytesAvailable == -1) {
                    return false;
                }
                // Set from the cursor rather than added to, since bytesAvailable is already a
                // running total.
                peekLength = peekOffset + bytesAvailable;
            }
            peekOffset += length;
            return true;
        }

        @Override
        public void 渆渆嚫曓(int length) throws IOException {
            嚫垜曓渆垜渆嚫曓嚫嚫(length, false);
        }

        @Override
        public boolean 垜渆垜嚫(byte[] buffer, int offset, int length, boolean allowEndOfInput) throws IOException {
            if (!嚫垜曓渆垜渆嚫曓嚫嚫(length, allowEndOfInput)) {
                return false;
            }
            // The peeked bytes end at the advanced cursor, so they start length bytes before it.
            System.arraycopy(peekBuffer, peekOffset - length, buffer, offset, length);
            return true;
        }

        @Override
        public void 渆嚫嚫曓曓渆嚫嚫垜渆(byte[] buffer, int offset, int length) throws IOException {
            垜渆垜嚫(buffer, offset, length, false);
        }

        /**
         * Returns only buffered bytes when any exist, even fewer than length, and uses the source
         * only when the buffer is empty.
         */
        @Override
        public int read(byte[] buffer, int offset, int length) throws IOException {
            int bytesRead = readFromPeekBuffer(buffer, offset, length);
            if (bytesRead == 0) {
                bytesRead = readFromSource(buffer, offset, length, 0, true);
            }
            updatePosition(bytesRead);
            return bytesRead;
        }

        @Override
        public boolean 曓曓渆渆曓嚫曓(byte[] buffer, int offset, int length, boolean allowEndOfInput) throws IOException {
            int totalRead = readFromPeekBuffer(buffer, offset, length);
            // -1 can only come from the first source call with nothing buffered; after that a
            // short source throws.
            while (totalRead < length && totalRead != -1) {
                totalRead = readFromSource(buffer, offset, length, totalRead, allowEndOfInput);
            }
            updatePosition(totalRead);
            return totalRead != -1;
        }

        @Override
        public void readFully(byte[] buffer, int offset, int length) throws IOException {
            曓曓渆渆曓嚫曓(buffer, offset, length, false);
        }

        @Override
        public int 渆曓垜渆(int length) throws IOException {
            int bytesRead = consumeBufferedBytes(length);
            if (bytesRead == 0) {
                // Skips at most 4,096 bytes from the source per call, e.g. 10,000 requested with
                // nothing buffered skips up to 4,096.
                bytesRead = readFromSource(scratch, 0, Math.min(length, scratch.length), 0, true);
            }
            updatePosition(bytesRead);
            return bytesRead;
        }

        @Override
        public boolean 渆垜嚫曓嚫(int length, boolean allowEndOfInput) throws IOException {
            int bytesSkipped = consumeBufferedBytes(length);
            // Each pass requests min(length − skipped, 4,096) bytes: with length 10,000 and 4,096
            // skipped, min(10,000, 8,192) − 4,096 = 4,096.
            while (bytesSkipped < length && bytesSkipped != -1) {
                // The negative offset makes every read land at the start of the scratch buffer.
                bytesSkipped = readFromSource(scratch, -bytesSkipped, Math.min(length, bytesSkipped + scratch.length), bytesSkipped, allowEndOfInput);
            }
            updatePosition(bytesSkipped);
            return bytesSkipped != -1;
        }

        @Override
        public void 嚫垜曓嚫垜垜(int length) throws IOException {
            渆垜嚫曓嚫(length, false);
        }

        private void updatePosition(int bytesRead) {
            // -1 marks end of input and must not move the position back.
            if (bytesRead != -1) {
                position += bytesRead;
            }
        }

        private void discardPeekBuffer(int bytesToDiscard) {
            peekLength -= bytesToDiscard;
            // Resetting the cursor means any consuming read ends the current peek.
            peekOffset = 0;
            byte[] newPeekBuffer = peekBuffer;
            // Shrink the buffer once far more space is allocated than still needed.
            if (peekLength < peekBuffer.length - SHRINK_THRESHOLD) {
                // E.g. with a 1,048,576-byte buffer and 100 bytes left, 100 < 524,288, so they
                // move into a new 65,636-byte array.
                newPeekBuffer = new byte[peekLength + INITIAL_PEEK_CAPACITY];
            }
            // Remaining bytes shift to index 0, keeping peekBuffer[0] at the read position.
            System.arraycopy(peekBuffer, bytesToDiscard, newPeekBuffer, 0, peekLength);
            peekBuffer = newPeekBuffer;
        }
    }
