// Stand-in for recyclerview's fast scroller (not served here): its thumb and track drawables and
// the view it draws over.
package overlay;

import android.graphics.drawable.Drawable;
import android.view.View;

public class FadeOverlay {
    public Drawable firstLayer;
    public Drawable secondLayer;
    public View hostView;
}
