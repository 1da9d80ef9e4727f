/*
 * Lists the files in the Beard/Gallery folder on external storage, sorted by path, and stacks each
 * one as an image in the LL_MyWork layout. Each image is decoded at half scale. Nothing is added
 * when the folder cannot be listed.
 */
package man.beard.photoeditor.act;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.util.Arrays;

import man.beard.photoeditor.R;

/**
 * My Work: the pictures that Save wrote under Beard/Gallery on external storage.
 */
public class Benchod extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_benchod);
        LinearLayout LL_MyWork = findViewById(R.id.LL_MyWork);
        // listFiles returns null when the folder is missing, is not a directory, or cannot be
        // read.
        File[] files = new File(Environment.getExternalStorageDirectory().toString() + "/Beard/Gallery/").listFiles();
        if (files == null) {
            return;
        }
        // File ordering compares abstract path names, so entries appear in path order.
        Arrays.sort(files);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A sample size of 2 halves each side; for example, a 4000x3000 file decodes to 2000x1500.
        options.inSampleSize = 2;
        for (File file : files) {
            ImageView imageView = new ImageView(this);
            imageView.setAdjustViewBounds(true);
            // decodeFile returns null for a file it cannot decode, which leaves that view empty.
            imageView.setImageBitmap(BitmapFactory.decodeFile(file.getPath(), options));
            LL_MyWork.addView(imageView);
        }
    }
}
