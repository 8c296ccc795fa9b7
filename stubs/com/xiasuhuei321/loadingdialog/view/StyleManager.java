// Stand-in for the loading-dialog library's shared style (not served here); negative sizes and
// times mean unset.
package com.xiasuhuei321.loadingdialog.view;

public class StyleManager {
    public boolean openSuccessAnim = true;
    public int repeatTime;
    public int contentSize = -1;
    public float textSize = -1f;
    public long showTime = -1L;
    public boolean interceptBack = true;
    public String loadText;
    public String successText;
}
