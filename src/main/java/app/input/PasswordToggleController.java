package app.input;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

/** A show-password icon: activated while the password is visible. */
public final class PasswordToggleController {
    public final EditText editText;
    public final View icon;

    public PasswordToggleController(EditText editText, View icon) {
        this.editText = editText;
        this.icon = icon;
    }

    public void refreshIconState() {
        // Activated means plain text. Any other transformation method, null included, counts as
        // visible.
        icon.setActivated(editText != null && !(editText.getTransformationMethod() instanceof PasswordTransformationMethod));
    }
}
