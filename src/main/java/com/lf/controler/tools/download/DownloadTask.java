/*
 * Copies one URL into one file on the calling thread. The file is fixed when the task is built,
 * the URL is set later, and copy() is shared with the loaders that read replies into memory.
 */
package com.lf.controler.tools.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/** Downloads one url into one file. */
public class DownloadTask {
    private final File mFile;
    private String mUrl;

    public DownloadTask(File file) {
        mFile = file;
    }

    public File getFile() {
        return mFile;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    /** Blocks until the file is written; false when the download fails. */
    public boolean download() {
        // setUrl must run before this, because the URL is read only here.
        try (InputStream in = new URL(mUrl).openStream(); OutputStream out = new FileOutputStream(mFile)) {
            copy(in, out);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        // The loop ends when read returns -1 at the end of the stream. The streams are left open
        // here, so the caller owns them.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
    }
}
