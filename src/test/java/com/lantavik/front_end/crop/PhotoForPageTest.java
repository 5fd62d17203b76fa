/*
 * Tests how the web screen answers a page's file request with a camera photo passed through
 * EditImageActivity, and how that crop screen rotates, crops and saves. It runs with native
 * graphics, so bitmaps are really encoded and decoded. The page's request is played by calling the
 * fragment's chrome client; the camera's and the crop screen's returns are played by handing
 * results back to the host. Each save goes through MediaStore.insertImage into media row 1. The
 * before-method collects those bytes in saved, and save() decodes them to check the image's size.
 */
package com.lantavik.front_end.crop;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import com.lantavik.front_end.view.MainActivity;
import com.lantavik.mathematics_android.R;
import com.tencent.smtt.sdk.WebView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** A photo for a web page: the camera's photo goes through the crop screen, which rotates, crops and saves it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoForPageTest {

    /**
     * Collects the JPEG a save writes; each test gets a new instance, so it starts empty.
     */
    private final ByteArrayOutputStream saved = new ByteArrayOutputStream();

    @Before
    public void mediaLibrary() {
        // MediaStore.insertImage writes the JPEG to the first row inserted into the media library
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), saved);
    }

    // ---- the page's file request

    @Test
    public void pageGetsTheCameraPhotoThroughTheCropScreen() throws IOException {
        // The file request below goes to this host's fragment's web view, so the page must be open
        // first.
        MainActivity host = openPage();
        List<Uri[]> answers = askForFile(host);
        // Asking for a file starts the camera for a result.
        Intent capture = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // the camera app writes its photo to the FileProvider uri it was handed
        Bitmap photo = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        try (OutputStream out = host.getContentResolver().openOutputStream(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A successful capture makes the host start the crop screen for the photo, which is picked
        // up next.
        shadowOf(host).receiveResult(capture, Activity.RESULT_OK, null);

        Intent crop = shadowOf(host).getNextStartedActivityForResult().intent;
        EditImageActivity edit = Robolectric.buildActivity(EditImageActivity.class, crop).setup().get();
        // Nothing was rotated or cropped, so the saved image keeps the photo's 40-pixel width.
        assertEquals(40, save(edit).getWidth());
        // Handing the crop screen's result back answers the page once, with the media row the
        // image was saved to.
        shadowOf(host).receiveResult(crop, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals(1, answers.size());
        assertArrayEquals(new Uri[]{Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1")}, answers.get(0));
    }

    @Test
    public void cancelledCaptureOrCropAnswersNullAndThePageCanAskAgain() {
        MainActivity host = openPage();
        List<Uri[]> answers = askForFile(host);
        shadowOf(host).receiveResult(shadowOf(host).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(1, answers.size());
        assertNull(answers.get(0));

        // The earlier callback has been answered, so the page can ask again with a new one.
        answers = askForFile(host);
        // A capture reported OK without data still leads to the crop screen.
        shadowOf(host).receiveResult(shadowOf(host).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        Intent crop = shadowOf(host).getNextStartedActivityForResult().intent;
        EditImageActivity edit = Robolectric.buildActivity(EditImageActivity.class, crop).setup().get();
        // The crop screen's cancel finishes it, and its result gives the page null.
        click(edit, R.id.tv_cancel);
        assertTrue(edit.isFinishing());
        shadowOf(host).receiveResult(crop, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals(1, answers.size());
        assertNull(answers.get(0));
    }

    // ---- crop screen

    @Test
    public void savesTheRotatedPhotoTurnedByAQuarter() throws IOException {
        EditImageActivity edit = startEdit(photo(60, 30));
        // One quarter turn swaps the sides: 60 by 30 comes out 30 by 60.
        click(edit, R.id.iv_left_rotation);
        Bitmap result = save(edit);
        assertEquals(30, result.getWidth());
        assertEquals(60, result.getHeight());
    }

    @Test
    public void savesOnlyTheAppliedFreeCrop() throws IOException {
        EditImageActivity edit = startEdit(photo(60, 30));
        click(edit, R.id.iv_crop);
        assertEquals(View.VISIBLE, edit.cropLayout.getVisibility());
        // The frame starts on the whole image; it is copied so it can be compared later.
        RectF image = new RectF(edit.cropView.frameRect);
        // Dragging the bottom-right corner to the centre halves the frame on each side.
        drag(edit.cropView, image.right, image.bottom, image.centerX(), image.centerY());
        // leaving crop mode drops the frame; entering again starts from the whole image
        click(edit, R.id.iv_cancel);
        assertEquals(View.VISIBLE, edit.editLayout.getVisibility());
        click(edit, R.id.iv_crop);
        assertEquals(image, edit.cropView.frameRect);

        // Only after iv_update applies this second drag is the saved image cut: 60 by 30 halved
        // gives 30 by 15, give or take a pixel of rounding.
        drag(edit.cropView, image.right, image.bottom, image.centerX(), image.centerY());
        click(edit, R.id.iv_update);
        Bitmap result = save(edit);
        assertEquals(30, result.getWidth(), 1);
        assertEquals(15, result.getHeight(), 1);
    }

    @Test
    public void aSaveTheMediaLibraryRefusesHandsBackNoImage() throws IOException {
        EditImageActivity edit = startEdit(photo(60, 30));
        // Row 1 now gets a stream whose close fails, so the media library's write fails.
        shadowOf(edit.getContentResolver()).registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), new OutputStream() {
            @Override
            public void write(int b) {
            }

            @Override
            public void close() throws IOException {
                throw new IOException("no storage permission");
            }
        });
        click(edit, R.id.tv_save);
        // The screen still finishes with result code 1001, but its intent carries no image uri.
        assertEquals(1001, shadowOf(edit).getResultCode());
        assertNull(shadowOf(edit).getResultIntent().getParcelableExtra(Intent.EXTRA_STREAM));
    }

    // ---- helpers

    private static MainActivity openPage() {
        // The url extra names the page to load. setup() runs the activity to resumed, so its
        // fragment and web view exist before askForFile.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("url", "file:///android_asset/index.html#/hsx-api/examing.html");
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** The page's file input, as the web engine hands it to the fragment's chrome client. */
    private static List<Uri[]> askForFile(MainActivity host) {
        List<Uri[]> answers = new ArrayList<>();
        WebView web = host.fragment.webView;
        // onShowFileChooser must return true, meaning the fragment takes the request; answers::add
        // is the callback that receives its answer.
        assertTrue(shadowOf(web).getWebChromeClient().onShowFileChooser(web, answers::add, null));
        return answers;
    }

    /**
     * A solid-colour PNG of the given size in a temp file, handed over as a file uri.
     */
    private Uri photo(int width, int height) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF2F80ED);
        File file = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /**
     * The crop screen reads its photo from EXTRA_STREAM.
     */
    private static EditImageActivity startEdit(Uri photo) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditImageActivity.class);
        intent.putExtra(Intent.EXTRA_STREAM, photo);
        return Robolectric.buildActivity(EditImageActivity.class, intent).setup().get();
    }

    private static void click(EditImageActivity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs the main looper one second ahead, so delayed work after the tap is done before the
        // test looks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void drag(View view, float fromX, float fromY, float toX, float toY) {
        // Down, one move and up at the same time, so the whole drag happens in a single move.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    /** Saves, checks the result the screen hands back, and reads the image it stored. */
    private Bitmap save(EditImageActivity edit) {
        // Result code 1001 with row 1's uri marks a successful save.
        click(edit, R.id.tv_save);
        assertEquals(1001, shadowOf(edit).getResultCode());
        assertEquals(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"),
                shadowOf(edit).getResultIntent().getParcelableExtra(Intent.EXTRA_STREAM));
        // The bytes the media library received, decoded back to a bitmap.
        byte[] jpeg = saved.toByteArray();
        return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
    }
}
