// Stands in for the Facebook sign-in helper's profile (the account's or a friend's), filled from /facebook/account.json.
package com.e.a.a.b;

public class n {
    String id, name, firstName, lastName, gender, locale, birthday, email, hometown, picture;
    Range ageRange;
    boolean installed;
    int timezone;
    Cover cover;
    Place location;

    public static class Range { String min, max; public String a() { return min; } public String b() { return max; } }
    public static class Cover { String source; public String d() { return source; } }
    public static class Place { String name; public String a() { return name; } }

    public String a() { return id; }
    public String b() { return name; }
    public String c() { return firstName; }
    public String d() { return lastName; }
    public String e() { return gender; }
    public String f() { return locale; }
    public Range g() { return ageRange; }
    /** Plays the game too? */
    public boolean h() { return installed; }
    public int i() { return timezone; }
    public String j() { return birthday; }
    public Cover k() { return cover; }
    public String l() { return email; }
    public String m() { return hometown; }
    public Place n() { return location; }
    public String o() { return picture; }
}
