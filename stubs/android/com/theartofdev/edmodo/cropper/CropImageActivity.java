// Replacement for Android Image Cropper's screen (com.theartofdev.edmodo.cropper): pick an image, crop it, return it.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Asks for an image (ACTION_GET_CONTENT), shows it in a {@link CropImageView}, and on "Crop"
 * returns the framed part as a JPEG file Uri (the result Intent's data). A cancelled pick
 * cancels; a failure returns CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE with the error.
 */
public class CropImageActivity extends Activity {

    private static final int PICK_IMAGE = 1;
    private CropImageView cropView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cropView = new CropImageView(this);
        Object guidelines = getIntent().getSerializableExtra(CropImage.EXTRA_GUIDELINES);
        if (guidelines != null) {
            cropView.setGuidelines((CropImageView.Guidelines) guidelines);
        }
        Button crop = new Button(this);
        crop.setText("Crop");
        crop.setOnClickListener(v -> crop());
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(cropView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        layout.addView(crop);
        setContentView(layout);
        if (savedInstanceState == null) {
            // Only the ACTION_GET_CONTENT picker is opened; the library's own picker also offers
            // camera apps.
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            finish();
            return;
        }
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                throw new IOException("Not an image: " + data.getData());
            }
            cropView.setImageBitmap(bitmap);
        } catch (Exception e) {
            fail(e);
        }
    }

    private void crop() {
        File file = new File(getCacheDir(), "cropped" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            cropView.getCroppedImage().compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            fail(e);
            return;
        }
        // The cropped file goes back as the Intent's data, which CropImage.getActivityResult here
        // reads; the library returns its result in an extra instead.
        setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        finish();
    }

    private void fail(Exception e) {
        setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, new Intent().putExtra(CropImage.EXTRA_ERROR, e));
        finish();
    }
}
