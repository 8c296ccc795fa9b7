// Stand-in for the loading-dialog library's shared style (not served here): a open the result
// animation, b repeat time, c view size, d text size (sp), e show time (ms), f intercept back,
// g loading text, h success text; negative sizes and times mean unset.
package H3;

public class StyleManager {
    public boolean a = true;
    public int b;
    public int c = -1;
    public float d = -1f;
    public long e = -1L;
    public boolean f = true;
    public String g;
    public String h;
}
