/*
 * Callback that the invite and share reward listeners run after saving the player.
 */
package com.pelrenia.timequiz;

public interface ActionCallback {
	public abstract void onComplete();
}
