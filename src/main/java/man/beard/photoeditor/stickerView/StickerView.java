/*
 * A FrameLayout layer where each addSticker call appends an ImageView sized to its bitmap and
 * centred. Later stickers therefore draw on top of earlier ones. Each sticker stays fixed, since
 * no touch handling is set up.
 */
package man.beard.photoeditor.stickerView;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Layer over the photo that shows each bitmap handed to addSticker, centred.
 */
public class StickerView extends FrameLayout {

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addSticker(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setImageBitmap(bitmap);
        addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
