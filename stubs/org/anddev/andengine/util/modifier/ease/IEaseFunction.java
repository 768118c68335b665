// Stand-in for AndEngine GLES1, which no registry serves.
package org.anddev.andengine.util.modifier.ease;

/** The stand-in's eases are all linear. */
public interface IEaseFunction {
	default float getPercentage(float pSecondsElapsed, float pDuration) {
		return pDuration == 0 ? 1 : pSecondsElapsed / pDuration;
	}
}
