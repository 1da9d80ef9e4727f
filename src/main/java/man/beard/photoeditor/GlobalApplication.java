/*
 * Stores the application context and instance in static fields, then builds a DatabaseAdapter and
 * calls its createDatabase once at process start.
 */
package man.beard.photoeditor;

import android.app.Application;
import android.content.Context;

import man.beard.photoeditor.choo.DatabaseAdapter;

public class GlobalApplication extends Application {

    private static Context mContext;
    private static GlobalApplication mInstance;
    DatabaseAdapter objDb;

    @Override
    public void onCreate() {
        super.onCreate();
        // Any setup exception is only printed, so the app still starts.
        try {
            GlobalApplication.mContext = getApplicationContext();
            mInstance = this;
            objDb = new DatabaseAdapter(getApplicationContext());
            objDb.createDatabase();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
