// Stand-in for AndEngine GLES1, which no registry serves.
package org.anddev.andengine.opengl.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.Engine;

/** The game view: hands touches to the engine and, while resumed, draws a frame every FRAME_MILLIS on the main looper. */
public class RenderSurfaceView extends View {
	private static final long FRAME_MILLIS = 16;
	// A GL that draws nothing and reports no error
	private static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
			(proxy, method, args) -> method.getReturnType() == int.class ? GL10.GL_NO_ERROR : null);

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private Engine mEngine;
	private final Runnable mFrame = new Runnable() {
		@Override
		public void run() {
			mHandler.postDelayed(this, FRAME_MILLIS);
			try {
				mEngine.onDrawFrame(GL);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	};

	public RenderSurfaceView(Context pContext, AttributeSet pAttrs) {
		super(pContext, pAttrs);
	}

	public void setRenderer(Engine pEngine) {
		mEngine = pEngine;
	}

	public void onResume() {
		mHandler.removeCallbacks(mFrame);
		mHandler.postDelayed(mFrame, FRAME_MILLIS);
	}

	public void onPause() {
		mHandler.removeCallbacks(mFrame);
		mEngine.stop();
	}

	@Override
	public boolean onTouchEvent(MotionEvent pEvent) {
		return mEngine.onTouch(this, pEvent);
	}
}
