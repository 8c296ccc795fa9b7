// Stand-in for material's date picker dialog (not served here): R() is its current selection.
package com.google.android.material.datepicker;

public class m_2 {
    public Object selection;

    public Object R() {
        return selection;
    }
}
