package com.pelrenia.timequiz.helpers;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.widget.ImageView;

import de.greenrobot.event.EventBus;

import com.google.gson.Gson;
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

    public static com.d.a.a.a httpClient = new com.d.a.a.a();
    public static Gson gson = new Gson();
    public static RetryCallback pendingRetry;

    public static String extractData(JSONObject response) {
        return response.optString("data");
    }

    private static com.d.a.a.k params(JsonBuilder data, String hash) {
        com.d.a.a.k parameters = new com.d.a.a.k();
        parameters.a("data", data.toString());
        parameters.a("hash", hash);
        return parameters;
    }

    /** The profile sync; its answer is an UpdateEvent. */
    public static void requestQuestion(String appVersion, int profileVersion, String appEnv, String hash, String version, BaseActivity activity) {
        pendingRetry = new SyncTask(activity, profileVersion, appVersion, appEnv, hash, version);
        pendingRetry.onRetry();
    }

    public static com.d.a.a.j[] requestQuestions(Activity activity, String lang, List<Integer> categories, String hash, String version) {
        com.d.a.a.j[] requests = new com.d.a.a.j[1];
        pendingRetry = new StartSoloTask(lang, categories, hash, version, requests);
        pendingRetry.onRetry();
        return requests;
    }

    public static void requestMoreQuestions(String lang, List<Integer> categories, List<String> loadedIds, String hash) {
        JsonBuilder data = new JsonBuilder();
        data.put("lang", lang);
        data.put("categories", new JSONArray(categories));
        data.put("loaded", new JSONArray(loadedIds));
        httpClient.a(SERVER + "/game/morequestions", params(data, hash), new FetchResponseHandler());
    }

    /** Matchmaking: a robot, or the named friend; the answer is posted as a GameStartEvent. */
    public static com.d.a.a.j[] startMultiplayer(Activity activity, String lang, List<Integer> categories, String hash, String version, String friendId) {
        JsonBuilder data = new JsonBuilder();
        data.put("lang", lang);
        data.put("categories", new JSONArray(categories));
        data.put("friend", friendId);
        com.d.a.a.k parameters = params(data, hash);
        parameters.a("version", version);
        return new com.d.a.a.j[]{httpClient.a(SERVER + "/game/startmulti", parameters, new com.d.a.a.h() {
            @Override
            public void a(int statusCode, Header[] headers, JSONObject response) {
                EventBus.getDefault().post(gson.fromJson(extractData(response), GameStartEvent.class));
            }

            @Override
            public void a(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                EventBus.getDefault().post(new ConnectionErrorEvent());
            }
        })};
    }

    /** Creates the user on the server: the answer carries its profile, hash and the game entity. */
    public static void login(String fbId, String lang, Player player) {
        JsonBuilder data = new JsonBuilder();
        data.put("fbId", fbId);
        data.put("lang", lang);
        com.d.a.a.k parameters = new com.d.a.a.k();
        parameters.a("data", data.toString());
        parameters.a("profile", gson.toJson(player, Player.class));
        httpClient.a(SERVER + "/player/login", parameters, new ProfileUpdateHandler());
    }

    public static void updateProfile(String hash, Player player, BoolStringPair history, boolean linked) {
        com.d.a.a.k parameters = new com.d.a.a.k();
        parameters.a("profile", gson.toJson(player, Player.class));
        parameters.a("hash", hash);
        if (history != null)
            parameters.a("history", gson.toJson(history, BoolStringPair.class));
        parameters.a("link", Boolean.toString(linked));
        httpClient.a(SERVER + "/player/update", parameters, new ProfileSaveHandler());
    }

    /** Measures the ping over three requests, then sends status and ping; a failed request ends it. */
    public static void reportStatus(Player.Status status, String hash) {
        ping(3, 0, new StatusUpdateCallback(status, hash));
    }

    static void ping(int remaining, long previousPing, PingCallback callback) {
        if (remaining > 0)
            httpClient.a(SERVER + "/player/ping", null, new PingHandler(SystemClock.elapsedRealtime(), previousPing, remaining, callback));
        else
            callback.onPingMeasured(previousPing);
    }

    public static void checkFriendsStatus(List<String> friends, String hash) {
        JsonBuilder data = new JsonBuilder();
        data.put("friends", new JSONArray(friends));
        httpClient.a(SERVER + "/player/friends", params(data, hash), new PlayerProfileHandler());
    }

    public static void defyFriend(String friendId, String hash) {
        JsonBuilder data = new JsonBuilder();
        data.put("friend", friendId);
        httpClient.a(SERVER + "/player/defy", params(data, hash), new InviteCheckHandler());
    }

    public static void answerDefy(String opUid, boolean accepted, String hash) {
        JsonBuilder data = new JsonBuilder();
        data.put("opUid", opUid);
        data.put("accepted", accepted);
        httpClient.a(SERVER + "/player/defyanswer", params(data, hash), new SimpleResponseHandler());
    }

    public static void registerPushToken(String token, String hash) {
        com.d.a.a.k parameters = new com.d.a.a.k();
        parameters.a("token", token);
        parameters.a("hash", hash);
        httpClient.a(SERVER + "/player/pushtoken", parameters, new EmptyResponseHandler());
    }

    public static void downloadToFilesDir(Context context, String url, String path, FileCallback callback) {
        httpClient.b(url, new FileDownloadHandler(new File(context.getFilesDir(), path), callback));
    }

    public static void downloadToCacheDir(Context context, String url, String name, FileCallback callback) {
        httpClient.b(url, new FileDownloadHandler(new File(context.getCacheDir(), name), callback));
    }

    public static void loadBitmap(String url, BitmapCallback callback) {
        httpClient.b(url, new BitmapDownloadHandler(new String[]{"image/.*"}, callback));
    }

    /** A bundled drawable by name ("avatar3"), else the picture at that URL, downloaded once into the cache. */
    public static void loadImage(String keyOrUrl, ImageView view) {
        if (!keyOrUrl.contains("://")) {
            view.setImageResource(ResourceLookup.getResourceId(keyOrUrl, DrawableIds.class));
            return;
        }
        Context app = GlobalState.getInstance();
        String name = "img_" + Integer.toHexString(keyOrUrl.hashCode()) + ".png";
        if (new File(app.getCacheDir(), name).exists())
            ImageCache.loadFromCache(app, name, view);
        else
            downloadToCacheDir(app, keyOrUrl, name, new ImageLoadHandler(keyOrUrl, view));
    }
}
