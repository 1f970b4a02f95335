/*
 * Wraps the game server's HTTP calls and the app's file and image downloads, all sent on one
 * shared asynchronous client, so each method returns before its answer arrives. Most calls pack a
 * JSON payload and the user hash with params and hand the answer to a handler object; matchmaking
 * instead posts its result straight onto the EventBus as a GameStartEvent or a
 * ConnectionErrorEvent. sync and startSolo store their task in pendingRetry before running it, so
 * a retry can replay the latest of those two calls. reportStatus chains ping requests through
 * PingHandler, and loadImage picks between a bundled drawable, a cached file and a download.
 */
package com.pelrenia.timequiz.helpers;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.widget.ImageView;

import de.greenrobot.event.EventBus;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.pelrenia.timequiz.DrawableIds;
import com.pelrenia.timequiz.GlobalState;
import com.pelrenia.timequiz.activities.BaseActivity;
import com.pelrenia.timequiz.events.ConnectionErrorEvent;
import com.pelrenia.timequiz.events.GameStartEvent;
import com.pelrenia.timequiz.model.BoolStringPair;
import com.pelrenia.timequiz.model.Player;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.List;

/**
 * The game server's calls. Each posts form params (mostly `data`, a JSON text, and the user `hash`)
 * and hands the answer, whose payload sits under `data`, to its response handler.
 */
public class ServerApi {
    private static final String SERVER = "http://www.game-server.example:999";

    /**
     * Shared by every request here, so settings made on it apply to all of them.
     */
    public static AsyncHttpClient httpClient = new AsyncHttpClient();
    public static Gson gson = new Gson();
    /**
     * Shared static slot, overwritten by each sync or startSolo: only the most recent of those two
     * calls can be retried.
     */
    public static RetryCallback pendingRetry;

    /**
     * optString gives an empty string, not null, when the answer has no data key.
     */
    public static String extractData(JSONObject response) {
        return response.optString("data");
    }

    /**
     * The hash goes as its own form field beside data, not inside the JSON.
     */
    private static RequestParams params(JsonBuilder data, String hash) {
        RequestParams parameters = new RequestParams();
        parameters.put("data", data.toString());
        parameters.put("hash", hash);
        return parameters;
    }

    /** The profile sync; its answer is an UpdateEvent. */
    public static void sync(String appVersion, int profileVersion, String appEnv, String hash, String version, BaseActivity activity) {
        // Stored before it runs, so a retry callback replays this exact request with the same
        // arguments.
        pendingRetry = new SyncTask(activity, profileVersion, appVersion, appEnv, hash, version);
        pendingRetry.onRetry();
    }

    public static RequestHandle[] startSolo(Activity activity, String lang, List<Integer> categories, String hash, String version) {
        // One slot, shared with the task and returned at once, so any handle the task stores there
        // later reaches the caller.
        RequestHandle[] requests = new RequestHandle[1];
        pendingRetry = new StartSoloTask(lang, categories, hash, version, requests);
        pendingRetry.onRetry();
        return requests;
    }

    public static void requestMoreQuestions(String lang, List<Integer> categories, List<String> loadedIds, String hash) {
        JsonBuilder data = new JsonBuilder();
        data.put("lang", lang);
        data.put("categories", new JSONArray(categories));
        data.put("loaded", new JSONArray(loadedIds));
        httpClient.post(SERVER + "/game/morequestions", params(data, hash), new MoreQuestionsHandler());
    }

