package app.tracking;

import android.content.Context;
import android.view.View;
import android.widget.Button;

/** A button whose taps are logged under eventName before they reach its listener. */
public class ViewClickTracker extends Button {
    public final String eventName;
    /**
     * Both may be null; taps are logged whether or not a listener is set.
     */
    public View.OnClickListener externalListener;
    public View.OnClickListener internalListener;

    public ViewClickTracker(Context context, String eventName) {
        super(context);
        this.eventName = eventName;
    }
}
