/*
 * Adds byte-level progress reporting to a multipart HTTP body. writeTo wraps the target stream in
 * a counting stream, so everything the body writes passes through it, and after each write the
 * listener gets the running total.
 */
package app.network.task;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.entity.mime.MultipartEntity;

public class ProgressMultipartEntity extends MultipartEntity {

    private final ProgressListener listener;

    public ProgressMultipartEntity(ProgressListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void writeTo(OutputStream outstream) throws IOException {
        // The wrapper exists only for this one write, so the count restarts at zero for each
        // writeTo call.
        super.writeTo(new ProgressOutputStream(outstream, listener));
    }

    public static interface ProgressListener {
        void onProgress(long downloadedBytes);
    }

    /**
     * Counts bytes passed to the wrapped stream; FilterOutputStream routes write(byte[]) through
     * the three-argument write, so those calls are counted too.
     */
    public static class ProgressOutputStream extends FilterOutputStream {

        private final ProgressListener listener;
        private long bytesWritten;

        public ProgressOutputStream(OutputStream out, ProgressListener listener) {
            super(out);
            this.listener = listener;
            this.bytesWritten = 0L;
        }

        @Override
        public void write(byte[] buffer, int offset, int length) throws IOException {
            out.write(buffer, offset, length);
            bytesWritten += length;
            // The value is cumulative, not a delta: writes of 1024 and then 500 bytes report 1024
            // and then 1524.
            listener.onProgress(bytesWritten);
        }

        @Override
        public void write(int oneByte) throws IOException {
            // The count goes up only after the wrapped stream accepts the byte, so a write that
            // throws is not counted.
            out.write(oneByte);
            bytesWritten++;
            listener.onProgress(bytesWritten);
        }

    }

}
