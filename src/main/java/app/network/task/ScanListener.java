/*
 * Receives the media scanner's completion callback for a save task, keeps that task and does
 * nothing when a scan ends.
 */
package app.network.task;

import android.media.MediaScannerConnection;
import android.net.Uri;

class ScanListener implements MediaScannerConnection.OnScanCompletedListener {
    final MediaSaveTask task;

    ScanListener(MediaSaveTask task) {
        this.task = task;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
    }
}
