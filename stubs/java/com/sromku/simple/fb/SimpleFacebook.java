// Stands in for the Facebook sign-in helper (com.sromku.simple.fb.SimpleFacebook): one local account from /facebook/account.json, no sign-in service.
package com.sromku.simple.fb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sromku.simple.fb.entities.Feed;
import com.sromku.simple.fb.entities.Profile;
import com.sromku.simple.fb.listeners.OnFriendsListener;
import com.sromku.simple.fb.listeners.OnInviteListener;
import com.sromku.simple.fb.listeners.OnLoginListener;
import com.sromku.simple.fb.listeners.OnProfileListener;
import com.sromku.simple.fb.listeners.OnPublishListener;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

/**
 * Answers every call locally on the main thread instead of asking Facebook; login only sets a
 * preferences flag.
 */
public class SimpleFacebook {
    /** Login grants every permission unless a test's own call names one here to refuse (reset it after). */
    public static Permission refusedPermission;

    private static final SimpleFacebook session = new SimpleFacebook();
    private Context context;
    private int posts, requests;

    static class Account { Profile profile; List<Profile> friends; }

    public static SimpleFacebook getInstance(Activity activity) {
        session.context = activity.getApplicationContext();
        return session;
    }

    public static SimpleFacebook getInstance() { return session; }

    /** Logged in? Kept in the app's preferences, as a real session survives a restart. */
    public boolean isLogin() {
        return context != null && context.getSharedPreferences("facebook_session", 0).getBoolean("logged_in", false);
    }

    public void login(final OnLoginListener listener) {
        final Permission refused = refusedPermission;
        if (refused == null && context != null)
            context.getSharedPreferences("facebook_session", 0).edit().putBoolean("logged_in", true).apply();
        post(() -> { if (refused != null) listener.onNotAcceptingPermissions(refused); else listener.onLogin(); });
    }

    /**
     * The requested properties are ignored; the whole profile from the resource is returned.
     */
    public void getProfile(Profile.Properties properties, OnProfileListener listener) {
        final Profile profile = account().profile;
        post(() -> listener.onComplete(profile));
    }

    public void getFriends(Profile.Properties properties, OnFriendsListener listener) { getFriends(listener); }

    public void getFriends(OnFriendsListener listener) {
        final List<Profile> friends = account().friends;
        post(() -> listener.onComplete(friends));
    }

    public void publish(Feed feed, boolean withDialog, OnPublishListener listener) {
        // Ids are the profile id, an underscore and a per-process count, as 42_1 then 42_2, not
        // ids from Facebook.
        final String postId = account().profile.getId() + "_" + (++posts);
        post(() -> listener.onComplete(postId));
    }

    public void invite(String[] ids, String message, OnInviteListener listener, String data) {
        final List<String> sent = Arrays.asList(ids);
        // Request ids count up from 1000001 per process.
        final String requestId = String.valueOf(1000000 + (++requests));
        post(() -> listener.onComplete(sent, requestId));
    }

    /** No sign-in screen is ever started, so no activity result is the session's. */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    private static Account account() {
        try (InputStreamReader in = new InputStreamReader(SimpleFacebook.class.getResourceAsStream("/facebook/account.json"), StandardCharsets.UTF_8)) {
            return new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create().fromJson(in, Account.class);
        } catch (java.io.IOException ex) {
            throw new RuntimeException(ex);
        }
    }

    private static void post(Runnable r) { new Handler(Looper.getMainLooper()).post(r); }
}
