// Stand-in for the array-copy helper of androidx's path parser (package-private there), under the
// name the code uses.
package util;

import java.util.Arrays;

public final class Logger {
    private Logger() {
    }

    public static float[] copyOf(float[] values, int length) {
        return Arrays.copyOf(values, length);
    }
}
