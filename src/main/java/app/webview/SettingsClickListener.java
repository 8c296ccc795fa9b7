/*
 * Any button press opens the system app-details settings screen for this app, addressed by a
 * package: URI built from getPackageName.
 */
package app.webview;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public final class SettingsClickListener implements DialogInterface.OnClickListener {
    public final BrowserActivity host;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        // FLAG_ACTIVITY_NEW_TASK starts the settings screen in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", host.getPackageName(), null));
        host.startActivity(intent);
    }

    public SettingsClickListener(BrowserActivity host) {
        this.host = host;
    }
}
