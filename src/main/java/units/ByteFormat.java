/*
 * Formats a byte count with one decimal in 1024-based units. exp is the highest set bit divided by
 * 10, so 3145728 (bit 21) gives exp 2 and "3.0 MB", while anything under 1024, negatives included,
 * prints as whole bytes.
 */
package units;

import java.util.Locale;

/** Byte counts as people read them. */
public final class ByteFormat {
    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB", "PB", "EB"};

    private ByteFormat() {
    }

    public static String toReadable(long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        }
        int exp = (63 - Long.numberOfLeadingZeros(bytes)) / 10;
        return String.format(Locale.US, "%.1f %s", bytes / Math.pow(1024, exp), UNITS[exp]);
    }
}
