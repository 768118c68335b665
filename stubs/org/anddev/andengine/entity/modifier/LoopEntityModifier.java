// Stand-in for AndEngine GLES1, which no registry serves.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

/** Repeats its modifier for ever. */
public class LoopEntityModifier extends EntityModifier {
	private final IEntityModifier mModifier;

	public LoopEntityModifier(IEntityModifier pModifier) {
		super(0, 0, 0, null, null);
		mModifier = pModifier;
	}

	@Override
	protected float onAdvance(float pSecondsElapsed, IEntity pItem) {
		float left = pSecondsElapsed;
		while (left > 0) {
			left -= mModifier.onUpdate(left, pItem);
			if (!mModifier.isFinished()) break;
			mModifier.reset();
		}
		return pSecondsElapsed;
	}
}
