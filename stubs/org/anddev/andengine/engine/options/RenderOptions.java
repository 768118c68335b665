// Stand-in for AndEngine GLES1, which no registry serves.
package org.anddev.andengine.engine.options;

public class RenderOptions {
	public void disableExtensionVertexBufferObjects() {
		// Nothing is rendered.
	}
}
