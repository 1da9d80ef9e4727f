/*
 * Launches the app and checks that the four home controls show and that each of the seven sticker
 * tables holds 15 rows, with LockFlag "0" on the first eleven and "1" on the last four. It then
 * saves the drawn home screen as target/home.png. A second launch must leave every table at 15
 * rows, so seeding is not repeated.
 */
package man.beard.photoeditor;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import man.beard.photoeditor.act.MainActivity;
import man.beard.photoeditor.choo.DatabaseAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    /**
     * These names go straight into the SQL below, so they must match the table names exactly.
     */
    static final String[] TABLES = {"Hair", "Beard", "Glass", "Hat", "Mooch", "Tatoo", "Turben"};

    /** Also the README's start command: it saves the home screen as target/home.png. */
    @Test
    public void launcherSeedsTablesAndOpensHome() throws Exception {
        MainActivity main = AppDriver.startApp();
        AppDriver.settle();
        for (int id : new int[]{R.id.imggallery, R.id.imgmywork, R.id.imgMoreApp, R.id.imgrateus}) {
            assertTrue(main.findViewById(id).isShown());
        }
        SQLiteDatabase db = main.openOrCreateDatabase(DatabaseAdapter.DATABASE_NAME, 0, null);
        for (String table : TABLES) {
            // ORDER BY ID makes the row index follow the seeded order.
            Cursor cursor = db.rawQuery("SELECT LockFlag FROM " + table + " ORDER BY ID", null);
            assertEquals(table, 15, cursor.getCount());
            for (int row = 0; cursor.moveToNext(); row++) {
                // Rows 0 to 10 are "0" and rows 11 to 14 are "1": eleven unlocked and four locked.
                assertEquals(table + " row " + row, row > 10 ? "1" : "0", cursor.getString(0));
            }
            cursor.close();
        }
        db.close();

        // The decor view is drawn into a bitmap of its own laid-out size.
        View root = main.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(shot));
        // The path is relative to the working directory the test runs in.
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // After a second launch the counts must still be 15, not 30.
        AppDriver.startApp();
        SQLiteDatabase again = main.openOrCreateDatabase(DatabaseAdapter.DATABASE_NAME, 0, null);
        for (String table : TABLES) {
            Cursor cursor = again.rawQuery("SELECT COUNT(*) FROM " + table, null);
            cursor.moveToFirst();
            assertEquals(table, 15, cursor.getInt(0));
            cursor.close();
        }
        again.close();
    }
}
