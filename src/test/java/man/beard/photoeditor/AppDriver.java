package man.beard.photoeditor;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.yalantis.ucrop.UCrop;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import man.beard.photoeditor.act.BoblaVagarniBaydi;
import man.beard.photoeditor.act.MainActivity;
import man.beard.photoeditor.module.ManMainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the host's part in the tests: runs the main looper while background tasks finish,
 * launches the activities the app starts, and answers the picker, camera and crop screens.
 */
public final class AppDriver {

    private AppDriver() {
    }

    /**
     * Robolectric's own MediaStore shadow hands back a blank 100x100 bitmap; this one decodes the
     * picture as a device does. Tests that read photos list it in @Config(shadows).
     */
    @Implements(MediaStore.Images.Media.class)
    public static class DecodingMedia {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            return BitmapFactory.decodeStream(resolver.openInputStream(uri));
        }
    }

    /**
     * The device's media store, as far as Save needs it: it keeps each row inserted into it.
     * Robolectric's own fake refuses the _data column that legacy-storage apps may write.
     */
    public static class MediaStoreHost extends ContentProvider {
        public static final List<ContentValues> inserted = new ArrayList<>();
        /** Set when a row comes from a thread other than the main one. */
        public static boolean offMainThread;

        /** Puts this in place of Robolectric's media store. */
        public static void install() {
            inserted.clear();
            offMainThread = false;
            Robolectric.setupContentProvider(MediaStoreHost.class, MediaStore.AUTHORITY);
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            inserted.add(values);
            offMainThread |= !Looper.getMainLooper().isCurrentThread();
            return Uri.withAppendedPath(uri, String.valueOf(inserted.size()));
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Runs the main looper, letting time pass, until the condition holds. */
    public static void settleUntil(BooleanSupplier condition) {
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("condition not reached");
    }

    /** Runs the main looper for a while so posted callbacks and background tasks finish. */
    public static void settle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Launches the activity that the given one started last, as the host would. */
    public static <T extends Activity> ActivityController<T> launchNext(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Starts the app from its launcher and returns the home screen it opens. */
    public static MainActivity startApp() {
        final BoblaVagarniBaydi splash = Robolectric.buildActivity(BoblaVagarniBaydi.class).setup().get();
        settleUntil(() -> splash.isFinishing());
        return launchNext(splash, MainActivity.class).get();
    }

    /** Writes a PNG of the given size and colour into the app's files and returns its Uri. */
    public static Uri writePng(Activity activity, String name, int width, int height, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(activity.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /**
     * Answers the crop screen that the activity opened: copies the source picture to uCrop's
     * output as the cropped result and returns that result to the activity.
     */
    public static void answerCrop(Activity activity) throws Exception {
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.yalantis.ucrop.UCropActivity", crop.getComponent().getClassName());
        Uri input = crop.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri output = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        java.nio.file.Files.copy(new File(input.getPath()).toPath(), new File(output.getPath()).toPath(),
                java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
    }

    /** From the home screen: Gallery, pick the picture, crop it, and open the editor with it. */
    public static ManMainActivity openEditor(MainActivity main, Uri picture) throws Exception {
        main.findViewById(R.id.imggallery).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picture));
        answerCrop(main);
        return launchNext(main, ManMainActivity.class).get();
    }

    /** Opens the editor on a plain red 200x200 photo, from a fresh start. */
    public static ManMainActivity openEditor() throws Exception {
        MainActivity main = startApp();
        return openEditor(main, writePng(main, "photo.png", 200, 200, Color.RED));
    }
}
