// Stand-in for AndEngine GLES1, which no registry serves.
package org.anddev.andengine.entity.text;

import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.opengl.font.Font;

/** A line of text, sized by its font. */
public class ChangeableText extends Shape {
	private final Font mFont;
	private final int mMaxLength;
	private String mText;

	public ChangeableText(float pX, float pY, Font pFont, String pText, int pMaxLength) {
		super(pX, pY, 0, 0);
		mFont = pFont;
		mMaxLength = pMaxLength;
		setText(pText);
	}

	public String getText() {
		return mText;
	}

	public void setText(String pText) {
		mText = pText.length() > mMaxLength ? pText.substring(0, mMaxLength) : pText;
		setSize(mFont.getStringWidth(mText), mFont.getLineHeight());
	}
}
