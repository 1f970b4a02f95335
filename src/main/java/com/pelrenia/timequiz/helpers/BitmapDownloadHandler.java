/*
 * Turns a binary HTTP response into a Bitmap and passes it to a BitmapCallback. Only successful
 * responses reach the listener.
 */
package com.pelrenia.timequiz.helpers;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.apache.http.Header;

import com.loopj.android.http.BinaryHttpResponseHandler;

final class BitmapDownloadHandler extends BinaryHttpResponseHandler {
        final BitmapCallback listener;

        /**
         * The library base class checks the response content type against allowedTypes before
         * onSuccess is reached.
         */
        BitmapDownloadHandler(String[] allowedTypes, BitmapCallback listener) {
            super(allowedTypes);
            this.listener = listener;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
            // decodeByteArray yields null for bytes it cannot decode, and that null goes to the
            // listener unchanged.
            Bitmap bmp = BitmapFactory.decodeByteArray(binaryData, 0, binaryData.length);
            listener.onBitmapLoaded(bmp);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable throwable) {
        }
    }
