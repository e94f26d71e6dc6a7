/* Stand-in for uCrop's crop screen: the photo under a bar with a Crop button, built in code; see UCrop. */
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class UCropActivity extends Activity {
    Bitmap photo;
    Uri output;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        output = intent.getParcelableExtra(UCrop.OUTPUT);
        photo = BitmapFactory.decodeFile(((Uri) intent.getParcelableExtra(UCrop.INPUT)).getPath());
        getWindow().setStatusBarColor(intent.getIntExtra(UCrop.STATUS_BAR, Color.BLACK));

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        Button crop = new Button(this);
        crop.setText("Crop");
        crop.setBackgroundColor(intent.getIntExtra(UCrop.TOOLBAR, Color.DKGRAY));
        crop.setTextColor(intent.getIntExtra(UCrop.WIDGET, Color.WHITE));
        crop.setOnClickListener(v -> crop());
        ImageView image = new ImageView(this);
        image.setImageBitmap(photo);
        layout.addView(crop, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        layout.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(layout);
    }

    /**
     * Writes the whole decoded photo as JPEG at quality 90, with no crop rectangle to move. A
     * failure answers RESULT_CANCELED, where uCrop answers its own error code with the error
     * attached.
     */
    void crop() {
        try (OutputStream out = new FileOutputStream(output.getPath())) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
            setResult(RESULT_OK, new Intent().putExtra(UCrop.OUTPUT, output));
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
