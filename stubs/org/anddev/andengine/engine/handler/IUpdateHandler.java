// Stand-in for AndEngine GLES1, which no registry serves.
package org.anddev.andengine.engine.handler;

public interface IUpdateHandler {
	void onUpdate(float pSecondsElapsed);
}
