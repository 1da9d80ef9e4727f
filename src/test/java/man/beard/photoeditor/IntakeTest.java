/*
 * Drives the app through Robolectric to check how a picture reaches the editor from the home
 * gallery button, the camera and the editor's own gallery button. Each path must ask uCrop for a
 * square crop of the chosen picture, and ManMainActivity must then show that picture. Empty picks
 * and crop errors must show a toast and start nothing. Back must close an open panel first and ask
 * before leaving the main menu. The helpers read ShadowActivity's record of started activities, so
 * drain has to run before any step whose outcome is checked with assertNothingStarted.
 * ScanningMediaStore keeps the scanned file in a static field that the camera test reads.
 */
package man.beard.photoeditor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;

import com.yalantis.ucrop.UCrop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.OutputStream;

import cn.pedant.SweetAlert.SweetAlertDialog;
import man.beard.photoeditor.act.MainActivity;
import man.beard.photoeditor.module.ManMainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * NATIVE graphics gives real pixel data, which assertShows needs to read colours from decoded
 * pictures.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = AppDriver.DecodingMedia.class)
public class IntakeTest {

    /** SDK 35 has a targetSdk 23 app's file:// camera output scanned and gives the camera the content Uri. */
    public static class ScanningMediaStore extends AppDriver.MediaStoreHost {
        /**
         * The file named in the last call; static so the test can read it once the activity has
         * asked. The camera test sets it to null first so a value left by another run cannot pass
         * its check.
         */
        static File scanned;

        /**
         * Whatever method is named, arg is taken as a file path. Each reply carries the same
         * content Uri, images id "7", under EXTRA_STREAM.
         */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            scanned = new File(arg);
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7"));
            return out;
        }

