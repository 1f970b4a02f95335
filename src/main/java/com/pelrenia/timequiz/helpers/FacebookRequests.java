package com.pelrenia.timequiz.helpers;

import com.pelrenia.timequiz.events.ServiceErrorEvent;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * Builds the field lists for the profile and friends requests and passes every result or failure
 * to EventBus.getDefault().post.
 */
public class FacebookRequests {
    public static com.e.a.a.b.o buildProfileRequest() {
        com.e.a.a.d.f fParams = com.e.a.a.d.a_2.b();
        fParams.a(com.e.a.a.d.g.NORMAL);
        // Only "picture" carries parameters: the fParams set to NORMAL just above.
        return new com.e.a.a.b.p().a("id").a("name")
                .a("first_name")
                .a("last_name").a("gender")
                .a("locale")
                .a("age_range")
                .a("timezone")
                .a("birthday")
                .a("cover")
                .a("email")
                .a("hometown")
                .a("location")
                .a("picture", fParams)
                .a();
    }

    public static com.e.a.a.b.o buildFriendsRequest() {
        com.e.a.a.d.f fParams = com.e.a.a.d.a_2.b();
        fParams.a(com.e.a.a.d.g.NORMAL);
        // Differs from the profile list: adds "installed", "middle_name" and "languages", and
        // drops timezone, birthday and email.
        return new com.e.a.a.b.p().a("installed")
                .a("id").a("name")
                .a("first_name")
                .a("middle_name")
                .a("last_name")
                .a("gender")
                .a("locale")
                .a("languages")
                .a("age_range")
                .a("cover")
                .a("hometown")
                .a("location")
                .a("picture", fParams)
                .a();
    }

    public static void loadProfile() {
        com.e.a.a.b.o request = buildProfileRequest();
        com.e.a.a.e.a().a(request, new com.e.a.a.c.g() {
            @Override
            public void a(com.e.a.a.b.n fbProfile) {
                EventBus.getDefault().post(fbProfile);
            }
        });
    }

    public static void logIn() {
        // Cancellation gives a ServiceErrorEvent with no cause and a refused permission gives one
        // naming it; the other three callbacks pass a plain Throwable instead.
        com.e.a.a.e.a().a(new com.e.a.a.c.e() {

            @Override
            public void a() {
                EventBus.getDefault().post(new ServiceErrorEvent());
            }

            @Override
            public void a(com.e.a.a.b_2 permission) {
                EventBus.getDefault().post(new ServiceErrorEvent(new Throwable(String.format("You didn't accept %s permissions", permission.name()))));
            }

            @Override
            public void b() {
                EventBus.getDefault().post(new Throwable("onThinking"));
            }

            @Override
            public void a(Throwable connectionError) {
                EventBus.getDefault().post(connectionError);
            }

            @Override
            public void a(String failedReason) {
                EventBus.getDefault().post(new Throwable(failedReason));
            }
        });
    }

    /**
     * The result has one entry per friend from friend.a(), in input order; a null list throws at
     * friends.size().
     */
    public static List<String> toNames(List<com.e.a.a.b.n> friends) {
        List<String> list = new ArrayList<String>(friends.size());
        for (com.e.a.a.b.n friend : friends) {
            list.add(friend.a());
        }
        return list;
    }
}
