/*
 * Shows a splash layout and, when DatabaseAdapter.getBeardSize returns 0, seeds seven sticker
 * tables from string-array resources before moving to MainActivity. Seeding runs as a chain of
 * InsertStickerData tasks: each one inserts one array into one table on a background thread, and
 * its onPostExecute loads the next array and starts the next task, so two inserts never overlap.
 * The order is Hair, Beard, Glass, Hat, Mooch, Tatoo, Turben, and callHome runs only after Turben
 * or an unrecognized type. The tasks share the activity fields myDatabase and arrayListString, and
 * each task opens and closes its own handle in myDatabase.
 */
package man.beard.photoeditor.act;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;

import man.beard.photoeditor.R;
import man.beard.photoeditor.choo.DatabaseAdapter;

public class BoblaVagarniBaydi extends Activity {
    /**
     * Handle for the currently running insert task; every task in the chain reassigns it and
     * closes it in its finally block, so it is valid only during one doInBackground.
     */
    SQLiteDatabase myDatabase;
    DatabaseAdapter objDb;
    /**
     * Array being handed to the next task; each task keeps its own reference in dirNames, so
     * reassigning this field in onPostExecute does not disturb a task that has already started.
     */
    ArrayList<String> arrayListString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Created before getData2 because getData2 queries it right away to choose between seeding
        // and going straight home.
        objDb = new DatabaseAdapter(BoblaVagarniBaydi.this);

