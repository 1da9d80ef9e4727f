/*
 * Exercises ManMainActivity's sticker layer: adding a hair sticker, dragging and deselecting it,
 * setting opacity with the seekbar, tinting with a swatch, and the static AddSticker.
 * ManMainActivity's static fields outlive each editor, so they are reset before every test, and
 * stick1 is read as the selected sticker. Touches are sent through the decor view so that real hit
 * testing picks the receiver. Each step settles before anything is checked.
 */
package man.beard.photoeditor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.InputStream;

import man.beard.photoeditor.module.ManMainActivity;
import man.beard.photoeditor.newSticker.ClipSticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = AppDriver.DecodingMedia.class)
public class StickerTest {

    ManMainActivity editor;
    ViewGroup layer;

    @Before
    public void openEditor() throws Exception {
        // Reset first because the statics keep values from earlier tests.
        ManMainActivity.stick1 = null;
        ManMainActivity.SecondView = null;
        ManMainActivity.AddCounter = 1;
        editor = AppDriver.openEditor();
        AppDriver.settle();
        layer = editor.findViewById(R.id.RL_Sticker);
    }

    /** Taps a shown control and lets its panel slide in. */
    private void click(int id) {
        View view = editor.findViewById(id);
        // Failing here catches a click on a hidden control, which performClick would still
        // deliver.
        assertTrue(view.isShown());
        view.performClick();
        AppDriver.settle();
    }

