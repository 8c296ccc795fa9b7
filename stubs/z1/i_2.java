// Stand-in for the measurement network callback type (only passed through here).
package z1;

public interface i_2 {
}
