package app.rules;

import java.io.File;

import prod.apptest.com.AppTestApp;

/** Where rule files are kept. */
public final class RuleFileLoader {
    private RuleFileLoader() {
    }

    public static File getDirectory() {
        File directory = new File(AppTestApp.instance.getFilesDir(), "rules");
        // Null when the directory is missing and cannot be created; callers must check.
        return directory.isDirectory() || directory.mkdirs() ? directory : null;
    }
}
