// Stand-in for the measurement log: error (`f`), warning (`r`), info (`s`) and verbose (`u`) channels.
package U1;

import android.util.Log;

public class Q_2 {
    public final LogChannel f = new LogChannel(Log.ERROR);
    public final LogChannel r = new LogChannel(Log.WARN);
    public final LogChannel s = new LogChannel(Log.INFO);
    public final LogChannel u = new LogChannel(Log.VERBOSE);
}
