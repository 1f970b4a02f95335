// Stands in for the Facebook sign-in helper's attributes factory (com.sromku.simple.fb.utils.Attributes).
package com.sromku.simple.fb.utils;

public class Attributes {
    public static PictureAttributes createPictureAttributes() { return new PictureAttributes(); }
}
