/*
 * Provides the shared modal cover that shows a message and a progress bar over the current screen,
 * with an optional self-dismiss and a Back behaviour that can be chosen. When autoDismiss is set,
 * show posts the cover itself as a Runnable on its handler, and run dismisses it once
 * timeoutMillis has passed. Subclasses change the timeout, override run to add steps before
 * closing, and post their own delayed work on the shared handler. With closeOnBack set, Back
 * closes the cover and is then passed on to the host activity.
 */
package com.pelrenia.timequiz.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.pelrenia.timequiz.R;
import com.pelrenia.timequiz.activities.BaseActivity;

public class LoadingCover extends Dialog implements Runnable {
    /**
     * False unless the two-argument constructor sets it, so a cover built with only a context
     * never times out.
     */
    private boolean autoDismiss;
    private boolean closeOnBack;
    /**
     * Used only when autoDismiss is set; setTimeout must be called before show, because show reads
     * it when posting.
     */
    private long timeoutMillis = 30000;
    BaseActivity activity;
    private MTextView messageView;
    protected Handler handler = new Handler();

    public LoadingCover(Context ctx) {
        super(ctx, R.style.LoadingCover);
        // The context must be a BaseActivity, because Back is forwarded to it.
        activity=(BaseActivity) ctx;

        View view = this.getLayoutInflater().inflate(R.layout.loading_cover, null);
        messageView = (MTextView)view.findViewById(R.id.message);
        // The content view is fixed to the popup_facebook_width dimension and is only as tall as
        // its content.
        int width = ctx.getResources().getDimensionPixelOffset(R.dimen.popup_facebook_width);

        this.addContentView(view, new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    public LoadingCover(Context ctx, boolean autoDismiss) {
        this(ctx);
        this.autoDismiss = autoDismiss;
    }

    public void setMessage(String msg) {
        messageView.setVisibility(View.INVISIBLE);
        messageView.setText(msg);
        messageView.setVisibility(View.VISIBLE);
    }

    public void setShowProgress(boolean showProgress) {
        // The progress bar comes from the loading_cover layout added in the constructor; GONE also
        // frees its space.
        findViewById(R.id.progressBar).setVisibility(showProgress ? View.VISIBLE : View.GONE);
    }

    public void setCloseOnBack(boolean closeOnBack) {
        this.closeOnBack = closeOnBack;
    }

    public void setTimeout(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    @Override
    public void show() {
        super.show();
        if (autoDismiss) {
            // Posting this object means its run method is the timeout, so subclasses can change
            // what the timeout does by overriding run.
            handler.postDelayed(this, timeoutMillis);
        }
    }

    @Override
    public void run() {
        if (autoDismiss) {
            this.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        if (closeOnBack) {
            // The cover is dismissed before the activity handles Back, so the screen is not left
            // behind a cover it no longer uses.
            this.dismiss();
            activity.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }
}
