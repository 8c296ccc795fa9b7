package app.input;

import android.widget.AutoCompleteTextView;

/** A dropdown end icon: each click opens or closes the field's list. */
public final class Presenter {
    public final AutoCompleteTextView field;

    public Presenter(AutoCompleteTextView field) {
        this.field = field;
    }

    public void onEndIconClick() {
        // Each click reverses the current popup state.
        if (field.isPopupShowing()) {
            field.dismissDropDown();
        } else {
            field.showDropDown();
        }
    }
}
