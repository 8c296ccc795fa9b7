package app.webview;

import android.app.ProgressDialog;
import android.webkit.DownloadListener;

import jobs.DownloadJob;

public final class DownloadStartListener implements DownloadListener {
    public final BaseWebActivity host;

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        BaseWebActivity activity = host;

        // Show a progress dialog while the download job runs on a background thread
        final ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setProgressNumberFormat("");
        progressDialog.setCancelable(false);
        progressDialog.show();

        final DownloadJob job = new DownloadJob(1);
        job.dialog = progressDialog;
        job.activity = activity;
        job.url = url;

        new Thread(job).start();
    }

    public DownloadStartListener(BaseWebActivity host) {
        this.host = host;
    }
}
