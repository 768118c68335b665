// Stand-in for AndEngine GLES1, which no registry serves.
package org.anddev.andengine.opengl.texture.region;

public class TextureRegion {
	protected final int mX, mY, mWidth, mHeight;

	/**
	 * Holds no texture, unlike AndEngine's region.
	 */
	public TextureRegion(int pX, int pY, int pWidth, int pHeight) {
		mX = pX;
		mY = pY;
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public int getWidth() {
		return mWidth;
	}

	public int getHeight() {
		return mHeight;
	}

	@Override
	public TextureRegion clone() {
		return new TextureRegion(mX, mY, mWidth, mHeight);
	}
}
