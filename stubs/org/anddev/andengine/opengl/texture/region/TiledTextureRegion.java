// Stand-in for AndEngine GLES1, which no registry serves.
package org.anddev.andengine.opengl.texture.region;

/** Split into columns and rows of equal tiles; tile index = row * columns + column. */
public class TiledTextureRegion extends TextureRegion {
	private final int mTileColumns, mTileRows;
	private int mCurrentTileIndex;

	public TiledTextureRegion(int pX, int pY, int pWidth, int pHeight, int pTileColumns, int pTileRows) {
		super(pX, pY, pWidth, pHeight);
		mTileColumns = pTileColumns;
		mTileRows = pTileRows;
	}

	public int getTileWidth() {
		return mWidth / mTileColumns;
	}

	public int getTileHeight() {
		return mHeight / mTileRows;
	}

	public int getCurrentTileIndex() {
		return mCurrentTileIndex;
	}

	public void setCurrentTileIndex(int pTileIndex) {
		if (pTileIndex < 0 || pTileIndex >= mTileColumns * mTileRows)
			throw new IllegalArgumentException("No tile " + pTileIndex);
		mCurrentTileIndex = pTileIndex;
	}

	@Override
	public TiledTextureRegion clone() {
		return new TiledTextureRegion(mX, mY, mWidth, mHeight, mTileColumns, mTileRows);
	}
}
