package logging;

import app.util.AppLog;

/** The app's logger under the name the bridges use. */
public final class Logger extends AppLog {
}
