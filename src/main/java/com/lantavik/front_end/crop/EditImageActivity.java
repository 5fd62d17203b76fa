/*
 * Lets the user rotate and crop an image passed as EXTRA_STREAM, then saves the result. onCreate
 * finds the views, installs the listeners and loads the image into the CropView. The crop button
 * swaps the edit bar for the crop bar and arms the cancel and confirm buttons, both of which
 * return to the edit bar. Save inserts the cropped bitmap into the media store and finishes with
 * result code 1001 and an ACTION_SEND intent that carries the new uri.
 */
package com.lantavik.front_end.crop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import app.shared.frontend.R;

import com.lantavik.lib_base.application.BaseApplication;
import com.lantavik.lib_module.widget.CropView;
import com.zhy.autolayout.AutoLinearLayout;

import java.io.FileNotFoundException;

public class EditImageActivity extends AppCompatActivity{

    public CropView cropView;
    public AppCompatImageView rotateLeftIv;
    public AppCompatImageView rotateRightIv;
    public AppCompatImageView cropIv;
    public AutoLinearLayout editLayout;
    public AutoLinearLayout cropLayout;
    public AppCompatImageView cancelIv;
    public AppCompatImageView updateIv;
    public AppCompatTextView saveTv;
    /**
     * Holds the incoming image uri after onCreate, and is replaced by the saved image's uri when
     * saving.
     */
    public Uri imageUri;
    public Bitmap bitmap;

    public final void initListeners() {
        findViewById(R.id.tv_cancel).setOnClickListener((view) -> { onBackPressed(); });
        rotateLeftIv.setOnClickListener((view)-> { cropView.rotate(CropView.RotateAngle.ROTATE_90D); });
        rotateRightIv.setOnClickListener((view)-> { cropView.rotate(CropView.RotateAngle.ROTATE_M90D); });
        // The cancel and confirm listeners are installed only when crop mode is entered, and
        // installed again on each entry.
        cropIv.setOnClickListener((view)-> {
            cropView.setCropEnabled(true);
            cropView.setCropMode(CropView.CropMode.FREE);
            cropLayout.setVisibility(View.VISIBLE);
            editLayout.setVisibility(View.GONE);
            // Cancel keeps the current image and only turns cropping off.
            cancelIv.setOnClickListener((view1)-> {
                cropLayout.setVisibility(View.GONE);
                editLayout.setVisibility(View.VISIBLE);
                cropView.setCropEnabled(false);
            });
            updateIv.setOnClickListener((view1)-> {
                cropLayout.setVisibility(View.GONE);
                editLayout.setVisibility(View.VISIBLE);
                // Confirm resets the stored angle to 0 and shows the crop as the new image, so
                // later crops and rotations work on it.
                Bitmap croppedBitmap = cropView.getCroppedBitmap();
                cropView.setImgAngle(0);
                cropView.setImageBitmap(croppedBitmap);
                cropView.setCropEnabled(false);
            });
        });
        saveTv.setOnClickListener((view)-> {
            Bitmap croppedBitmap = cropView.getCroppedBitmap();
            // Stores the crop in the media library and returns its uri in EXTRA_STREAM, so callers
            // get a content uri rather than a bitmap; a failed insert hands them none.
            String savedUri = MediaStore.Images.Media.insertImage(getContentResolver(), croppedBitmap, null,null);
            imageUri = savedUri == null ? null : Uri.parse(savedUri);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, imageUri);
            // The result code is 1001 rather than RESULT_OK, so the caller must match on 1001.
            setResult(1001,intent);
            this.finish();
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_image);

        cropView =  findViewById(R.id.cv_crop);
        rotateLeftIv = findViewById(R.id.iv_left_rotation);
        rotateRightIv = findViewById(R.id.iv_right_rotation);
        cropIv = findViewById(R.id.iv_crop);
        editLayout = findViewById(R.id.ll_edit);
        cropLayout = findViewById(R.id.ll_crop);
        cancelIv = findViewById(R.id.iv_cancel);
        updateIv = findViewById(R.id.iv_update);
        saveTv = findViewById(R.id.tv_save);

        // The listeners are installed before the image loads; none of them runs until the user
        // taps.
        initListeners();

        // Source image uri taken from the launching intent's EXTRA_STREAM extra.
        imageUri = getIntent().getParcelableExtra(Intent.EXTRA_STREAM);

        // Decoded at full size through the application context's resolver. If the file is not
        // found, bitmap stays null and that null is passed to the CropView.
        try {
            bitmap = BitmapFactory.decodeStream(BaseApplication.getContext().getContentResolver().openInputStream(imageUri));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        cropView.setImageBitmap(bitmap);
    }
}
