/*
 * Classifies the device's ROM into one of four RomType codes and checks brand and manufacturer
 * against keywords. getRomType tries, in order, a version number read from the first output line
 * of a shell command, then a leading digit taken from Build.DISPLAY, then the API level. The first
 * match is cached in a static field. Brand and manufacturer are lowercased, with a fallback name
 * when missing or unreadable.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.regex.Pattern;

/**
 * ROM 检测逻辑。
 */
public class RomDetector {
  private static final String FALLBACK_NAME = StringDecoder.decode("");
  private static final String[] brandKeywords = {StringDecoder.decode("")};
  /**
   * Null until the first getRomType call; afterwards the cached code is returned without running
   * the shell command again. It is not synchronized, so concurrent first calls may each compute
   * it.
   */
  private static Integer cachedRomType;

  /**
   * ROM 类型常量
   */
  public static class RomType {
    /** ROM 类型1 */
    public static final int ROM_TYPE_ONE = 1;
    /** ROM 类型2 */
    public static final int ROM_TYPE_TWO = 2;
    /** ROM 类型3 */
    public static final int ROM_TYPE_THREE = 3;
    /** ROM 类型4 */
    public static final int ROM_TYPE_FOUR = 4;
  }

  /**
   * True when either string contains any key; an empty key array yields false.
   */
  private static boolean containsAny(String baseString, String mayContainStr, String... checkKeys) {
    for (String key : checkKeys) {
      if (baseString.contains(key) || mayContainStr.contains(key)) {
        return true;
      }
    }
    return false;
  }

  /**
   * 判断当前机型是否为适配过的的品牌
   *
   * @return 是否特定机型
   */
  public static boolean isKnownBrand() {
    return containsAny(getBrand(), getManufacturer(), brandKeywords);
  }

  private static boolean isLollipopOrLater() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
  }

  private static String getBrand() {
    try {
      String brand = Build.BRAND;
      if (!TextUtils.isEmpty(brand)) {
        return brand.toLowerCase();
      }
    } catch (Throwable e) {
      // ignored, fall back to the default name
    }
    return FALLBACK_NAME;
  }

  private static String getManufacturer() {
    try {
      String manufacturer = Build.MANUFACTURER;
      if (!TextUtils.isEmpty(manufacturer)) {
        return manufacturer.toLowerCase();
      }
    } catch (Throwable e) {
      // ignored, fall back to the default name
    }
    return FALLBACK_NAME;
  }


  /**
   * Runs the command and returns only its first output line, or null when the command cannot start
   * or reading fails; the process's exit is never awaited.
   */
  private static String readCommandOutput() {
    BufferedReader reader = null;
    try {
      Process p = Runtime.getRuntime().exec(StringDecoder.decode(""));
      reader = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
      String line = reader.readLine();
      reader.close();
      return line;
    } catch (IOException e) {
      // the command could not be run or read
    } finally {
      if (reader != null) {
        try {
          reader.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
    return null;
  }


  private static boolean isCommandVersionAtLeastFour() {
    final String commandVersionName = readCommandOutput();
    if (!TextUtils.isEmpty(commandVersionName)) {
      try {
        // A parse exception is caught and printed, so non-numeric output counts the same as a
        // version below four.
        int commandVersion = IntParser.parse(commandVersionName);
        if (commandVersion >= 4) {
          return true;
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return false;
  }

  private static boolean isDisplayVersionHigh() {
    int displayTime = getDisplayVersion();
    return displayTime >= 4;
  }

  public static int getDisplayVersion() {
    final String displayName = Build.DISPLAY;
    // Only when the display string contains the marker: two patterns and all spaces are removed
    // and the first remaining character is kept, so text starting 12 yields 1.
    if (!TextUtils.isEmpty(displayName) && displayName.contains(StringDecoder.decode(""))) {
      String res = displayName.replaceAll(StringDecoder.decode(""), "").replaceAll(
          StringDecoder.decode(""), "").
          replaceAll(" ", "").substring(0, 1);
      return parseVersionNumber(res);
    } else {
      return 0;
    }
  }

  public static int getCommandVersion() {
    final String commandVersionName = readCommandOutput();
    if (!TextUtils.isEmpty(commandVersionName)) {
      try {
        return IntParser.parse(commandVersionName);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return 0;
  }

  /**
   * Parses only when the whole string matches the pattern; otherwise returns 0, so non-matching
   * text never reaches IntParser.
   */
  public static int parseVersionNumber(final String versionName) {
    if (Pattern.compile(StringDecoder.decode("")).matcher(versionName).matches()) {
      return IntParser.parse(versionName);
    } else {
      return 0;
    }
  }

  /**
   * @return rom 类型
   */
  public static int getRomType() {
    if (cachedRomType != null) {
      return cachedRomType;
    }
    // Order matters: a command version of four or more wins even when the display version is also
    // high; without either, API 21 (Lollipop) or later gives type three and older gives four.
    if (isCommandVersionAtLeastFour()) {
      cachedRomType = RomType.ROM_TYPE_ONE;
    } else if (isDisplayVersionHigh()) {
      cachedRomType = RomType.ROM_TYPE_TWO;
    } else if (isLollipopOrLater()) {
      cachedRomType = RomType.ROM_TYPE_THREE;
    } else {
      cachedRomType = RomType.ROM_TYPE_FOUR;
    }
    return cachedRomType;
  }
}
