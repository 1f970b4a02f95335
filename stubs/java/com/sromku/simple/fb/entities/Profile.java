// Stands in for the Facebook sign-in helper's profile (com.sromku.simple.fb.entities.Profile), the
// account's or a friend's, filled from /facebook/account.json; Properties names the fields a request asks
// for (the stand-in answers every field it has).
package com.sromku.simple.fb.entities;

import com.sromku.simple.fb.utils.PictureAttributes;

public class Profile {
    String id, name, firstName, lastName, gender, locale, birthday, email, hometown, picture;
    AgeRange ageRange;
    boolean installed;
    int timezone;
    Cover cover;
    Location location;

    public static class AgeRange { String min, max; public String getMin() { return min; } public String getMax() { return max; } }
    public static class Cover { String source; public String getSource() { return source; } }
    public static class Location { String name; public String getName() { return name; } }

    public String getId() { return id; }
    public String getName() { return name; }
    public String getFirstName() { return firstName; }
    public String getLastName() { return lastName; }
    public String getGender() { return gender; }
    public String getLocale() { return locale; }
    public AgeRange getAgeRange() { return ageRange; }
    /** Plays the game too? */
    public boolean getInstalled() { return installed; }
    public int getTimeZone() { return timezone; }
    public String getBirthday() { return birthday; }
    public Cover getCover() { return cover; }
    public String getEmail() { return email; }
    public String getHometown() { return hometown; }
    public Location getLocation() { return location; }
    public String getPicture() { return picture; }

    public static class Properties {
        public static class Builder {
            public Builder add(String field) { return this; }
            public Builder add(String field, PictureAttributes pictureOptions) { return this; }
            public Properties build() { return new Properties(); }
        }
    }
}
