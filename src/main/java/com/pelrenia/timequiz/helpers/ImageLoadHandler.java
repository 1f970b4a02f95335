package com.pelrenia.timequiz.helpers;

import android.widget.ImageView;

import java.io.File;

final class ImageLoadHandler implements FileCallback {
        final String key;
        final ImageView view;

        ImageLoadHandler(String key, ImageView view) {
            this.key = key;
            this.view = view;
        }

        @Override
        public void onFileSaved(File outputFile) {
            ServerApi.loadImage(key, view);
        }

        @Override
        public void onDownloadFailed(String errorMessage) {
        }
    }
