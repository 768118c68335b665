// Stand-in for AndEngine GLES1, which no registry serves.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.util.modifier.ease.IEaseFunction;

/** Moves one value (none, where a subclass sets none) from pFrom to pTo over pDuration seconds, telling its listener when it starts and ends. */
public abstract class EntityModifier implements IEntityModifier {
	private static final IEaseFunction LINEAR = new IEaseFunction() {};

	private final float mDuration, mFrom, mTo;
	private final IEaseFunction mEaseFunction;
	private final IEntityModifierListener mListener;
	private float mSecondsElapsed;
	private boolean mStarted;
	protected boolean mFinished;

	protected EntityModifier(float pDuration, float pFrom, float pTo, IEntityModifierListener pListener,
			IEaseFunction pEaseFunction) {
		mDuration = pDuration;
		mFrom = pFrom;
		mTo = pTo;
		mListener = pListener;
		mEaseFunction = pEaseFunction == null ? LINEAR : pEaseFunction;
	}

	@Override
	public final float onUpdate(float pSecondsElapsed, IEntity pItem) {
		if (mFinished) return 0;
		if (!mStarted) {
			mStarted = true;
			if (mListener != null) mListener.onModifierStarted(this, pItem);
		}
		float used = onAdvance(pSecondsElapsed, pItem);
		if (mFinished && mListener != null) mListener.onModifierFinished(this, pItem);
		return used;
	}

	protected float onAdvance(float pSecondsElapsed, IEntity pItem) {
		float used = Math.min(pSecondsElapsed, mDuration - mSecondsElapsed);
		mSecondsElapsed += used;
		// Every ease in this stub is linear, so 1 s into 2 s sets the value halfway, whereas
		// AndEngine's bounce or elastic eases curve it.
		onSetValue(pItem, mFrom + (mTo - mFrom) * mEaseFunction.getPercentage(mSecondsElapsed, mDuration));
		mFinished = mSecondsElapsed >= mDuration;
		return used;
	}

	protected void onSetValue(IEntity pItem, float pValue) {
	}

	@Override
	public boolean isFinished() {
		return mFinished;
	}

	@Override
	public void reset() {
		mSecondsElapsed = 0;
		mStarted = mFinished = false;
	}
}
