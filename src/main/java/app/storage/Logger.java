package app.storage;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import prod.apptest.com.AppTestApp;

/** Writes report files under the app's files/reports directory. */
public final class Logger {
    private Logger() {
    }

    public static void write(String name, String content) {
        // A null name writes nothing.
        if (name == null) {
            return;
        }
        File directory = new File(AppTestApp.instance.getFilesDir(), "reports");
        // The result is not checked: if the directory cannot be made, the open below fails and is
        // logged.
        directory.mkdirs();
        // Opening without append replaces any earlier file of the same name.
        try (FileOutputStream out = new FileOutputStream(new File(directory, name))) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Log.w("Logger", "Cannot write " + name, e);
        }
    }
}
