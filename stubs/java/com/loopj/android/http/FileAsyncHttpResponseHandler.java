// Stand-in for the async HTTP client's file response handler:
// saves the body of a successful response to the given file.
package com.loopj.android.http;

import org.apache.http.Header;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Buffers the whole body, then writes the file; the library streams into the file while
 * downloading.
 */
public abstract class FileAsyncHttpResponseHandler extends AsyncHttpResponseHandler {
    private final File file;

    public FileAsyncHttpResponseHandler(File file) {
        this.file = file;
    }

    public void onSuccess(int statusCode, Header[] headers, File file) {
    }

    public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
    }

    @Override
    void deliver(int statusCode, Header[] headers, byte[] body, Throwable error) {
        if (error == null) {
            try {
                if (file.getParentFile() != null)
                    file.getParentFile().mkdirs();
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(body);
                }
            } catch (Exception ex) {
                error = ex;
            }
        }
        if (error == null)
            onSuccess(statusCode, headers, file);
        else
            onFailure(statusCode, headers, error, file);
    }
}
