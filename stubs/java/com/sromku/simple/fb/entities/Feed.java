// Stands in for the Facebook sign-in helper's feed (com.sromku.simple.fb.entities.Feed), what a share posts.
package com.sromku.simple.fb.entities;

public class Feed {
    public static class Builder {
        public Builder setName(String name) { return this; }
        public Builder setLink(String link) { return this; }
        public Builder setPicture(String picture) { return this; }
        public Builder setDescription(String description) { return this; }
        public Feed build() { return new Feed(); }
    }
}
