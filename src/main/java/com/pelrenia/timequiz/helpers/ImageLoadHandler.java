/*
 * FileCallback that calls ServerApi.loadImage again with the same url and view once the file has
 * been saved. A failed download leaves the view alone.
 */
package com.pelrenia.timequiz.helpers;

import android.widget.ImageView;

import java.io.File;

final class ImageLoadHandler implements FileCallback {
        final String url;
        final ImageView view;

        ImageLoadHandler(String url, ImageView view) {
            this.url = url;
            this.view = view;
        }

        @Override
        public void onFileSaved(File outputFile) {
            ServerApi.loadImage(url, view);
        }

        @Override
        public void onDownloadFailed(String errorMessage) {
        }
    }
