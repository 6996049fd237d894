/*
 * Immutable options made of a code plus enabled and fallback flags, with five predefined
 * instances; only LEGACY has fallback set, and only DISABLED is not enabled.
 */
package unnamed;

public class OptionFlags {
  @Deprecated
  public static final OptionFlags LEGACY = new OptionFlags(1, true, true);
  public static final OptionFlags DEFAULT = new OptionFlags(0, true, false);
  public static final OptionFlags DISABLED = new OptionFlags(2, false, false);
  public static final OptionFlags ALTERNATE = new OptionFlags(3, true, false);
  public static final OptionFlags EXTENDED = new OptionFlags(4, true, false);
  /**
   * ALL is ordered by code, so ALL[i].code == i for each entry; for example, ALL[1] is LEGACY even
   * though LEGACY is declared first.
   */
  public static final OptionFlags[] ALL = new OptionFlags[]{DEFAULT, LEGACY, DISABLED, ALTERNATE, EXTENDED};

  public final int code;
  public final boolean enabled;
  public final boolean fallback;

  public OptionFlags(int code, boolean enabled, boolean fallback) {
    this.code = code;
    this.enabled = enabled;
    this.fallback = fallback;
  }
}
