// Stands in for the Facebook sign-in helper's picture attributes (com.sromku.simple.fb.utils.PictureAttributes).
package com.sromku.simple.fb.utils;

public class PictureAttributes {
    public enum PictureType { NORMAL }

    public void setType(PictureType type) { }
}
