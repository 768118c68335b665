// Stand-in for AndEngine GLES1, which no registry serves.
package org.anddev.andengine.audio.music;

public class MusicManager {
}
