package com.lantelin.offmessenger.ext.support;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageButton;

/**
 * An image button whose art is a plain placeholder: it shows its content description as its word,
 * and only while it is shown itself.
 */
public class NTWordButton extends AppCompatImageButton {

    private final Paint wordPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NTWordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        wordPaint.setColor(0xFF222222);
        wordPaint.setTextAlign(Paint.Align.CENTER);
        // 11sp converted to pixels, so the word follows the user's font scale.
        wordPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        CharSequence word = getContentDescription();
        // Without a content description only the image is drawn.
        if (word != null) {
            // Baseline that centres the glyphs vertically, since ascent is negative. For example,
            // height 100, ascent -30 and descent 8 give a baseline of 61.
            canvas.drawText(word.toString(), getWidth() / 2f, (getHeight() - wordPaint.ascent() - wordPaint.descent()) / 2f, wordPaint);
        }
    }
}
