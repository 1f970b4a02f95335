// Stands in for the Facebook sign-in helper's session: one local account from /facebook/account.json, no sign-in service.
package com.e.a.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.e.a.a.b.n;
import com.e.a.a.b.o;
import com.e.a.a.c.c_2;
import com.e.a.a.c.d;
import com.e.a.a.c.g;
import com.e.a.a.c.h;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

public class e {
    /** Login grants every permission unless a test's own call names one here to refuse (reset it after). */
    public static b_2 refusedPermission;

    private static final e session = new e();
    private Context context;
    private int posts, requests;

    static class Account { n profile; List<n> friends; }

    public static e a(Activity activity) {
        session.context = activity.getApplicationContext();
        return session;
    }

    public static e a() { return session; }

    /** Logged in? Kept in the app's preferences, as a real session survives a restart. */
    public boolean c() {
        return context != null && context.getSharedPreferences("facebook_session", 0).getBoolean("logged_in", false);
    }

    public void a(final com.e.a.a.c.e listener) {
        final b_2 refused = refusedPermission;
        if (refused == null && context != null)
            context.getSharedPreferences("facebook_session", 0).edit().putBoolean("logged_in", true).apply();
        post(() -> { if (refused != null) listener.a(refused); else listener.a(); });
    }

    public void a(o request, g listener) {
        final n profile = account().profile;
        post(() -> listener.a(profile));
    }

    public void a(o request, c_2 listener) { a(listener); }

    public void a(c_2 listener) {
        final List<n> friends = account().friends;
        post(() -> listener.a(friends));
    }

    public void a(com.e.a.a.b.e feed, boolean withDialog, h listener) {
        final String postId = account().profile.a() + "_" + (++posts);
        post(() -> listener.a((Object) postId));
    }

    public void a(String[] ids, String message, d listener, String data) {
        final List<String> sent = Arrays.asList(ids);
        final String requestId = String.valueOf(1000000 + (++requests));
        post(() -> listener.a(sent, requestId));
    }

    /** No sign-in screen is ever started, so no activity result is the session's. */
    public void a(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    private static Account account() {
        try (InputStreamReader in = new InputStreamReader(e.class.getResourceAsStream("/facebook/account.json"), StandardCharsets.UTF_8)) {
            return new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create().fromJson(in, Account.class);
        } catch (java.io.IOException ex) {
            throw new RuntimeException(ex);
        }
    }

    private static void post(Runnable r) { new Handler(Looper.getMainLooper()).post(r); }
}