        /**
         * The uri is ignored and the last scanned file is opened in the requested mode, so a write
         * to the content Uri lands in that file. parseMode turns a string such as "w" into the
         * open flags.
         */
        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(scanned, ParcelFileDescriptor.parseMode(mode));
        }
    }

    /**
     * The chooser wraps the real GET_CONTENT request in EXTRA_INTENT, and the result is delivered
     * to the chooser's request with the picture's Uri as data. The editor must then show the
     * 120x80 blue picture at its written size.
     */
    @Test
    public void galleryPickIsCroppedSquareAndOpensEditorOnIt() throws Exception {
        MainActivity main = AppDriver.startApp();
        Uri picture = AppDriver.writePng(main, "pick.png", 120, 80, Color.BLUE);
        main.findViewById(R.id.imggallery).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivityForResult().intent;
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picture));

        assertSquareCropOf(picture, main);
        AppDriver.answerCrop(main);
        assertShows(AppDriver.launchNext(main, ManMainActivity.class).get(), 120, 80, Color.BLUE);
    }

    @Test
    public void cameraPictureIsCroppedAndOpensEditorOnIt() throws Exception {
        // Registering under MediaStore.AUTHORITY sends the resolver's calls for that authority to
        // ScanningMediaStore for this test.
        ScanningMediaStore.scanned = null;
        Robolectric.setupContentProvider(ScanningMediaStore.class, MediaStore.AUTHORITY);
        MainActivity main = AppDriver.startApp();
        main.findViewById(R.id.imgrateus).performClick();
        Intent capture = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // Only a file:// output is scanned; the camera writes to what the scan answered.
        File file = ScanningMediaStore.scanned;
        // The message shows the path if the check fails; the file must exist and lie under
        // external storage.
        assertTrue(String.valueOf(file), file != null && file.getPath().startsWith(Environment.getExternalStorageDirectory().getPath()));
        // The test acts as the camera and writes a 90x160 green JPEG to EXTRA_OUTPUT through the
        // resolver, which openFile maps to the scanned file.
        Bitmap shot = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888);
        shot.eraseColor(Color.GREEN);
        try (OutputStream out = main.getContentResolver().openOutputStream(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            shot.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // A camera result carries no data intent, so the activity has to use the output it chose
        // itself.
        shadowOf(main).receiveResult(capture, Activity.RESULT_OK, null);

        // The crop source is the file Uri of the scanned file, not the content Uri the camera was
        // given.
        assertSquareCropOf(Uri.fromFile(file), main);
        AppDriver.answerCrop(main);
        assertShows(AppDriver.launchNext(main, ManMainActivity.class).get(), 90, 160, Color.GREEN);
    }

    @Test
    public void emptyPickAndCropErrorToastAndOpenNothing() throws Exception {
        MainActivity main = AppDriver.startApp();
        main.findViewById(R.id.imggallery).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivityForResult().intent;
        // Clears any remaining start records so that assertNothingStarted later sees only what the
        // result caused.
        drain(main);
        // An OK result whose intent has no data must give the toast and start no crop.
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, new Intent());
        assertEquals("Cannot Retrieve Selected Image", ShadowToast.getTextOfLatestToast());
        assertNothingStarted(main);

        main.findViewById(R.id.imggallery).performClick();
        chooser = shadowOf(main).getNextStartedActivityForResult().intent;
        // The second round uses a real picture so that it gets as far as the crop request.
        Uri picture = AppDriver.writePng(main, "pick.png", 50, 50, Color.BLUE);
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picture));
        Intent crop = shadowOf(main).getNextStartedActivityForResult().intent;
        // Drains again, which also consumes the crop request taken just above, before the error
        // answer is delivered.
        drain(main);
        // With RESULT_ERROR, the toast must show the message of the Throwable stored under
        // EXTRA_ERROR.
        shadowOf(main).receiveResult(crop, UCrop.RESULT_ERROR,
                new Intent().putExtra(UCrop.EXTRA_ERROR, new IllegalStateException("Crop went wrong")));
        assertEquals("Crop went wrong", ShadowToast.getTextOfLatestToast());
        assertNothingStarted(main);
    }

    @Test
    public void editorGalleryReplacesPhotoFittedToDisplay() throws Exception {
        ManMainActivity editor = AppDriver.openEditor();
        editor.findViewById(R.id.imgReset).performClick();
        Intent chooser = shadowOf(editor).getNextStartedActivityForResult().intent;
        drain(editor);
        shadowOf(editor).receiveResult(chooser, Activity.RESULT_OK, new Intent());
        assertEquals("Cannot Retrieve Selected Image", ShadowToast.getTextOfLatestToast());
        assertNothingStarted(editor);

        Uri tall = AppDriver.writePng(editor, "tall.png", 600, 2400, Color.YELLOW);
        editor.findViewById(R.id.imgReset).performClick();
        chooser = shadowOf(editor).getNextStartedActivityForResult().intent;
        shadowOf(editor).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(tall));
        assertSquareCropOf(tall, editor);
        AppDriver.answerCrop(editor);

        // Fitted inside the display, aspect kept: the height is the limit for a 1:4 picture.
        Display display = editor.getWindowManager().getDefaultDisplay();
        // For example, a 1080x1920 display gives min(1920, 4320) = 1920, so the expected bitmap is
        // 480x1920.
        int height = Math.min(display.getHeight(), 4 * display.getWidth());
        // If the display were tall enough to show 2400 pixels, nothing would be scaled and fitting
        // would go untested.
        assertTrue(height < 2400);
        // Integer division gives the width; for the example height of 1920 it is 480.
        assertShows(editor, height / 4, height, Color.YELLOW);
    }

    @Test
    public void backWithPanelOpenClosesThePanel() throws Exception {
        ManMainActivity editor = AppDriver.openEditor();
        View panel = editor.findViewById(R.id.rcy_hire);
        editor.findViewById(R.id.llhair).performClick();
        // Lets the panel's show animation finish before visibility is checked.
        AppDriver.settle();
        assertTrue(panel.isShown());

        editor.onBackPressed();
        AppDriver.settle();
        // No SweetAlertDialog shows that this Back never reached the exit question.
        assertFalse(ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        assertFalse(editor.isFinishing());
        assertEquals("panel hidden", View.GONE, panel.getVisibility());

        // From the sticker menu's opacity panel, Back steps out one level at a time.
        for (int id : new int[]{R.id.llSticker, R.id.llStickerOpacity}) {
            editor.findViewById(id).performClick();
            AppDriver.settle();
        }
        editor.onBackPressed();
        AppDriver.settle();
        assertEquals("opacity hidden", View.GONE, editor.findViewById(R.id.fragment_Blur).getVisibility());
        assertTrue(editor.findViewById(R.id.LL_StickerMainMenu).isShown());
        editor.onBackPressed();
        AppDriver.settle();
        assertFalse(ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        assertTrue(editor.findViewById(R.id.LL_MainMenu).isShown());
    }

    @Test
    public void backOnMainMenuAsksAndYesReturnsHome() throws Exception {
        ManMainActivity editor = AppDriver.openEditor();
        // Panel state is static and may be left over: open and close one to reach the main menu.
        editor.findViewById(R.id.llhair).performClick();
        AppDriver.settle();
        editor.onBackPressed();
        AppDriver.settle();
        // Only the start records from the next Back should remain.
        drain(editor);

        editor.onBackPressed();
        Dialog latest = ShadowDialog.getLatestDialog();
        assertTrue(latest instanceof SweetAlertDialog && latest.isShowing());
        assertEquals("Are you sure?", ((SweetAlertDialog) latest).getTitleText());
        assertFalse(editor.isFinishing());
        // The button id comes from the SweetAlert library's R, not the app's.
        latest.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertTrue(editor.isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }

    /** Forgets the activities started so far (one record for all activities). */
    private static void drain(Activity activity) {
        while (shadowOf(activity).getNextStartedActivity() != null) {
        }
        while (shadowOf(activity).getNextStartedActivityForResult() != null) {
        }
    }

    /**
     * Meaningful only after drain, since any record left from an earlier step would be returned
     * here.
     */
    private static void assertNothingStarted(Activity activity) {
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    /** The activity asked uCrop for the square preset on the given picture. */
    private static void assertSquareCropOf(Uri source, Activity activity) {
        // peek leaves the crop request queued, so AppDriver.answerCrop can still take it
        // afterwards.
        Intent crop = shadowOf(activity).peekNextStartedActivityForResult().intent;
        assertEquals("com.yalantis.ucrop.UCropActivity", crop.getComponent().getClassName());
        assertEquals(source, crop.getParcelableExtra(UCrop.EXTRA_INPUT_URI));
        // The default of 0 makes a missing extra fail; the delta of 0 demands exactly 1.
        assertEquals(1f, crop.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0), 0);
        assertEquals(1f, crop.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0), 0);
    }

    /**
     * Checks the editor photo's bitmap size exactly and its centre pixel by the summed RGB
     * difference, with alpha ignored. For example, expected pure blue against pixel (3, 2, 250)
     * gives 3 + 2 + 5 = 10, which is under 16 and passes.
     */
    private static void assertShows(Activity editor, int width, int height, int color) {
        ImageView photo = editor.findViewById(R.id.MainImageView);
        Bitmap shown = ((BitmapDrawable) photo.getDrawable()).getBitmap();
        assertEquals(width, shown.getWidth());
        assertEquals(height, shown.getHeight());
        int pixel = shown.getPixel(width / 2, height / 2);
        int off = Math.abs(Color.red(pixel) - Color.red(color)) + Math.abs(Color.green(pixel) - Color.green(color))
                + Math.abs(Color.blue(pixel) - Color.blue(color));
        assertTrue(String.format("#%08x", pixel), off < 16);
    }
}
