// Stand-in for AndEngine GLES1, which no registry serves.
package org.anddev.andengine.audio.music;

/** Plays nothing, but keeps whether it is playing. */
public class Music {
	private boolean mPlaying;

	public boolean isPlaying() {
		return mPlaying;
	}

	public void setLooping(boolean pLooping) {
	}

	public void play() {
		mPlaying = true;
	}

	public void resume() {
		mPlaying = true;
	}

	public void pause() {
		mPlaying = false;
	}
}
