/*
 * Takes a photo into the editor. onCreate asks for permissions and shows the menu fragment. The
 * static pickFromGallery and captureImage then start an outside screen through the static activity
 * reference. Their results come back to onActivityResult, which sends the picture to uCrop with a
 * fixed cache output file. The crop result is read into Utils.bitmap before ManMainActivity
 * starts. Cat and counter are static fields that are read only when a result arrives: Cat decides
 * where the source Uri comes from, and counter decides the crop options.
 */
package man.beard.photoeditor.act;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import com.yalantis.ucrop.UCrop;

import java.io.File;

import man.beard.photoeditor.R;
import man.beard.photoeditor.frag.MainMenuFragment;
import man.beard.photoeditor.glog.Optimization;
import man.beard.photoeditor.glog.Utils;
import man.beard.photoeditor.module.ManMainActivity;

/**
 * Hosts the home menu and takes a photo in: the picker (Cat 1) or the camera (Cat 2), then the
 * crop preset that counter names, then the editor.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * This is the camera's request code. onActivityResult never compares request codes except for
     * the crop.
     */
    public static final int REQUEST_CAPTURE = 2;
    /**
     * The value 2 makes onActivityResult use captureUri. Any other value reads the Uri from the
     * result Intent.
     */
    public static int Cat = 0;
    /**
     * The value 1 selects the square JPEG preset in startCropActivity. Every other value uses
     * uCrop's defaults.
     */
    public static int counter = 0;
    /**
     * Reassigned in each onCreate, so the static launchers always start from the newest instance.
     * Calling them before onCreate has run would use a null reference.
     */
    public static Activity activity;
    /**
     * Kept between captureImage and the result, because a camera given EXTRA_OUTPUT may return no
     * data Intent.
     */
    static Uri captureUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        activity = this;
        // Optimization's static helpers need a context before any loadAudience call.
        new Optimization(this);
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        // On recreation the fragment manager restores the menu itself, so adding it again would
        // stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, new MainMenuFragment()).commit();
        }
    }

    public static void pickFromGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(Intent.createChooser(intent, "Select Picture"), ManMainActivity.REQUEST_SELECT_PICTURE);
    }

    /**
     * The camera writes the full picture to Beard/capture.jpg on external storage.
     */
    public static void captureImage() {
        File file = new File(Environment.getExternalStorageDirectory() + "/Beard/", "capture.jpg");
        // Creates the Beard folder first, so the camera has a directory to write into.
        file.getParentFile().mkdirs();
        captureUri = Uri.fromFile(file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
        activity.startActivityForResult(intent, REQUEST_CAPTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == UCrop.REQUEST_CROP) {
                handleCropResult(data);
            } else {
                // Any successful result that is not a crop counts as a source picture. Only Cat
                // decides which Uri is used.
                Uri uri = Cat == 2 ? captureUri : (data == null ? null : data.getData());
                if (uri != null) {
                    startCropActivity(uri);
                } else {
                    Toast.makeText(this, "Cannot Retrieve Selected Image", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            Throwable cropError = UCrop.getError(data);
            if (cropError != null) {
                Log.e("MainActivity", "handleCropError: ", cropError);
                Toast.makeText(this, cropError.getMessage(), Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this, "Unexpected error", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * counter 1 is the square preset of ManMainActivity.startCropActivity.
     */
    private void startCropActivity(Uri uri) {
        // Each crop writes to the same cache file, replacing the previous result.
        UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), "SampleCropImage.jpg")));
        if (counter == 1) {
            UCrop.Options options = new UCrop.Options();
            options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
            options.setCompressionQuality(100);
            options.setHideBottomControls(false);
            // Turning off freestyle keeps the 1:1 frame fixed, so the user cannot resize it to
            // another ratio.
            options.setFreeStyleCropEnabled(false);
            uCrop = uCrop.withAspectRatio(1, 1).withOptions(options);
        }
        uCrop.start(this);
    }

    private void handleCropResult(Intent result) {
        Uri resultUri = UCrop.getOutput(result);
        try {
            // Decoding happens before the editor starts, so the editor finds the bitmap already in
            // place. If decoding throws, a toast shows and the editor is not opened.
            Utils.bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);
            ManMainActivity.startWithUri(this, resultUri);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Cannot retrieve cropped image", Toast.LENGTH_SHORT).show();
        }
    }
}
