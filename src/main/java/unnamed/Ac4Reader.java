/*
 * Turns AC-4 stream payloads into samples on one track output. consume runs a three-state machine:
 * find a two-byte sync word, gather a 16-byte header, parse it, then forward frame bytes until the
 * frame size is reached and commit a sample. The header array is shared by bitArray and
 * headerBytes. createTracks must run before consume, onTimestamp gives the time of the next frame,
 * and seek sends the machine back to sync search.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.extractor.ts.TsPayloadReader;

import org.checkerframework.checker.nullness.qual.RequiresNonNull;

public final class Ac4Reader implements StreamReader {
   private static final int STATE_FIND_SYNC = 0;
   private static final int STATE_READ_HEADER = 1;
   private static final int STATE_READ_DATA = 2;
   private final BitArray bitArray = new BitArray(new byte[16]);
   private final MetadataHolder headerBytes;
   @Nullable
   private final String language;
   private String formatId;
   private TrackOutput output;
   private int state = 0;
   /**
    * state and bytesRead persist across consume calls, so a header or frame split across packets
    * resumes where it stopped.
    */
   private int bytesRead = 0;
   /**
    * True when the last byte seen was 0xAC; kept across calls so a sync pair split between packets
    * is still found.
    */
   private boolean previousWasSync;
   private boolean hasCrc;
   private long sampleDurationUs;
   private Format format;
   private int sampleSize;
   private long timeUs;

   public Ac4Reader() {
      this(null);
   }

   public Ac4Reader(@Nullable String language) {
      // While the time holds this sentinel, frames are still written but no sample metadata is
      // committed.
      this.timeUs = -9223372036854775807L;
      // Wraps bitArray's own array, so the header bytes read through this holder are exactly what
      // parseHeader parses.
      this.headerBytes = new MetadataHolder(this.bitArray.data);
      this.language = language;
   }

    @Override
   public void seek() {
      // The format is not cleared, so a matching header after the seek does not re-send it.
      this.state = 0;
      this.bytesRead = 0;
      this.previousWasSync = false;
      this.hasCrc = false;
      this.timeUs = -9223372036854775807L;
   }

    @Override
   public void onTimestamp(long timeUs, int flags) {
      // The sentinel is ignored, so an untimed packet keeps the time interpolated from earlier
      // frames.
      if (timeUs != -9223372036854775807L) {
         this.timeUs = timeUs;
      }

   }

    @Override
   public void createTracks(ExtractorOutput extractorOutput, TsPayloadReader.TrackIdGenerator idGenerator) {
      idGenerator.generateNewId();
      this.formatId = idGenerator.getFormatId();
      this.output = extractorOutput.track(idGenerator.getTrackId(), 1);
   }

    @Override
   public void consume(MetadataHolder data) {
      // Fails unless createTracks has already set the output.
      Assertions.checkStateNotNull(this.output);

      while(data.bytesLeft() > 0) {
         int value;
         int total;
         int count;
         switch(this.state) {
         case STATE_FIND_SYNC:
            if (this.findSyncWord(data)) {
               this.state = 1;
               // As a byte, -84 is 0xAC (172), the first sync byte; the header is rebuilt from the
               // consumed sync word so parsing starts at it.
               this.headerBytes.getData()[0] = -84;
               byte[] header = this.headerBytes.getData();
               // The second byte is 0x41 when a CRC was flagged and 0x40 otherwise, the same byte
               // findSyncWord matched.
               if (this.hasCrc) {
                  value = 65;
               } else {
                  value = 64;
               }

               header[1] = (byte)value;
               // The two sync bytes count as read, so readInto fills bytes 2 to 15 next.
               this.bytesRead = 2;
            }
            break;
         case STATE_READ_HEADER:
            if (this.readInto(data, this.headerBytes.getData(), 16)) {
               this.parseHeader();
               // Rewinds so the whole 16-byte header, sync word included, is written as the start
               // of the sample.
               this.headerBytes.setPosition(0);
               this.output.sampleData(this.headerBytes, 16);
               this.state = 2;
            }
            break;
         case STATE_READ_DATA:
            // bytesRead is still 16 from the header, so sampleSize includes it: a frame size of
            // 100 forwards 84 more bytes, possibly over several calls.
            count = Math.min(data.bytesLeft(), this.sampleSize - this.bytesRead);
            this.output.sampleData(data, count);
            total = this.bytesRead + count;
            this.bytesRead = total;
            value = this.sampleSize;
            if (total == value) {
               // Commits with flag 1 and the whole frame size, then advances the time by one frame
               // so later frames in the same packet get their own times.
               if (this.timeUs != -9223372036854775807L) {
                  this.output.sampleMetadata(this.timeUs, 1, value, 0, null);
                  this.timeUs += this.sampleDurationUs;
               }

               this.state = 0;
            }
         }
      }
   }

    @Override
   public void packetFinished() {
   }

   /**
    * Consumes bytes until 0xAC is followed by 0x40 or 0x41, setting hasCrc for 0x41. Returns false
    * when the data runs out mid-search.
    */
   private boolean findSyncWord(MetadataHolder data) {
      while(true) {
         if (data.bytesLeft() > 0) {
            int value;
            if (!this.previousWasSync) {
               boolean isSync;
               if (data.readUnsignedByte() == 172) {
                  isSync = true;
               } else {
                  isSync = false;
               }

               this.previousWasSync = isSync;
               continue;
            }

            value = data.readUnsignedByte();
            boolean noCrc = false;
            boolean flag = false;
            // A second 0xAC keeps the pair open, so AC AC 40 still matches on its last two bytes.
            if (value == 172) {
               flag = true;
            }

            this.previousWasSync = flag;
            if (value == 64 || value == 65) {
               flag = noCrc;
               if (value == 65) {
                  flag = true;
               }

               this.hasCrc = flag;
               return true;
            }
            continue;
         }

         return false;
      }
   }

   /**
    * Copies what is available, up to targetLength, starting at bytesRead: with bytesRead 2 and 5
    * bytes left it copies 5 and returns false.
    */
   private boolean readInto(MetadataHolder source, byte[] target, int targetLength) {
      int count = Math.min(source.bytesLeft(), targetLength - this.bytesRead);
      source.readBytes(target, this.bytesRead, count);
      int total = this.bytesRead + count;
      this.bytesRead = total;
      if (total == targetLength) {
         return true;
      } else {
         return false;
      }
   }

   @RequiresNonNull({"output"})
   private void parseHeader() {
      this.bitArray.setPosition(0);
      Ac4Util.SyncFrameInfo frameInfo = Ac4Util.parseAc4SyncframeInfo(this.bitArray);
      Format currentFormat = this.format;
      // A format is built and sent only for the first header or when channel count, sample rate or
      // MIME type changes.
      if (currentFormat == null || frameInfo.channelCount != currentFormat.channelCount || frameInfo.sampleRate != currentFormat.sampleRate || !"audio/ac4".equals(currentFormat.sampleMimeType)) {
         currentFormat = (new Format.Builder()).setId(this.formatId).setSampleMimeType("audio/ac4").setChannelCount(frameInfo.channelCount).setSampleRate(frameInfo.sampleRate).setLanguage(this.language).build();
         this.format = currentFormat;
         this.output.format(currentFormat);
      }

      this.sampleSize = frameInfo.frameSize;
      // Integer division: 2048 samples at 48000 Hz gives 42666 microseconds.
      this.sampleDurationUs = frameInfo.sampleCount * 1000000L / this.format.sampleRate;
   }
}
