// Stand-in for the measurement network component: its core (`a`), its scheduler (zzl()) and the response-body reader s().
package U1;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public class a1_2 {
    public final Object a;

    public a1_2(p0_2 core) {
        a = core;
    }

    public WorkerScheduler zzl() {
        return ((p0_2) a).q;
    }

    public static byte[] s(HttpURLConnection connection) throws IOException {
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        }
    }
}
