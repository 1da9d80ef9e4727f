/*
 * Keeps the app's SQLite database of seven tables, each row holding an ID, a DirName and a
 * LockFlag text. Every method opens the database through the stored Context, runs one statement
 * and closes it in a finally block, so the shared static handle is open only during a call.
 * createDatabase has to run before the other methods. Until a table exists, querying it throws;
 * the exception is printed and the method returns 0 or an empty list. getAllData turns rows into
 * DataBeen objects, and updateToDatabase sets LockFlag to '0' on up to five IDs.
 */
package man.beard.photoeditor.choo;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collection;

import man.beard.photoeditor.module.DataBeen;

public class DatabaseAdapter {
    /**
     * Static, so each new adapter replaces the Context used by every existing instance.
     */
    private static Context context;
    /**
     * Reassigned each time a method opens the database and shared by all instances.
     */
    static SQLiteDatabase myDatabase;
    public String TAG = "DatabaseAdapter";
    public static String DATABASE_NAME = "PhotoLab.db";
    /**
     * All seven tables share the same layout (ID, DirName, LockFlag), and getAllData relies on
     * it by reading columns 0, 1 and 2 by position.
     */
    private static final String CREATE_Beard = "CREATE TABLE IF NOT EXISTS Beard(ID INTEGER PRIMARY KEY AUTOINCREMENT,DirName TEXT,LockFlag TEXT);";
    private static final String CREATE_Glassess = "CREATE TABLE IF NOT EXISTS Glass(ID INTEGER PRIMARY KEY AUTOINCREMENT,DirName TEXT,LockFlag TEXT);";
    private static final String CREATE_Hair = "CREATE TABLE IF NOT EXISTS Hair(ID INTEGER PRIMARY KEY AUTOINCREMENT,DirName TEXT,LockFlag TEXT);";
    private static final String CREATE_HatAdapter = "CREATE TABLE IF NOT EXISTS Hat(ID INTEGER PRIMARY KEY AUTOINCREMENT,DirName TEXT,LockFlag TEXT);";
    private static final String CREATE_Mooch = "CREATE TABLE IF NOT EXISTS Mooch(ID INTEGER PRIMARY KEY AUTOINCREMENT,DirName TEXT,LockFlag TEXT);";
    private static final String CREATE_Tatoo = "CREATE TABLE IF NOT EXISTS Tatoo(ID INTEGER PRIMARY KEY AUTOINCREMENT,DirName TEXT,LockFlag TEXT);";
    private static final String CREATE_Turben = "CREATE TABLE IF NOT EXISTS Turben(ID INTEGER PRIMARY KEY AUTOINCREMENT,DirName TEXT,LockFlag TEXT);";


    public DatabaseAdapter(Context context) {
        this.context = context;
    }

    /**
     * Can be called on every start, since IF NOT EXISTS leaves existing tables and their rows
     * unchanged.
     */
    public void createDatabase() {
        try {
            myDatabase = context.
                    openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
            Log.e(TAG, "Step 1");
            myDatabase.execSQL(CREATE_Beard);
            myDatabase.execSQL(CREATE_Glassess);
            myDatabase.execSQL(CREATE_Hair);
            myDatabase.execSQL(CREATE_HatAdapter);
            myDatabase.execSQL(CREATE_Mooch);
            myDatabase.execSQL(CREATE_Tatoo);
            myDatabase.execSQL(CREATE_Turben);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            myDatabase.close();
        }
    }

    /**
     * Counts every Beard row by running SELECT * and reading the cursor count. Any failure returns
     * 0, so an error looks the same as an empty table.
     */
    public int getBeardSize() {
        String query = "SELECT * FROM Beard";
        int counter = 0;
        try {
            myDatabase = context
                    .openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
            Cursor resultset = myDatabase.rawQuery(query, null);
            counter = resultset.getCount();
            resultset.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            myDatabase.close();
        }
        return counter;
    }

    /**
     * Writes LockFlag '0' on each row whose ID equals any of the five bound values. The IDs are
     * bound as arguments, while TableName is joined into the SQL text.
     */
    public void updateToDatabase(String TableName, String id1, String id2, String id3, String id4, String id5) {
        try {
            String query = "UPDATE " + TableName + " SET LockFlag='0' WHERE ID=? OR ID=? OR ID=? OR ID=? OR ID=?";
            myDatabase = context
                    .openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
            // Duplicates or IDs with no row just match fewer rows; ids 3, 5, 5, 8, 9 update rows
            // 3, 5, 8 and 9.
            myDatabase.execSQL(query, new Object[]{id1, id2, id3, id4, id5});
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            myDatabase.close();
        }
    }

    /**
     * Reads the named table's rows into a list in cursor order. If an error occurs, it returns the
     * rows read before it, possibly none.
     */
    public Collection<? extends DataBeen> getAllData(String TableName) {
        String query = "SELECT * FROM "+ TableName;
        ArrayList<DataBeen> dataBeens = new ArrayList<>();
        try {
            myDatabase = context.
                    openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
            Cursor resultset = myDatabase.rawQuery(query, null);

            while (resultset.moveToNext()) {
                // Columns 0, 1 and 2 go to the DataBeen constructor in the order ID, DirName,
                // LockFlag. getString returns the integer ID as text.
                dataBeens.add(new DataBeen(resultset.getString(0),
                        resultset.getString(1),
                        resultset.getString(2)));
            }
            resultset.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            myDatabase.close();
        }
        return dataBeens;
    }
}
