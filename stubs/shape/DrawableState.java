// Stand-in for material's shape-drawable state (material isn't served here): the corner
// interpolation.
package shape;

public class DrawableState {
    public float progress = 1f;
}
