/*
 * Checks the editor's Save button. A save writes a JPEG of the composed photo with its sticker to
 * Beard/Gallery under external storage, inserts a media row and opens BhosadPappu on the file. My
 * Work (Benchod) then lists one image per save. When Beard/Gallery cannot be used as a folder, the
 * save must show a toast and stay in the editor. Each test installs AppDriver.MediaStoreHost
 * first, and the checks read its inserted rows and offMainThread flag.
 */
package man.beard.photoeditor;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;

import man.beard.photoeditor.act.Benchod;
import man.beard.photoeditor.act.BhosadPappu;
import man.beard.photoeditor.act.MainActivity;
import man.beard.photoeditor.module.ManMainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = AppDriver.DecodingMedia.class)
public class SaveTest {

    @Before
    public void setUp() {
        // Installed before each test so that every save in it goes through
        // AppDriver.MediaStoreHost.
        AppDriver.MediaStoreHost.install();
    }

    @Test
    public void myWorkIsEmptyBeforeAnySave() {
        assertEquals(0, openMyWork().getChildCount());
    }

    @Test
    public void saveWritesComposedPictureShowsItAndMyWorkListsEachSave() throws Exception {
        // Two saves in one test must give two distinct paths, two rows, and one more My Work image
        // each time.
        String first = saveWithSticker();
        assertEquals(1, AppDriver.MediaStoreHost.inserted.size());
        assertMyWorkShows(1);

        String second = saveWithSticker();
        assertNotEquals(first, second);
        assertEquals(2, AppDriver.MediaStoreHost.inserted.size());
        assertMyWorkShows(2);
    }

    @Test
    public void saveThatCannotWriteItsFileSaysSoAndStaysInTheEditor() throws Exception {
        ManMainActivity editor = AppDriver.openEditor();
        File beard = new File(Environment.getExternalStorageDirectory(), "Beard");
        // Creates a plain file named Gallery where the save folder should be. Both calls must
        // return true, so storage has to start without Beard.
        assertTrue(beard.mkdirs() && new File(beard, "Gallery").createNewFile());
        editor.findViewById(R.id.imgButtonImage).performClick();
        // Waits for the toast, since the save does not report failure at once.
        AppDriver.settleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Cannot Save Image", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        assertEquals(0, AppDriver.MediaStoreHost.inserted.size());
    }

    /** Editor on the red 200x200 photo, first hair sticker, Save; checks file, media row and final screen. */
    private String saveWithSticker() throws Exception {
        // The row index this save will add, read back below; it lets the helper run after earlier
        // saves.
        int rows = AppDriver.MediaStoreHost.inserted.size();
        ManMainActivity editor = AppDriver.openEditor();
        editor.findViewById(R.id.llhair).performClick();
        AppDriver.settle();
        RecyclerView stickers = editor.findViewById(R.id.rcy_hire);
        stickers.getChildAt(0).findViewById(R.id.imgStickerIcon).performClick();
        AppDriver.settle();

        editor.findViewById(R.id.imgButtonImage).performClick();
        // The editor finishing is the sign that the save has completed.
        AppDriver.settleUntil(editor::isFinishing);

        ContentValues row = AppDriver.MediaStoreHost.inserted.get(rows);
        File saved = new File(row.getAsString("_data"));
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Beard/Gallery"), saved.getParentFile());
        // For example, photox_1234.jpg matches.
        assertTrue(saved.getName(), saved.getName().matches("photox_\\d+\\.jpg"));
        assertEquals("image/jpeg", row.getAsString("mime_type"));
        assertFalse("the capture and the next screen belong to the UI thread", AppDriver.MediaStoreHost.offMainThread);

        // The container is drawn as is: the sticker sits at its top-left corner over the fitted photo.
        Bitmap picture = BitmapFactory.decodeFile(saved.getPath());
        Bitmap sticker;
        try (InputStream in = editor.getAssets().open("manhair/h1.webp")) {
            sticker = BitmapFactory.decodeStream(in);
        }
        // The sticker is drawn at its own size at the top left, so its centre pixel should
        // reappear at the same point in the saved picture.
        int cx = sticker.getWidth() / 2, cy = sticker.getHeight() / 2;
        assertNear(sticker.getPixel(cx, cy), picture.getPixel(cx, cy));
        // Ten pixels in from the bottom right, only the red photo should show.
        assertNear(Color.RED, picture.getPixel(picture.getWidth() - 10, picture.getHeight() - 10));

        BhosadPappu result = AppDriver.launchNext(editor, BhosadPappu.class).get();
        // FinalURI carries the plain file path, not a content Uri.
        assertEquals(saved.getPath(), result.getIntent().getStringExtra("FinalURI"));
        Bitmap shown = bitmapOf(result.findViewById(R.id.imgFinal));
        assertEquals(picture.getWidth(), shown.getWidth());
        assertEquals(picture.getHeight(), shown.getHeight());
        return saved.getPath();
    }

    private void assertMyWorkShows(int pictures) {
        LinearLayout list = openMyWork();
        assertEquals(pictures, list.getChildCount());
        for (int i = 0; i < pictures; i++) {
            assertNotNull(bitmapOf((ImageView) list.getChildAt(i)));
        }
    }

    private static LinearLayout openMyWork() {
        MainActivity main = AppDriver.startApp();
        main.findViewById(R.id.imgmywork).performClick();
        return AppDriver.launchNext(main, Benchod.class).get().findViewById(R.id.LL_MyWork);
    }

    private static Bitmap bitmapOf(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** JPEG keeps flat colours within a few levels. */
    private static void assertNear(int expected, int actual) {
        // Shifts 16, 8 and 0 pick red, green and blue; alpha is not compared. For example,
        // 0xFFFF0000 against 0xFFF50A03 gives deltas 10, 10 and 3, which all pass.
        int[] shifts = {16, 8, 0};
        for (int shift : shifts) {
            int delta = Math.abs(((expected >> shift) & 0xff) - ((actual >> shift) & 0xff));
            assertTrue(String.format("expected #%08x, got #%08x", expected, actual), delta <= 12);
        }
    }
}