    /** Opens Hair, taps row 0 and waits until the image loader has given up on the sticker's fake path. */
    private ClipSticker addHairSticker() {
        click(R.id.llhair);
        RecyclerView rows = editor.findViewById(R.id.rcy_hire);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgStickerIcon).performClick();
        // Scans every log under the ImageLoader tag for an ERROR entry.
        AppDriver.settleUntil(() -> ShadowLog.getLogsForTag("ImageLoader").stream().anyMatch(l -> l.type == Log.ERROR));
        AppDriver.settle();
        // Exactly one sticker must be added per row tap.
        assertEquals(1, layer.getChildCount());
        return (ClipSticker) layer.getChildAt(0);
    }

    private static ImageView image(ClipSticker sticker) {
        return (ImageView) sticker.getChildAt(0);
    }

    /** Sends a touch to the window at point (x, y) of the view. */
    private void touch(View view, int action, float x, float y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // View-local x and y are turned into window coordinates by adding the view's location;
        // downTime is 0 and metaState is 0.
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, at[0] + x, at[1] + y, 0);
        editor.getWindow().getDecorView().dispatchTouchEvent(event);
        event.recycle();
        AppDriver.settle();
    }

    private void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        // Down and up at one point with no move in between, so it counts as a click and not a
        // drag.
        touch(view, MotionEvent.ACTION_UP, x, y);
    }

    private static Bitmap draw(View view) {
        // The view must be laid out, since createBitmap throws on a zero width or height.
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        return shot;
    }

    @Test
    public void unlockedRowAddsItsStickerWhichDragsAndDeselects() throws Exception {
        ClipSticker sticker = addHairSticker();
        Bitmap asset;
        try (InputStream in = editor.getAssets().open("manhair/h1.webp")) {
            asset = BitmapFactory.decodeStream(in);
        }
        assertTrue(sticker.isShown());
        assertTrue(((BitmapDrawable) image(sticker).getDrawable()).getBitmap().sameAs(asset));

        // the new sticker sits at the layer's top left
        touch(layer, MotionEvent.ACTION_DOWN, 10, 10);
        assertNotNull("touch shows the frame", sticker.getBackground());
        touch(layer, MotionEvent.ACTION_MOVE, 70, 50);
        touch(layer, MotionEvent.ACTION_UP, 70, 50);
        // Moving from (10, 10) to (70, 50) must translate the sticker by exactly 60 and 40.
        assertEquals(60f, sticker.getTranslationX(), 0.01f);
        assertEquals(40f, sticker.getTranslationY(), 0.01f);
        assertNull("a drag is not a click", ManMainActivity.stick1);
        assertNotNull(sticker.getBackground());

        // top right: clear of the sticker and of the panels at the bottom
        tap(layer, layer.getWidth() - 5, 5);
        assertEquals(1, layer.getChildCount());
        assertNull(sticker.getBackground());
    }

    @Test
    public void opacityFollowsSeekbarForTappedStickerOnly() {
        ClipSticker sticker = addHairSticker();
        click(R.id.llSticker);
        click(R.id.llStickerOpacity);
        SeekBar seekbar = editor.findViewById(R.id.seekbar);
        TextView label = editor.findViewById(R.id.txtProgressValue);
        assertTrue(seekbar.isShown());

        // With no sticker tapped yet, the label follows the seekbar but the sticker keeps alpha 1.
        seekbar.setProgress(25);
        assertEquals("25", label.getText().toString());
        assertEquals(1f, image(sticker).getAlpha(), 0f);

        tap(sticker, 10, 10);
        assertSame(sticker, ManMainActivity.stick1);
        seekbar.setProgress(40);
        assertEquals("40", label.getText().toString());
        // Once the sticker is selected, progress 40 gives alpha 0.4, that is progress / 100.
        assertEquals(0.4f, image(sticker).getAlpha(), 0.001f);
    }

    @Test
    public void colourSwatchTintsTappedSticker() {
        ClipSticker sticker = addHairSticker();
        tap(sticker, 10, 10);
        click(R.id.llSticker);
        click(R.id.llStickerColor);
        RecyclerView swatches = editor.findViewById(R.id.rcy_Color);
        assertTrue(swatches.isShown());
        int[] colours = editor.getResources().getIntArray(R.array.rainbownew);
        assertEquals(colours.length, swatches.getAdapter().getItemCount());
        // Only swatches that are currently laid out are checked, each against the colour at its
        // adapter position.
        for (int i = 0; i < swatches.getChildCount(); i++) {
            View swatch = swatches.getChildAt(i);
            assertEquals(colours[swatches.getChildAdapterPosition(swatch)], ((ColorDrawable) swatch.getBackground()).getColor());
        }

        int colour = colours[3];
        // Before the tint, some opaque pixels must differ from swatch 3, so the later check can
        // show a change.
        assertNotEquals(0, opaquePixels(draw(image(sticker)), colour)[0]);
        swatches.findViewHolderForAdapterPosition(3).itemView.performClick();
        int[] counts = opaquePixels(draw(image(sticker)), colour);
        assertTrue(counts[1] > 0);
        // After the tint there must still be opaque pixels, and every one of them must be exactly
        // the swatch colour.
        assertEquals("opaque pixels not in the swatch colour", 0, counts[0]);
    }

    /** Counts opaque pixels {not of the colour, all}. */
    private static int[] opaquePixels(Bitmap shot, int colour) {
        int[] counts = new int[2];
        for (int y = 0; y < shot.getHeight(); y++) {
            for (int x = 0; x < shot.getWidth(); x++) {
                int pixel = shot.getPixel(x, y);
                // >>> 24 isolates alpha without sign extension, so only fully opaque pixels count
                // and semi-transparent edges are skipped.
                if (pixel >>> 24 == 0xFF) {
                    counts[1]++;
                    if (pixel != colour) {
                        counts[0]++;
                    }
                }
            }
        }
        return counts;
    }

    @Test
    public void addStickerShowsBitmapCentredOnStickerView() {
        FrameLayout stickers = editor.findViewById(R.id.sticker_view);
        int before = stickers.getChildCount();
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // A 40x30 bitmap is added through the static method, with no sticker row involved.
        ManMainActivity.AddSticker(bitmap);
        AppDriver.settle();
        assertEquals(before + 1, stickers.getChildCount());
        ImageView shown = (ImageView) stickers.getChildAt(before);
        assertSame(bitmap, ((BitmapDrawable) shown.getDrawable()).getBitmap());
        // Centred with integer division; for example, a width of 1080 gives a left of (1080 - 40)
        // / 2 = 520.
        assertEquals((stickers.getWidth() - 40) / 2, shown.getLeft());
        assertEquals((stickers.getHeight() - 30) / 2, shown.getTop());
    }
}
