/*
 * Turns the uploaded byte count into a percentage of the task's content length and passes it to
 * the task; for example, 512 of 2048 gives 25.
 */
package app.network.task;

class ProgressRelay implements ProgressMultipartEntity.ProgressListener {
    final ImageUploadTask task;

    ProgressRelay(ImageUploadTask task) {
        this.task = task;
    }

    @Override
    public void onProgress(long downloadedBytes) {
        float percent = ((float) downloadedBytes / task.contentLength) * 100.0F;
        task.updateProgress((int) percent);
    }
}
