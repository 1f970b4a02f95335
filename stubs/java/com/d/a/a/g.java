// Stand-in for the async HTTP client's file response handler (shortened name com.d.a.a.g):
// saves the body of a successful response to the given file.
package com.d.a.a;

import org.apache.http.Header;

import java.io.File;
import java.io.FileOutputStream;

public abstract class g extends d {
    private final File file;

    public g(File file) {
        this.file = file;
    }

    /** success */
    public void a(int statusCode, Header[] headers, File file) {
    }

    /** failure */
    public void a(int statusCode, Header[] headers, Throwable throwable, File file) {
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
            a(statusCode, headers, file);
        else
            a(statusCode, headers, error, file);
    }
}