        getData2();
    }

    /**
     * Only the Beard count is checked: any nonzero value skips seeding for every table, while zero
     * reruns the whole chain starting with Hair.
     */
    private void getData2() {

        // First launch: fill the sticker tables before opening the home screen
        if (objDb.getBeardSize() == 0) {

            BindDataOfStickers();

        } else {
            callHome();
        }

    }


    /**
     * Starts the chain with the Hair table; every later table is queued from onPostExecute, not
     * here.
     */
    public void BindDataOfStickers() {
        arrayListString = new ArrayList<String>();

        // Keeps the resource array's declared order, which decides which entries fall among the
        // first eleven, unlocked rows.
        Collections.addAll(arrayListString, getResources().getStringArray(R.array.ManHair));

        new InsertStickerData(arrayListString, "Hair").execute();
    }

    /**
     * Waits 500 ms, then replaces the splash with MainActivity.
     */
    public void callHome() {

        // Both callers run on the main thread, so this Handler posts to the main looper and the
        // Runnable can safely start an activity.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {


                Intent intent = new Intent(BoblaVagarniBaydi.this, MainActivity.class);
                BoblaVagarniBaydi.this.startActivity(intent);
                // Finishing removes the splash from the back stack, so Back from MainActivity does
                // not return here.
                BoblaVagarniBaydi.this.finish();
                // Called right after startActivity so the right_in and left_out animations replace
                // the default transition.
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        }, 500L);
    }

    /**
     * Inserts one list into the table chosen by type; the seven branches in doInBackground differ
     * only in table name and log tag, so adding a table needs both a branch here and a step in
     * onPostExecute.
     */
    public class InsertStickerData extends AsyncTask<Object, Integer, String> {
        ArrayList<String> dirNames;
        String type;

        public InsertStickerData(ArrayList<String> dirNames, String type) {
            this.dirNames = dirNames;
            this.type = type;
        }

        // Items after the first eleven are stored with LockFlag "1"
        @Override
        protected String doInBackground(Object... arg0) {
            try {
                // Opens its own connection by the adapter's database name instead of going through
                // objDb, and keeps it in the shared field so finally can close it.
                myDatabase = openOrCreateDatabase(DatabaseAdapter.DATABASE_NAME,
                        SQLiteDatabase.OPEN_READWRITE, null);

                if (type.equalsIgnoreCase("Hair")) {
                    // Parameter 1 is the directory name, parameter 2 the lock flag stored as the
                    // text "0" or "1".
                    String InsertImageMasterQuery = "INSERT INTO Hair(DirName,LockFlag) VALUES (?,?);";
                    SQLiteStatement InsertImageMasterStatement = myDatabase.compileStatement(InsertImageMasterQuery);

                    // One transaction per task wraps all of its rows, so the table is written in a
                    // single commit at setTransactionSuccessful below instead of one commit per
                    // row.
                    myDatabase.beginTransaction();


                    try {
                        for (int i = 0; i < dirNames.size(); i++) {
                            InsertImageMasterStatement.clearBindings();
                            // With 15 names, indices 0 to 10 get "0" and indices 11 to 14 get "1";
                            // a list of eleven names or fewer has no locked rows.
                            if (i > 10) {
                                InsertImageMasterStatement.bindString(1, dirNames.get(i));
                                InsertImageMasterStatement.bindString(2, "1");

                                InsertImageMasterStatement.execute();
                            } else {
                                InsertImageMasterStatement.bindString(1, dirNames.get(i));
                                InsertImageMasterStatement.bindString(2, "0");

                                InsertImageMasterStatement.execute();
                            }

                        }
                        Log.e("Hair ", " :: Hair");
                        InsertImageMasterStatement.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (type.equalsIgnoreCase("Beard")) {
                    // Same steps as the Hair branch, for the Beard table.
                    String InsertImageMasterQuery = "INSERT INTO Beard(DirName,LockFlag) VALUES (?,?);";
                    SQLiteStatement InsertImageMasterStatement = myDatabase.compileStatement(InsertImageMasterQuery);

                    myDatabase.beginTransaction();


                    try {
                        for (int i = 0; i < dirNames.size(); i++) {
                            InsertImageMasterStatement.clearBindings();
                            if (i > 10) {
                                InsertImageMasterStatement.bindString(1, dirNames.get(i));
                                InsertImageMasterStatement.bindString(2, "1");

                                InsertImageMasterStatement.execute();
                            } else {
                                InsertImageMasterStatement.bindString(1, dirNames.get(i));
                                InsertImageMasterStatement.bindString(2, "0");

                                InsertImageMasterStatement.execute();
                            }

                        }
                        Log.e("Beard ", " :: Beard");
                        InsertImageMasterStatement.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (type.equalsIgnoreCase("Glass")) {
                    // Same steps as the Hair branch, for the Glass table, which is fed from the
                    // Sunglass array.
                    String InsertImageMasterQuery = "INSERT INTO Glass(DirName,LockFlag) VALUES (?,?);";
                    SQLiteStatement InsertImageMasterStatement = myDatabase.compileStatement(InsertImageMasterQuery);

                    myDatabase.beginTransaction();


                    try {
                        for (int i = 0; i < dirNames.size(); i++) {
                            InsertImageMasterStatement.clearBindings();
                            if (i > 10) {
                                InsertImageMasterStatement.bindString(1, dirNames.get(i));
                                InsertImageMasterStatement.bindString(2, "1");

                                InsertImageMasterStatement.execute();
                            } else {
                                InsertImageMasterStatement.bindString(1, dirNames.get(i));
                                InsertImageMasterStatement.bindString(2, "0");

                                InsertImageMasterStatement.execute();
                            }

                        }
                        Log.e("Glass ", " :: Glass");
                        InsertImageMasterStatement.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (type.equalsIgnoreCase("Hat")) {
                    // Same steps as the Hair branch, for the Hat table.
                    String InsertImageMasterQuery = "INSERT INTO Hat(DirName,LockFlag) VALUES (?,?);";
                    SQLiteStatement InsertImageMasterStatement = myDatabase.compileStatement(InsertImageMasterQuery);

                    myDatabase.beginTransaction();


                    try {
                        for (int i = 0; i < dirNames.size(); i++) {
                            InsertImageMasterStatement.clearBindings();
                            if (i > 10) {
                                InsertImageMasterStatement.bindString(1, dirNames.get(i));
                                InsertImageMasterStatement.bindString(2, "1");

                                InsertImageMasterStatement.execute();
                            } else {
                                InsertImageMasterStatement.bindString(1, dirNames.get(i));
                                InsertImageMasterStatement.bindString(2, "0");

                                InsertImageMasterStatement.execute();
                            }

                        }
                        Log.e("Hat ", " :: Hat");
                        InsertImageMasterStatement.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (type.equalsIgnoreCase("Mooch")) {
                    // Same steps as the Hair branch, for the Mooch table.
                    String InsertImageMasterQuery = "INSERT INTO Mooch(DirName,LockFlag) VALUES (?,?);";
                    SQLiteStatement InsertImageMasterStatement = myDatabase.compileStatement(InsertImageMasterQuery);

                    myDatabase.beginTransaction();


                    try {
                        for (int i = 0; i < dirNames.size(); i++) {
                            InsertImageMasterStatement.clearBindings();
                            if (i > 10) {
                                InsertImageMasterStatement.bindString(1, dirNames.get(i));
                                InsertImageMasterStatement.bindString(2, "1");

                                InsertImageMasterStatement.execute();
                            } else {
                                InsertImageMasterStatement.bindString(1, dirNames.get(i));
                                InsertImageMasterStatement.bindString(2, "0");

                                InsertImageMasterStatement.execute();
                            }

                        }
                        Log.e("Mooch ", " :: Mooch");
                        InsertImageMasterStatement.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (type.equalsIgnoreCase("Tatoo")) {
                    // Same steps as the Hair branch, for the Tatoo table, fed from the tatoo
                    // array.
                    String InsertImageMasterQuery = "INSERT INTO Tatoo(DirName,LockFlag) VALUES (?,?);";
                    SQLiteStatement InsertImageMasterStatement = myDatabase.compileStatement(InsertImageMasterQuery);

                    myDatabase.beginTransaction();


                    try {
                        for (int i = 0; i < dirNames.size(); i++) {
                            InsertImageMasterStatement.clearBindings();
                            if (i > 10) {
                                InsertImageMasterStatement.bindString(1, dirNames.get(i));
                                InsertImageMasterStatement.bindString(2, "1");

                                InsertImageMasterStatement.execute();
                            } else {
                                InsertImageMasterStatement.bindString(1, dirNames.get(i));
                                InsertImageMasterStatement.bindString(2, "0");

                                InsertImageMasterStatement.execute();
                            }

                        }
                        Log.e("Tatoo ", " :: Tatoo");
                        InsertImageMasterStatement.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (type.equalsIgnoreCase("Turben")) {
                    // Same steps as the Hair branch, for the Turben table, fed from the turban
                    // array; this is the last table in the chain.
                    String InsertImageMasterQuery = "INSERT INTO Turben(DirName,LockFlag) VALUES (?,?);";
                    SQLiteStatement InsertImageMasterStatement = myDatabase.compileStatement(InsertImageMasterQuery);

                    myDatabase.beginTransaction();


                    try {
                        for (int i = 0; i < dirNames.size(); i++) {
                            InsertImageMasterStatement.clearBindings();
                            if (i > 10) {
                                InsertImageMasterStatement.bindString(1, dirNames.get(i));
                                InsertImageMasterStatement.bindString(2, "1");

                                InsertImageMasterStatement.execute();
                            } else {
                                InsertImageMasterStatement.bindString(1, dirNames.get(i));
                                InsertImageMasterStatement.bindString(2, "0");

                                InsertImageMasterStatement.execute();
                            }

                        }
                        Log.e("Turben ", " :: Turben");
                        InsertImageMasterStatement.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


                // Commits the transaction opened in the matching branch; endTransaction must
                // follow to release it before the handle is closed in finally.
                myDatabase.setTransactionSuccessful();
                myDatabase.endTransaction();

            } catch (Exception t) {
                t.printStackTrace();
                System.gc();
            } finally {
                Log.e("Insert ", "Success");
                // Closed on every path so the next task in the chain opens a fresh handle.
                myDatabase.close();

            }
            // The result is ignored; onPostExecute picks the next step from type alone.
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        // Chains the tables one after another, then opens the home screen
        @Override
        protected void onPostExecute(String result) {
            // Runs on the main thread after doInBackground returns, so starting the next task here
            // keeps each insert strictly after the previous task has closed its database.
            super.onPostExecute(result);

            if (type.equalsIgnoreCase("Hair")) {
                arrayListString = new ArrayList<String>();
                Collections.addAll(arrayListString, getResources().getStringArray(R.array.Beard));

                new InsertStickerData(arrayListString, "Beard").execute();

            } else if (type.equalsIgnoreCase("Beard")) {
                arrayListString = new ArrayList<String>();
                // Resource and table names differ here and in later steps: Sunglass feeds Glass,
                // tatoo feeds Tatoo, turban feeds Turben.
                Collections.addAll(arrayListString, getResources().getStringArray(R.array.Sunglass));

                new InsertStickerData(arrayListString, "Glass").execute();

            } else if (type.equalsIgnoreCase("Glass")) {
                arrayListString = new ArrayList<String>();
                Collections.addAll(arrayListString, getResources().getStringArray(R.array.Hat));

                new InsertStickerData(arrayListString, "Hat").execute();

            } else if (type.equalsIgnoreCase("Hat")) {
                arrayListString = new ArrayList<String>();
                Collections.addAll(arrayListString, getResources().getStringArray(R.array.Mooch));

                new InsertStickerData(arrayListString, "Mooch").execute();

            } else if (type.equalsIgnoreCase("Mooch")) {
                arrayListString = new ArrayList<String>();
                Collections.addAll(arrayListString, getResources().getStringArray(R.array.tatoo));

                new InsertStickerData(arrayListString, "Tatoo").execute();

            } else if (type.equalsIgnoreCase("Tatoo")) {
                arrayListString = new ArrayList<String>();
                Collections.addAll(arrayListString, getResources().getStringArray(R.array.turban));

                new InsertStickerData(arrayListString, "Turben").execute();

            } else if (type.equalsIgnoreCase("Turben")) {

                // Turben is the final table, so the chain ends by opening the home screen.
                callHome();

            } else {
                // An unrecognized type also goes home, so the splash never stays open waiting for
                // a chain step that will not come.
                callHome();
            }

        }

    }
}
