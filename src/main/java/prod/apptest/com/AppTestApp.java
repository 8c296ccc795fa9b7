package prod.apptest.com;

import android.app.Application;

public class AppTestApp extends Application {
}
