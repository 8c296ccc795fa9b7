// Stands in for androidx ResourcesCompat.FontCallback: told when a font has loaded.
package fonts;

import android.graphics.Typeface;

public interface FontCallback {
    void onTypefaceLoaded(Typeface typeface);
}
