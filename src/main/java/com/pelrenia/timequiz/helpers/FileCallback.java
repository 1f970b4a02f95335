package com.pelrenia.timequiz.helpers;

import java.io.File;

/** Result of a file download. */
public interface FileCallback {
    void onFileSaved(File file);

    void onDownloadFailed(String error);
}
