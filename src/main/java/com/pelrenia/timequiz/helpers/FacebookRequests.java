/*
 * Wraps calls to the SimpleFacebook singleton. Two builders produce the field lists for the user
 * profile and for friends, and both ask for the NORMAL picture size. loadProfile and logIn deliver
 * their outcomes as posted objects, so subscribers tell them apart by type: a Profile, a
 * ServiceErrorEvent or a plain Throwable. toIds turns a friends result into a list of id strings.
 */
package com.pelrenia.timequiz.helpers;

import com.pelrenia.timequiz.events.ServiceErrorEvent;
import com.sromku.simple.fb.Permission;
import com.sromku.simple.fb.SimpleFacebook;
import com.sromku.simple.fb.entities.Profile;
import com.sromku.simple.fb.listeners.OnLoginListener;
import com.sromku.simple.fb.listeners.OnProfileListener;
import com.sromku.simple.fb.utils.Attributes;
import com.sromku.simple.fb.utils.PictureAttributes;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * Builds the field lists for the profile and friends requests and passes every result or failure
 * to EventBus.getDefault().post.
 */
public class FacebookRequests {
    public static Profile.Properties buildProfileRequest() {
        PictureAttributes pictureParams = Attributes.createPictureAttributes();
        pictureParams.setType(PictureAttributes.PictureType.NORMAL);
        // Only "picture" carries parameters: the pictureParams set to NORMAL just above.
        return new Profile.Properties.Builder().add("id").add("name")
                .add("first_name")
                .add("last_name").add("gender")
                .add("locale")
                .add("age_range")
                .add("timezone")
                .add("birthday")
                .add("cover")
                .add("email")
                .add("hometown")
                .add("location")
                .add("picture", pictureParams)
                .build();
    }

    /**
     * Differs from the profile request: it adds "installed", "middle_name" and "languages", and
     * leaves out timezone, birthday and email.
     */
    public static Profile.Properties buildFriendsRequest() {
        PictureAttributes pictureParams = Attributes.createPictureAttributes();
        pictureParams.setType(PictureAttributes.PictureType.NORMAL);
        return new Profile.Properties.Builder().add("installed")
                .add("id").add("name")
                .add("first_name")
                .add("middle_name")
                .add("last_name")
                .add("gender")
                .add("locale")
                .add("languages")
                .add("age_range")
                .add("cover")
                .add("hometown")
                .add("location")
                .add("picture", pictureParams)
                .build();
    }

    /**
     * Only onComplete is overridden, so this code posts nothing when the profile request fails.
     */
    public static void loadProfile() {
        Profile.Properties request = buildProfileRequest();
        SimpleFacebook.getInstance().getProfile(request, new OnProfileListener() {
            @Override
            public void onComplete(Profile fbProfile) {
                // The Profile itself is posted, so a subscriber takes a Profile parameter to
                // receive it.
                EventBus.getDefault().post(fbProfile);
            }
        });
    }

    public static void logIn() {
        // A login gives a ServiceErrorEvent with no cause and a refused permission gives one
        // naming it; the other three callbacks pass a plain Throwable instead.
        SimpleFacebook.getInstance().login(new OnLoginListener() {

            @Override
            public void onLogin() {
                EventBus.getDefault().post(new ServiceErrorEvent());
            }

            @Override
            public void onNotAcceptingPermissions(Permission permission) {
                // The message names the refused permission through permission.name().
                EventBus.getDefault().post(new ServiceErrorEvent(new Throwable(String.format("You didn't accept %s permissions", permission.name()))));
            }

            @Override
            public void onThinking() {
                // onThinking also posts a Throwable, so subscribers to Throwable receive it in the
                // same way as a real failure.
                EventBus.getDefault().post(new Throwable("onThinking"));
            }

            @Override
            public void onException(Throwable connectionError) {
                EventBus.getDefault().post(connectionError);
            }

            @Override
            public void onFail(String failedReason) {
                EventBus.getDefault().post(new Throwable(failedReason));
            }
        });
    }

    /**
     * The result has one entry per friend from friend.getId(), in input order; a null list throws at
     * friends.size().
     */
    public static List<String> toIds(List<Profile> friends) {
        // The list is presized to the number of friends.
        List<String> list = new ArrayList<String>(friends.size());
        for (Profile friend : friends) {
            list.add(friend.getId());
        }
        return list;
    }
}
