/*
 * Decides whether input has an atom layout carrying a supported tag, by peeking atom headers from
 * the start without consuming input. sniffInternal walks atoms inside a search window. It grows
 * the window into one container type and stops at types that mark fragmentation. It checks the
 * entries of one tag atom type against isSupportedTag. The result is true only when a supported
 * tag was found and the fragmented state matches the caller's expectation: sniff and sniffBasic
 * expect unfragmented input, sniffStrict fragmented.
 */
package unnamed;

import java.io.IOException;

public final class Ac4Sniffer {
   private static final int MAX_SCAN_BYTES = 4096;

   /**
    * AC4_TYPE_A is also in SUPPORTED_TAGS, so it is always accepted; AC4_TYPE_B's value is
    * accepted only when acceptTypeB is true.
    */
   public static final int AC4_TYPE_A = 1903435808;
    public static final int AC4_TYPE_B = 1751476579;
    private static final int[] SUPPORTED_TAGS = new int[]{
       1769172845,
       1769172786,
       1769172787,
       1769172788,
       1769172789,
       1769172790,
       1769172793,
       1635148593,
       1752589105,
       1751479857,
       1635135537,
       1836069937,
       1836069938,
       862401121,
       862401122,
       862417462,
       862417718,
       862414134,
       862414646,
       1295275552,
       1295270176,
       1714714144,
       1801741417,
       1295275600,
       1903435808,
       1297305174,
       1684175153,
       1769172332,
       1885955686
      };

   private Ac4Sniffer() {
   }

   private static boolean sniffInternal(ExtractorInput input, boolean expectFragmented, boolean acceptTypeB) throws IOException {
      long inputLength = input.getLength();
      // The window is the input length when known and at most 4096, otherwise 4096: a 1000-byte
      // input gives 1000, an unknown length (-1) gives 4096.
      int bytesToSearch = (int) (inputLength != -1L && inputLength <= 4096L ? inputLength : 4096L);

      MetadataHolder buffer = new MetadataHolder(64);
      int bytesSearched = 0;
      boolean foundTag = false;
      boolean isFragmented = false;

      while (bytesSearched < bytesToSearch) {
         buffer.reset(8);
         // A false result ends the scan without failing.
         if (!input.peekFully(buffer.getData(), 0, 8, true)) {
            break;
         }

         int headerSize = 16;
         // Read unsigned, so sizes above Integer.MAX_VALUE stay positive.
         long atomSize = buffer.readUnsignedInt();
         int atomType = buffer.readInt();
         if (atomSize == 1L) {
            // The real size follows the header as a 64-bit value.
            input.peekFully(buffer.getData(), 8, 8);
            buffer.setLimit(16);
            atomSize = buffer.readLong();
         } else {
            if (atomSize == 0L) {
               // A size of zero means the atom runs to the end of the input.
               long length = input.getLength();
               if (length != -1L) {
                  // The peek position is just past the 8-byte header, so adding 8 counts it:
                  // length 500 at position 108 gives 400.
                  atomSize = length - input.getPeekPosition() + 8L;
               }
            }

            headerSize = 8;
         }

         // A size smaller than its own header, such as 4 with an 8-byte header, rejects the input.
         if (atomSize < headerSize) {
            return false;
         }

         bytesSearched += headerSize;
         // This type is entered, not skipped. The window grows by its size, capped at the input
         // length, and because the peek position is not advanced its children are scanned next.
         if (atomType == 1836019574) {
            bytesToSearch += (int) atomSize;
            if (inputLength != -1L && bytesToSearch > inputLength) {
               bytesToSearch = (int) inputLength;
            }
            continue;
         }

         // Either type marks the input fragmented and ends the scan.
         if (atomType == 1836019558 || atomType == 1836475768) {
            isFragmented = true;
            break;
         }

         // An atom reaching past the window ends the scan unread, so a tag atom there is never
         // checked.
         if (bytesSearched + atomSize - headerSize >= bytesToSearch) {
            break;
         }

         int atomDataSize = (int) (atomSize - headerSize);
         bytesSearched += atomDataSize;
         // The body is read as 4-byte entries: 16 bytes give 4 entries, of which indexes 0, 2 and
         // 3 are tested until the first match.
         if (atomType == 1718909296) {
            if (atomDataSize < 8) {
               return false;
            }

            buffer.reset(atomDataSize);
            input.peekFully(buffer.getData(), 0, atomDataSize);
            int tagCount = atomDataSize / 4;

            for (int index = 0; index < tagCount; index++) {
               if (index == 1) {
                  // The second entry is not a tag.
                  buffer.skipBytes(4);
               } else if (isSupportedTag(buffer.readInt(), acceptTypeB)) {
                  foundTag = true;
                  break;
               }
            }

            // A tag atom with no supported entry rejects the input at once.
            if (!foundTag) {
               return false;
            }
         } else if (atomDataSize != 0) {
            input.advancePeekPosition(atomDataSize);
         }
      }

      return foundTag && expectFragmented == isFragmented;
   }

   public static boolean sniff(ExtractorInput input, boolean acceptTypeB) throws IOException {
      return sniffInternal(input, false, acceptTypeB);
   }

   public static boolean sniffBasic(ExtractorInput input) throws IOException {
      return sniffInternal(input, false, false);
   }

   /**
    * Accepts any tag whose top three bytes equal a fixed prefix, whatever its low byte. Also
    * accepts the type-B value when allowed, or any SUPPORTED_TAGS entry found by linear search.
    */
   private static boolean isSupportedTag(int tag, boolean acceptTypeB) {
      if (tag >>> 8 == 3368816) {
         return true;
      } else if (tag == 1751476579 && acceptTypeB) {
         return true;
      } else {
         int[] tags = SUPPORTED_TAGS;
         int count = tags.length;
         int index = 0;

         while(true) {
            if (index >= count) {
               return false;
            }

            if (tags[index] == tag) {
               break;
            }

            ++index;
         }

         return true;
      }
   }

   public static boolean sniffStrict(ExtractorInput input) throws IOException {
      return sniffInternal(input, true, false);
   }

}
