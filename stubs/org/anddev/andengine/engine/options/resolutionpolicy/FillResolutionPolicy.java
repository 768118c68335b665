// Stand-in for AndEngine GLES1, which no registry serves.
package org.anddev.andengine.engine.options.resolutionpolicy;

/** Fills the whole view: the Engine stretches the camera over it. */
public class FillResolutionPolicy {
}
