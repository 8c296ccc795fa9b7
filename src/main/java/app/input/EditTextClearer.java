package app.input;

import android.view.View;
import android.widget.EditText;

/** A clear-text icon: shown only while the field has text. */
public final class EditTextClearer {
    public final EditText editText;
    public final View icon;

    public EditTextClearer(EditText editText, View icon) {
        this.editText = editText;
        this.icon = icon;
    }

    public void refreshIconState() {
        // A null field hides the icon.
        icon.setVisibility(editText != null && editText.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
