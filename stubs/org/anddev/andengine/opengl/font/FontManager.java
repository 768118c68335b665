// Stand-in for AndEngine GLES1, which no registry serves.
package org.anddev.andengine.opengl.font;

public class FontManager {
	public void loadFont(Font pFont) {
		// Nothing is uploaded.
	}
}
