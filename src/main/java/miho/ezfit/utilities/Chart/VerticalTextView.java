/*
 * Draws a text view's text rotated by a quarter turn. The constructor picks the direction from
 * vertical gravity, measuring swaps width and height, and drawing rotates the canvas before
 * painting the laid-out text.
 */
package miho.ezfit.utilities.Chart;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import miho.ezfit.utilities.Settings;

/**
 * Vertical text view - supports rotation by 90 and 270 degrees
 */
public class VerticalTextView extends AppCompatTextView {
    final boolean topDown;

    public VerticalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        final int gravity = getGravity();
        // Bottom vertical gravity selects bottom-up text and is replaced by top gravity, keeping
        // the horizontal bits; any other gravity means top-down.
        if (Gravity.isVertical(gravity)
                && (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) {
            setGravity((gravity & Gravity.HORIZONTAL_GRAVITY_MASK)
                    | Gravity.TOP);
            topDown = false;
        } else
            topDown = true;
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures as if unrotated, with the height spec used as the width, then swaps the results
        // so the view's width is the text's height.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint textPaint = getPaint();
        textPaint.setColor(getCurrentTextColor());
        textPaint.drawableState = getDrawableState();

        canvas.save();

        if (topDown) {
            canvas.translate(getWidth(), 0);
            canvas.rotate(90);
        } else {
            canvas.translate(0, getHeight());
            canvas.rotate(-90);
        }

        // Moves the text inside the rotated frame by its padding plus fixed gaps of 10 dp and 5
        // dp.
        canvas.translate(getCompoundPaddingLeft()+ Settings.dpToPx(10), getExtendedPaddingTop() + Settings.dpToPx(5));
        getLayout().draw(canvas);
        canvas.restore();
    }
}
