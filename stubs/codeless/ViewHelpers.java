// Stand-in for the Facebook SDK's view hierarchy helper (renamed): reads a view's click listener.
package codeless;

import android.view.View;

import java.lang.reflect.Field;

public class ViewHelpers {
    public static View.OnClickListener getExistingOnClickListener(View view) {
        try {
            Field infoField = View.class.getDeclaredField("mListenerInfo");
            infoField.setAccessible(true);
            Object info = infoField.get(view);
            if (info == null) {
                return null;
            }
            Field listenerField = info.getClass().getDeclaredField("mOnClickListener");
            listenerField.setAccessible(true);
            return (View.OnClickListener) listenerField.get(info);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
