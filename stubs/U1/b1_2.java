// Stand-in for the measurement runnable that delivers a network response; the callback it would call is not reachable here, so it delivers nothing.
package U1;

import java.io.IOException;

public class b1_2 implements Runnable {
    public Object c;
    public int b;
    public IOException d;
    public byte[] e;

    public b1_2(int kind) {
    }

    @Override
    public void run() {
    }
}
