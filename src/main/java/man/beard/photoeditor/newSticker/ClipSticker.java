/*
 * A RelativeLayout holding one ImageView, which ImageLoader fills from the given path.
 * onTouchEvent keeps the gesture state in fields. A down touch records the start point and draws
 * the white frame. One-finger moves add their raw delta to the translation. A second finger starts
 * a pinch that scales from the spacing measured at that moment. A touch that ends without moving
 * calls performClick. disableAll removes the frame but keeps the sticker's position and scale.
 */
package man.beard.photoeditor.newSticker;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * One sticker on the photo. Touching it shows its frame; one finger drags it, two fingers pinch
 * it to size, and a touch that does not move is a click.
 */
public class ClipSticker extends RelativeLayout {

    ImageView image;
    GradientDrawable frame = new GradientDrawable();
    /**
     * downX and downY are the gesture's start point, used for the click test. lastX and lastY are
     * the previous move point. startSpacing and startScale are captured when the second finger
     * lands.
     */
    float downX, downY, lastX, lastY, startSpacing, startScale;
    boolean moved;

    public ClipSticker(Activity activity, DisplayImageOptions options, String path) {
        super(activity);
        frame.setStroke(3, Color.WHITE);
        image = new ImageView(activity);
        addView(image);
        ImageLoader.getInstance().displayImage(path, image, options);
    }

    public void adjustOpacity(float opacity) {
        // Values above 1 are capped at 1. Lower values pass through unchanged.
        image.setAlpha(Math.min(opacity, 1f));
    }

    public void setColor(int color) {
        // The single-int setColorFilter uses SRC_ATOP, so only the image's opaque pixels take the
        // colour.
        image.setColorFilter(color);
    }

    public void disableAll() {
        setBackground(null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                setBackground(frame);
                // Raw screen coordinates do not shift as the view translates itself, so the deltas
                // stay steady.
                downX = lastX = event.getRawX();
                downY = lastY = event.getRawY();
                moved = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startSpacing = spacing(event);
                startScale = getScaleX();
                // A pinch always counts as movement, so lifting the fingers afterwards never
                // clicks.
                moved = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    // Scale is relative to the pinch start. For example, a spacing of 100 px at
                    // scale 1 that widens to 150 px gives scale 1.5.
                    float scale = startScale * spacing(event) / startSpacing;
                    setScaleX(scale);
                    setScaleY(scale);
                } else {
                    setTranslationX(getTranslationX() + event.getRawX() - lastX);
                    setTranslationY(getTranslationY() + event.getRawY() - lastY);
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                    // Compares the sum of x and y distance from the down point against 10 px; for
                    // example, 6 right and 5 down gives 11, which is movement. Once set, the
                    // or-assignment keeps it true.
                    moved |= Math.abs(lastX - downX) + Math.abs(lastY - downY) > 10;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    performClick();
                }
                break;
        }
        // Consuming every event keeps the rest of the gesture coming to this view.
        return true;
    }

    private float spacing(MotionEvent event) {
        // Distance between the first two pointers in view coordinates; only called while at least
        // two pointers are down.
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
