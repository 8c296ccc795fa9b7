package compat;

import androidx.core.content.ContextCompat;

/**
 * androidx ContextCompat under the name the code extends.
 */
public class ContextHelper extends ContextCompat {
    protected ContextHelper() {
    }
}
