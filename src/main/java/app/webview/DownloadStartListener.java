/*
 * Starts a WebView download by showing a progress dialog that the user cannot dismiss, then hands
 * the URL, activity and dialog to a TaskRunner on a new thread.
 */
package app.webview;

import android.app.ProgressDialog;
import android.webkit.DownloadListener;

import app.task.TaskRunner;

public final class DownloadStartListener implements DownloadListener {
    public final BrowserActivity host;

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        BrowserActivity activity = host;

        // Show a progress dialog while the download job runs on a background thread
        final ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // An empty number format hides the count text under the bar. Making the dialog
        // non-cancelable stops back presses or outside touches from closing it.
        progressDialog.setProgressNumberFormat("");
        progressDialog.setCancelable(false);
        progressDialog.show();

        // Only the URL reaches the job; the user agent, content disposition, MIME type and length
        // are not passed on.
        final TaskRunner job = new TaskRunner(1);
        job.extra = progressDialog;
        job.arg = activity;
        job.target = url;

        new Thread(job).start();
    }

    public DownloadStartListener(BrowserActivity host) {
        this.host = host;
    }
}
