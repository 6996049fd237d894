package unnamed;

/** Static checks for well-formed UTF-8 in byte arrays. */
public final class Utf8 {

  public static boolean isWellFormedRange(byte[] bytes, int off, int limit) {
    return findMalformedIndex(bytes, off, limit) == 0;
  }

  public static boolean isWellFormed(byte[] bytes) {
    return isWellFormedRange(bytes, 0, bytes.length);
  }

  private static int checkTail(byte[] bytes, int pos, int limit) {
    byte byte1 = bytes[pos - 1];

    switch (limit - pos) {
      case 0:
        return validate1Byte(byte1);

      case 1:
        return validate2Bytes(byte1, bytes[pos]);

      case 2:
        return validate3Bytes(byte1, bytes[pos], bytes[pos + 1]);

      default:
        throw new AssertionError();
    }
  }

  public static int findMalformedIndex(byte[] bytes, int pos, int limit) {
    // Ignore ASCII bytes.
    for (; pos < limit && bytes[pos] >= 0; ++pos) {}
    return pos >= limit ? 0 : scanBytes(bytes, pos, limit);
  }

  public static int continueState(int state, byte[] bytes, int off, int limit) {
    if (state != 0) {
      // A previous range ended inside a character.
      if (off >= limit) {
        // The range is empty. Return the value unchanged.
        return state;
      }

      // First byte of the pending character.
      byte byte1 = (byte) state;

      if (byte1 < (byte) 0xE0) {
        // Two-byte character (possibly an overlong encoding)
        if (byte1 < (byte) 0xC2 || bytes[off++] > (byte) 0xBF) {
          return -1;
        }
      } else if (byte1 < (byte) 0xF0) {
        // Three-byte character (possibly an overlong encoding or surrogate)
        // The second byte, if already seen, is stored complemented in the state.
        byte byte2 = (byte) ~(state >> 8);

        if (byte2 == 0) {
          // Second byte is still missing
          byte2 = bytes[off++];

          if (off >= limit) {
            return validate2Bytes(byte1, byte2);
          }
        }

        // Reject malformed second bytes, overlong encodings and surrogates.
        if (byte2 > (byte) 0xBF
            || (byte1 == (byte) 0xE0 && byte2 < (byte) 0xA0)
            || (byte1 == (byte) 0xED && byte2 >= (byte) 0xA0)) {
          return -1;
        }

        if (bytes[off++] > (byte) 0xBF) {
          return -1;
        }
      } else {
        // Four-byte character (possibly an overlong encoding).
        // The state holds the first byte, the complemented second byte and the third byte.
        byte byte2 = (byte) ~(state >> 8);
        byte byte3 = 0;

        if (byte2 == 0) {
          // Second byte is still missing.
          byte2 = bytes[off++];

          if (off >= limit) {
            return validate2Bytes(byte1, byte2);
          }
        } else {
          // Take the third byte from the state, if it was seen.
          byte3 = (byte) (state >> 16);
        }

        if (byte3 == 0) {
          // Third byte is still missing.
          byte3 = bytes[off++];

          if (off >= limit) {
            return validate3Bytes(byte1, byte2, byte3);
          }
        }

        // Check for the correct range (0x10000 - 0x10FFFF) and the trailing bytes.
        if (byte2 > (byte) 0xBF || (((byte1 << 28) + (byte2 - (byte) 0x90)) >> 30) != 0 || byte3 > (byte) 0xBF) {
          return -1;
        }

        if (bytes[off++] > (byte) 0xBF) {
          return -1;
        }
      }
    }

    return findMalformedIndex(bytes, off, limit);
  }

  private static int scanBytes(byte[] bytes, int pos, int limit) {
    // Start at the next byte.
    searching:
    while (pos < limit) {
      // Read the next byte.
      byte byte1 = bytes[pos++];

      if (byte1 >= 0) {
        // Found an ASCII byte. Skip ahead as many ASCII bytes as possible.

        while (pos < limit && bytes[pos] >= 0) {
          ++pos;
        }
      } else if (byte1 < (byte) 0xE0) {
        // Found a two-byte character (possibly an overlong encoding).
        if (pos == limit) {
          // The range ends with an incomplete two-byte character. Return the first byte.
          return byte1;
        }

        if (byte1 < (byte) 0xC2 || bytes[pos++] > (byte) 0xBF) {
          // The character is overlong or malformed.
          return -1;
        }
      } else if (byte1 < (byte) 0xF0) {
        // Found a three-byte character (possibly an overlong encoding or surrogate).
        if (pos >= limit - 1) {
          // The range ends with an incomplete three-byte character. Return the value for all, up to
          // two, available bytes.
          return checkTail(bytes, pos, limit);
        }

        byte byte2 = bytes[pos++];

        if (byte2 > (byte) 0xBF
            // Overlong: 5 most significant bits are all zeros.
            || (byte1 == (byte) 0xE0 && byte2 < (byte) 0xA0)
            // Check for illegal surrogate codepoints.
            || (byte1 == (byte) 0xED && byte2 >= (byte) 0xA0)
            // Third byte trailing-byte test.
            || bytes[pos++] > (byte) 0xBF) {
          return -1;
        }
      } else {
        // Found a four-byte character (possibly an overlong encoding).
        if (pos >= limit - 2) {
          // The range ends with an incomplete four-byte character. Return the value for all, up to
          // three, available bytes.
          return checkTail(bytes, pos, limit);
        }

        byte byte2 = bytes[pos++];

        if (
        // Check that the code point lies in 0x10000 - 0x10FFFF.
        (((byte1 << 28) + (byte2 - (byte) 0x90))
                    >> 30)
                != 0
            // Second byte trailing-byte test
            || byte2 > (byte) 0xBF
            // Third byte trailing-byte test
            || bytes[pos++] > (byte) 0xBF) {
          return -1;
        }

        // Fourth byte trailing-byte test
        if (bytes[pos++] > (byte) 0xBF) {
          return -1;
        }
      }

      continue searching;
    }

    return 0;
  }

  private static int validate3Bytes(int byte1, int byte2, int byte3) {
    if (byte1 <= -12 && byte2 <= -65 && byte3 <= -65) {
      return byte1 ^ (byte2 << 8) ^ (byte3 << 16);
    }

    return -1;
  }

  private static int validate1Byte(int byte1) {
    if (byte1 > -12) {
      return -1;
    }

    return byte1;
  }

  private static int validate2Bytes(int byte1, int byte2) {
    if (byte1 <= -12 && byte2 <= -65) {
      return byte1 ^ (byte2 << 8);
    }

    return -1;
  }
}
