package man.beard.photoeditor.act;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import man.beard.photoeditor.R;

/**
 * Shows the picture that Save wrote, whose path comes in the FinalURI extra.
 */
public class BhosadPappu extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bhosad_pappu);
        ImageView imgFinal = findViewById(R.id.imgFinal);
        imgFinal.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("FinalURI")));
    }
}
