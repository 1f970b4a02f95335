package com.pelrenia.timequiz.helpers;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.apache.http.Header;

final class BitmapDownloadHandler extends com.d.a.a.f {
        final BitmapCallback listener;

        BitmapDownloadHandler(String[] allowedTypes, BitmapCallback listener) {
            super(allowedTypes);
            this.listener = listener;
        }

        @Override
        public void a(int statusCode, Header[] headers, byte[] binaryData) {
            Bitmap bmp = BitmapFactory.decodeByteArray(binaryData, 0, binaryData.length);
            listener.onBitmapLoaded(bmp);
        }

        @Override
        public void a(int statusCode, Header[] headers, byte[] binaryData, Throwable throwable) {
        }
    }