    /** Matchmaking: a robot, or the named friend; the answer is posted as a GameStartEvent. */
    public static RequestHandle[] startMultiplayer(Activity activity, String lang, List<Integer> categories, String hash, String version, String friendId) {
        JsonBuilder data = new JsonBuilder();
        data.put("lang", lang);
        data.put("categories", new JSONArray(categories));
        data.put("friend", friendId);
        RequestParams parameters = params(data, hash);
        // The version rides as a separate form field next to data and hash.
        parameters.put("version", version);
        // The single handle is wrapped in an array so the return type matches startSolo's.
        return new RequestHandle[]{httpClient.post(SERVER + "/game/startmulti", parameters, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                EventBus.getDefault().post(gson.fromJson(extractData(response), GameStartEvent.class));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // Failures become a ConnectionErrorEvent; unlike sync and startSolo, nothing is
                // stored in pendingRetry.
                EventBus.getDefault().post(new ConnectionErrorEvent());
            }
        })};
    }

    /** Creates the user on the server: the answer carries its profile, hash and the game entity. */
    public static void login(String fbId, String lang, Player player) {
        JsonBuilder data = new JsonBuilder();
        data.put("fbId", fbId);
        data.put("lang", lang);
        // Built by hand rather than with params, because there is no hash before login; the
        // profile travels as JSON beside data.
        RequestParams parameters = new RequestParams();
        parameters.put("data", data.toString());
        parameters.put("profile", gson.toJson(player, Player.class));
        httpClient.post(SERVER + "/player/login", parameters, new LoginResponseHandler());
    }

    public static void updateProfile(String hash, Player player, BoolStringPair history, boolean linked) {
        RequestParams parameters = new RequestParams();
        parameters.put("profile", gson.toJson(player, Player.class));
        parameters.put("hash", hash);
        // A null history is left out of the form entirely; link is always sent, as the text "true"
        // or "false".
        if (history != null)
            parameters.put("history", gson.toJson(history, BoolStringPair.class));
        parameters.put("link", Boolean.toString(linked));
        httpClient.post(SERVER + "/player/update", parameters, new ProfileSaveHandler());
    }

    /** Measures the ping over three requests, then sends status and ping; a failed request ends it. */
    public static void reportStatus(Player.Status status, String hash) {
        // Three requests, starting from a ping of 0.
        ping(3, 0, new StatusUpdateCallback(status, hash));
    }

    /**
     * With remaining above 0 it posts one request and gives PingHandler the start time, the ping
     * so far and the count; at 0 it calls back at once with previousPing and sends nothing, so
     * ping(0, 25, cb) reports 25.
     */
    static void ping(int remaining, long previousPing, PingCallback callback) {
        if (remaining > 0)
            httpClient.post(SERVER + "/player/ping", null, new PingHandler(SystemClock.elapsedRealtime(), previousPing, remaining, callback));
        else
            callback.onPingMeasured(previousPing);
    }

    public static void checkFriendsStatus(List<String> friends, String hash) {
        JsonBuilder data = new JsonBuilder();
        data.put("friends", new JSONArray(friends));
        httpClient.post(SERVER + "/player/friends", params(data, hash), new FriendsStatusHandler());
    }

    public static void defyFriend(String friendId, String hash) {
        JsonBuilder data = new JsonBuilder();
        data.put("friend", friendId);
        httpClient.post(SERVER + "/player/defy", params(data, hash), new DefyResponseHandler());
    }

    public static void answerDefy(String opUid, boolean accepted, String hash) {
        JsonBuilder data = new JsonBuilder();
        data.put("opUid", opUid);
        data.put("accepted", accepted);
        httpClient.post(SERVER + "/player/defyanswer", params(data, hash), new DefyAnswerHandler());
    }

    public static void registerPushToken(String token, String hash) {
        RequestParams parameters = new RequestParams();
        parameters.put("token", token);
        parameters.put("hash", hash);
        httpClient.post(SERVER + "/player/pushtoken", parameters, new EmptyResponseHandler());
    }

    public static void downloadToFilesDir(Context context, String url, String path, FileCallback callback) {
        httpClient.get(url, new FileDownloadHandler(new File(context.getFilesDir(), path), callback));
    }

    /**
     * Same as downloadToFilesDir, but the file lands in the cache directory, which the system may
     * clear.
     */
    public static void downloadToCacheDir(Context context, String url, String name, FileCallback callback) {
        httpClient.get(url, new FileDownloadHandler(new File(context.getCacheDir(), name), callback));
    }

    public static void loadBitmap(String url, BitmapCallback callback) {
        // The pattern is the allowed content type of the answer: any image type.
        httpClient.get(url, new BitmapDownloadHandler(new String[]{"image/.*"}, callback));
    }

    /** A bundled drawable by name ("avatar3"), else the picture at that URL, downloaded once into the cache. */
    public static void loadImage(String keyOrUrl, ImageView view) {
        // Any text without "://" is taken as a drawable name; an unknown name makes ResourceLookup
        // return 0.
        if (!keyOrUrl.contains("://")) {
            view.setImageResource(ResourceLookup.getResourceId(keyOrUrl, DrawableIds.class));
            return;
        }
        Context app = GlobalState.getInstance();
        // The file name comes from the URL's hash code in hex; toHexString writes negatives
        // unsigned, so a hash of -1 gives img_ffffffff.png.
        String name = "img_" + Integer.toHexString(keyOrUrl.hashCode()) + ".png";
        // Only existence is checked: a file already cached is never fetched again.
        if (new File(app.getCacheDir(), name).exists())
            ImageCache.loadFromCache(app, name, view);
        else
            downloadToCacheDir(app, keyOrUrl, name, new ImageLoadHandler(keyOrUrl, view));
    }
}
