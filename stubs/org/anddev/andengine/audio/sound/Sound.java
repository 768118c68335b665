// Stand-in for AndEngine GLES1, which no registry serves.
package org.anddev.andengine.audio.sound;

/** Plays nothing. */
public class Sound {
	public void play() {
	}
}
