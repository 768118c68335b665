// Stand-in for AndEngine GLES1, which no registry serves.
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/** Shows one tile of its region; the tile index lives in the region, as in AndEngine. */
public class TiledSprite extends Sprite {
	public TiledSprite(float pX, float pY, TiledTextureRegion pTiledTextureRegion) {
		this(pX, pY, pTiledTextureRegion.getTileWidth(), pTiledTextureRegion.getTileHeight(), pTiledTextureRegion);
	}

	public TiledSprite(float pX, float pY, float pWidth, float pHeight, TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pWidth, pHeight, pTiledTextureRegion);
	}

	public int getCurrentTileIndex() {
		return ((TiledTextureRegion) mTextureRegion).getCurrentTileIndex();
	}

	public void setCurrentTileIndex(int pTileIndex) {
		((TiledTextureRegion) mTextureRegion).setCurrentTileIndex(pTileIndex);
	}
}
