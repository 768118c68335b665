// Stand-in for AndEngine GLES1, which no registry serves.
package org.anddev.andengine.opengl.texture;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class TextureManager {
	public void loadTexture(BitmapTextureAtlas pTexture) {
		// Nothing is uploaded: the atlas already holds its checked regions.
	}

	public void loadTextures(BitmapTextureAtlas... pTextures) {
	}
}
