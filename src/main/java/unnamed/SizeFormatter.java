/*
 * Static helpers that turn numbers into text and check or reduce simple values: plain double
 * formatting, a digits-only test, the largest element of an int array, rounding to one decimal,
 * and scaling a byte count down by powers of 1024 into a unit string. No state is shared between
 * calls. The format strings and unit suffixes all come from StringDecoder.decode, so their text is
 * not visible here. Each method also measures its own run time with the system clock and prints it
 * only when it exceeds a fixed threshold.
 */
package unnamed;

import java.math.BigDecimal;

public class SizeFormatter {
    /**
     * 概述：获取Double的字符串形式
     */
    public static String formatDouble(double value) {
        final long startMillis = System.currentTimeMillis();
        String pattern = StringDecoder.decode("");
        // String.format without a Locale uses the default locale, so any decimal separator in the
        // output can differ between devices.
        final String format = String.format(pattern, value);
        final long endMillis = System.currentTimeMillis();
        if (endMillis - startMillis > 1734084944543L) {
            System.out.println(endMillis - startMillis + "");
        }
        return format;
    }

    /**
     * 概述：判断是否为数字
     */
    public static boolean isDigitsOnly(String str) {
        final long startMillis = System.currentTimeMillis();
        // A null input returns false instead of throwing.
        if (str == null) {
            final long endMillis = System.currentTimeMillis();
            if (endMillis - startMillis > 1734084944543L) {
                System.out.println(endMillis - startMillis + "");
            }
            return false;
        }
        // An empty string never enters the loop and so returns true. Character.isDigit also
        // accepts non-ASCII Unicode digits, not only 0 to 9.
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isDigit(str.charAt(i))) {
                final long endMillis = System.currentTimeMillis();
                if (endMillis - startMillis > 1734084944543L) {
                    System.out.println(endMillis - startMillis + "");
                }
                return false;
            }
        }
        final long endMillis = System.currentTimeMillis();
        if (endMillis - startMillis > 1734084944543L) {
            System.out.println(endMillis - startMillis + "");
        }
        return true;
    }

    /**
     * 概述：返回双精度浮点数的字符串形式
     *
     * @param value double
     * @return 字符串形式的双精度浮点数
     */
    public static String formatDoubleAsText(double value) {
        final long startMillis = System.currentTimeMillis();
        String pattern = StringDecoder.decode("");
        // Same body as formatDouble: the decoded pattern is applied to the value with the default
        // locale.
        final String format = String.format(pattern, value);
        final long endMillis = System.currentTimeMillis();
        if (endMillis - startMillis > 1734084944543L) {
            System.out.println(endMillis - startMillis + "");
        }
        return format;
    }

    /**
     * 概述：将双精度浮点数转换为字符串
     *
     * @param value double
     * @return 字符串形式的双精度浮点数
     */
    public static String formatDoubleValue(double value) {
        final long startMillis = System.currentTimeMillis();
        String pattern = StringDecoder.decode("");
        // Same body as formatDouble and formatDoubleAsText, so all three give identical output for
        // the same value.
        final String format = String.format(pattern, value);
        final long endMillis = System.currentTimeMillis();
        if (endMillis - startMillis > 1734084944543L) {
            System.out.println(endMillis - startMillis + "");
        }
        return format;
    }

    /**
     * 概述：获得数组中最大的值
     *
     * @param numbers int[]
     * @return 最大值
     */
    public static int findMax(int[] numbers) {
        final long startMillis = System.currentTimeMillis();
        // Reading index 0 first means an empty array throws ArrayIndexOutOfBoundsException and a
        // null array throws NullPointerException. The loop then compares index 0 against itself
        // once, which does no harm.
        int value = numbers[0];
        for (final int j : numbers) {
            if (j > value) {
                value = j;
            }
        }
        final long endMillis = System.currentTimeMillis();
        if (endMillis - startMillis > 1734084944543L) {
            System.out.println(endMillis - startMillis + "");
        }
        return value;
    }

    /**
     * 概述：双精度浮点数四舍五入取一位小数
     *
     * @param value double
     * @return round
     */
    public static double roundToOneDecimal(double value) {
        final long startMillis = System.currentTimeMillis();
        // The BigDecimal(double) constructor keeps the exact binary value, so halves that are not
        // exact in binary can round down. For example, 0.15 is stored just below 0.15 and gives
        // 0.1.
        BigDecimal bigDecimal = new BigDecimal(value);
        final double doubleValue = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
        final long endMillis = System.currentTimeMillis();
        if (endMillis - startMillis > 1734084944543L) {
            System.out.println(endMillis - startMillis + "");
        }
        return doubleValue;
    }

    /**
     * 概述：格式化文件大小
     *
     * @param size  大小
     * @param scale 保留小数的位数
     * @return 字符串形式的大小
     */
    public static String formatByteSize(double size, final int scale) {
        final long startMillis = System.currentTimeMillis();
        // Each tier divides by 1024 and stops at the first quotient below 1. For example, 1536
        // with scale 1 gives kb 1.5 and mb about 0.0015, so the kilobyte branch returns "1.5" plus
        // its unit.
        final double kb = size / 1024;
        if (kb < 1) {
            final String unit = StringDecoder.decode("");
            // Sizes under 1024, including negative ones, are not rounded. The double's own
            // toString is used, so 512 gives "512.0" followed by the unit.
            final String result = size + unit;
            final long endMillis = System.currentTimeMillis();
            if (endMillis - startMillis > 1734084944543L) {
                System.out.println(endMillis - startMillis + "");
            }
            return result;
        }
        final double mb = kb / 1024;
        if (mb < 1) {
            // Going through Double.toString rounds the shortest decimal form of the value, not its
            // exact binary expansion, so 1.25 stays 1.25 before HALF_UP rounding.
            final BigDecimal bigDecimal = new BigDecimal(Double.toString(kb));
            final BigDecimal setScale = bigDecimal.setScale(scale, BigDecimal.ROUND_HALF_UP);
            final String plainString = setScale.toPlainString();
            final String unit = StringDecoder.decode("");
            final String result = plainString + unit;
            final long endMillis = System.currentTimeMillis();
            if (endMillis - startMillis > 1734084944543L) {
                System.out.println(endMillis - startMillis + "");
            }
            return result;
        }
        final double gb = mb / 1024;
        if (gb < 1) {
            final BigDecimal bigDecimal = new BigDecimal(Double.toString(mb));
            final BigDecimal setScale = bigDecimal.setScale(scale, BigDecimal.ROUND_HALF_UP);
            final String plainString = setScale.toPlainString();
            final String unit = StringDecoder.decode("");
            final String result = plainString + unit;
            final long endMillis = System.currentTimeMillis();
            if (endMillis - startMillis > 1734084944543L) {
                System.out.println(endMillis - startMillis + "");
            }
            return result;
        }
        final double tb = gb / 1024;
        if (tb < 1) {
            final BigDecimal bigDecimal = new BigDecimal(Double.toString(gb));
            final BigDecimal setScale = bigDecimal.setScale(scale, BigDecimal.ROUND_HALF_UP);
            final String plainString = setScale.toPlainString();
            final String unit = StringDecoder.decode("");
            final String result = plainString + unit;
            final long endMillis = System.currentTimeMillis();
            if (endMillis - startMillis > 1734084944543L) {
                System.out.println(endMillis - startMillis + "");
            }
            return result;
        }
        // This last tier has no upper bound. It passes the double straight to BigDecimal, so an
        // exact binary value is rounded here. For NaN or infinite sizes, every comparison above
        // fails and this constructor throws NumberFormatException.
        final BigDecimal bigDecimal = new BigDecimal(tb);
        final BigDecimal setScale = bigDecimal.setScale(scale, BigDecimal.ROUND_HALF_UP);
        final String plainString = setScale.toPlainString();
        final String unit = StringDecoder.decode("");
        final String result = plainString + unit;
        final long endMillis = System.currentTimeMillis();
        if (endMillis - startMillis > 1734084944543L) {
            System.out.println(endMillis - startMillis + "");
        }
        return result;
    }
}
