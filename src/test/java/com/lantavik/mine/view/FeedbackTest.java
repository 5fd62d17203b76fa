/*
 * Robolectric tests drive the feedback activity and its fragment, the feedback presenter, the
 * image preview activity and the help screen, and check both what shows and what reaches the
 * server behind the rule. A local content provider, registered under the media-store authority,
 * answers gallery picks. pick() records a uri-to-path entry in that provider's shared map, taps an
 * image slot, and returns the uri as the pick result, so the fragment reads the path back through
 * a query. open() has to run before pick(), because it grants the camera and storage permissions
 * and registers the provider before it builds the activity. Sent feedback is read from the
 * server's recorded feedbacks, whose content field is itself a JSON string holding the text and
 * the uploaded image ids.
 */
package com.lantavik.mine.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import app.network.StandInServerRule;
import app.presenter2.FeedbackPresenter;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lantavik.lib_base.application.BaseApplication;
import com.lantavik.mathematics_android.R;
import com.orhanobut.dialogplus.DialogPlus;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/** Feedback with images, the image preview and help, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    /**
     * logIn, await and the recorded feedbacks and uploads are all reached through this rule.
     */
    @Rule
    public StandInServerRule rule = new StandInServerRule();

    /**
     * Holds the picked image files; newFile throws if a name is already taken, so each test uses
     * its own file names.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** The gallery's media store as far as a pick needs it: each picked uri names a file path. */
    public static class Gallery extends ContentProvider {
        /**
         * Maps uri strings to file paths. It is static, so the provider instance Robolectric
         * creates and the test see the same map, and nothing clears it, which is why pick numbers
         * new uris from its size.
         */
        static final Map<String, String> paths = new HashMap<>();

        public boolean onCreate() { return true; }
        public Cursor query(Uri uri, String[] columns, String selection, String[] selectionArgs, String sortOrder) {
            // One row with only the DATA column. A uri with no entry gives a row holding null, and
            // the fragment then attaches no image.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{paths.get(uri.toString())});
            return cursor;
        }
        /**
         * Every uri reports the PNG type.
         */
        public String getType(Uri uri) { return "image/png"; }
        /**
         * Writes are refused: insert returns null, and delete and update report 0 rows changed.
         */
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] selectionArgs) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) { return 0; }
    }

    @Test
    public void sendsFeedbackWithTwoPickedImages() throws IOException {
        // The token is kept so the account's log listing can be read at the end.
        String token = MineListsTest.logIn(rule, "13800000031");
        FeedbackActivity screen = open();
        FeedbackFragment f = MineListsTest.fragment(screen, FeedbackFragment.class);
        f.contentEditText.setText("题目解析看不清");
        // The text is seven characters long, so the counter reads 7 out of the 500 limit.
        assertEquals("7/500", MineListsTest.text(f.requireView(), R.id.word_count_tv));
        byte[] first = {1, 2, 3}, second = {4, 5};
        pick(screen, f.image1View, file("a.png", first));
        assertTrue(f.hasImage1);
        pick(screen, f.image2View, file("b.png", second));
        assertTrue(f.hasImage2);

        f.submitView.performClick();
        // Submitting uploads and posts off the main thread, so the test waits for the exit dialog
        // rather than checking right away.
        rule.await(f.exitDialog::isShowing);
        assertEquals("感谢您的反馈！", dialogText(f.exitDialog));
        // Only this submit has run, so the first recorded feedback is this one; its content string
        // is parsed a second time to reach the text and the image ids.
        JsonObject sent = JsonParser.parseString(rule.server.feedbacks().get(0).get("content").getAsString()).getAsJsonObject();
        assertEquals("题目解析看不清", sent.get("content").getAsString());
        // The images array lists upload ids in slot order, and the server must hold exactly the
        // bytes of each picked file.
        assertArrayEquals(first, rule.server.uploadedFile(sent.getAsJsonArray("images").get(0).getAsInt()));
        assertArrayEquals(second, rule.server.uploadedFile(sent.getAsJsonArray("images").get(1).getAsInt()));
        f.exitDialog.getHolderView().findViewById(R.id.ok_tv).performClick();
        // Idling one second lets the dialog's dismissal and the activity's finish take effect.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(screen.isFinishing());
        // After the submit, the listing at this path reports a total of 2 for this account.
        assertEquals(2, MineListsTest.call(rule, "GET", "/hsx-student/classes/myhdLogss/?pageNo=1&pageSize=10", null, token)
                .getAsJsonObject("data").get("total").getAsInt());
    }

    @Test
    public void aRetryAfterARefusedSubmitSendsOnlyItsOwnImages() throws IOException {
        MineListsTest.logIn(rule, "13800000035");
        // A one-element array lets the lambda store the last loading flag. null means no callback
        // has arrived yet.
        Boolean[] loading = new Boolean[1];
        FeedbackPresenter presenter = new FeedbackPresenter(shown -> loading[0] = shown);
        // 500 copies of one character, sent with one image; the presenter is expected to end this
        // attempt with loading false.
        presenter.submit(new String(new char[500]).replace('\0', '题'), file("a.png", new byte[]{1}), null);
        rule.await(() -> loading[0] != null);
        assertFalse(loading[0]);
        // Resetting to null makes the next await wait for the retry's own callback and not reuse
        // the earlier one.
        loading[0] = null;
        presenter.submit("重试", null, null);
        rule.await(() -> loading[0] != null);
        JsonObject sent = JsonParser.parseString(rule.server.feedbacks().get(0).get("content").getAsString()).getAsJsonObject();
        // The retry is the first recorded feedback, and its images array must be empty: the image
        // from the refused attempt is not carried over.
        assertEquals(0, sent.getAsJsonArray("images").size());
    }

    @Test
    public void sendsOnlyTheImagesStillAttached() throws IOException {
        MineListsTest.logIn(rule, "13800000034");
        FeedbackActivity screen = open();
        FeedbackFragment f = MineListsTest.fragment(screen, FeedbackFragment.class);
        // a picked image whose media row names no file is ignored; images deleted again are not sent
        f.image1View.performClick();
        ShadowActivity.IntentForResult toGallery = shadowOf(screen).getNextStartedActivityForResult();
        // Id 999 has no entry in the gallery map, so the media row holds a null path.
        Uri noPath = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "999");
        shadowOf(screen).receiveResult(toGallery.intent, Activity.RESULT_OK, new Intent().setData(noPath));
        ShadowLooper.idleMainLooper();
        assertFalse(f.hasImage1);

        pick(screen, f.image1View, file("d.png", new byte[]{1}));
        pick(screen, f.image2View, file("e.png", new byte[]{2}));
        // Both slots are cleared after picking, so the submit below has to send an empty images
        // list.
        f.deleteImage1View.performClick();
        f.deleteImage2View.performClick();
        f.contentEditText.setText("不要图片了");
        f.submitView.performClick();
        rule.await(f.exitDialog::isShowing);
        JsonObject sent = JsonParser.parseString(rule.server.feedbacks().get(0).get("content").getAsString()).getAsJsonObject();
        assertEquals(0, sent.getAsJsonArray("images").size());
    }

    @Test
    public void keepsOneFeedbackFragmentWhenRecreatedAndIgnoresAnInterruptedPermissionRequest() {
        // Called only for its permission grants and provider registration; the test drives a
        // second activity built right after.
        open();
        ActivityController<FeedbackActivity> screen = Robolectric.buildActivity(FeedbackActivity.class).setup();
        // An empty permissions result, as when a request is interrupted, must leave the screen
        // open.
        screen.get().onRequestPermissionsResult(1000, new String[0], new int[0]);
        assertFalse(screen.get().isFinishing());
        // The typed draft is what makes the back press ask before discarding after recreation.
        MineListsTest.fragment(screen.get(), FeedbackFragment.class).contentEditText.setText("草稿");
        screen.recreate();
        ShadowLooper.idleMainLooper();
        // Recreation must restore the one fragment and must not add a second.
        assertEquals(1, screen.get().getSupportFragmentManager().getFragments().size());
        screen.get().onBackPressed();
        ShadowLooper.idleMainLooper();
        // The fragment is looked up again because recreation replaces the instance.
        assertTrue(MineListsTest.fragment(screen.get(), FeedbackFragment.class).discardDialog.isShowing());
    }

    @Test
    public void refusesEmptyFeedbackAndTooLargeImagesAndAsksBeforeDiscarding() throws IOException {
        MineListsTest.logIn(rule, "13800000032");
        FeedbackActivity screen = open();
        FeedbackFragment f = MineListsTest.fragment(screen, FeedbackFragment.class);
        // With no text, submitting shows the error dialog and sends nothing.
        f.submitView.performClick();
        assertEquals("反馈内容不能为空", dialogText(f.errorDialog));

        File large = folder.newFile("large.png");
        try (RandomAccessFile out = new RandomAccessFile(large, "rw")) {
            // 5 * 1024 * 1024 + 1 = 5,242,881 bytes, one byte over 5 MiB; setLength gives the size
            // without writing any content.
            out.setLength(5 * 1024 * 1024 + 1);
        }
        pick(screen, f.image1View, large);
        assertEquals("您好，请上传小于5M的图片", dialogText(f.errorDialog));
        assertFalse(f.hasImage1);

        // A draft is needed so that back asks before discarding; confirming then finishes the
        // screen and no feedback is recorded.
        f.contentEditText.setText("草稿");
        screen.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(f.discardDialog.isShowing());
        f.discardDialog.getHolderView().findViewById(R.id.confirm_tv).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(screen.isFinishing());
        assertTrue(rule.server.feedbacks().isEmpty());
    }

    @Test
    public void closesWhenTheCameraPermissionIsRefused() {
        // Camera is denied before the activity is built, so its start-up check sees the refusal.
        shadowOf(BaseApplication.instance).denyPermissions(Manifest.permission.CAMERA);
        FeedbackActivity screen = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        shadowOf(BaseApplication.instance.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        // Request code 1000 with a first grant result of -1, which is
        // PackageManager.PERMISSION_DENIED; with the rationale flag set above, the screen shows
        // its camera dialog.
        screen.onRequestPermissionsResult(1000, new String[]{Manifest.permission.CAMERA}, new int[]{-1, 0, 0});
        ShadowLooper.idleMainLooper();
        assertTrue(screen.cameraDialog.isShowing());
        screen.cameraDialog.getHolderView().findViewById(R.id.cancel_tv).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void previewsAChosenImageAndClosesOnATap() throws IOException {
        MineListsTest.logIn(rule, "13800000033");
        FeedbackActivity screen = open();
        FeedbackFragment f = MineListsTest.fragment(screen, FeedbackFragment.class);
        Uri picked = pick(screen, f.image1View, file("c.png", new byte[]{7}));
        // A tap on a slot that already holds an image opens the preview, not the gallery.
        f.image1View.performClick();
        Intent preview = shadowOf(screen).getNextStartedActivity();
        assertEquals(FeedbackImageActivity.class.getName(), preview.getComponent().getClassName());
        FeedbackImageActivity image = Robolectric.buildActivity(FeedbackImageActivity.class, preview).setup().get();
        // The preview intent carries the picked uri as its data.
        assertEquals(picked, preview.getData());
        image.findViewById(R.id.root_rl).performClick();
        assertTrue(image.isFinishing());
    }

    @Test
    public void showsHelpAndGoesBack() {
        // The help screen needs no login and no permissions.
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        HelpFragment f = MineListsTest.fragment(help, HelpFragment.class);
        f.requireView().findViewById(R.id.arrow_left_iv).performClick();
        assertTrue(help.isFinishing());
    }

    /**
     * Grants the permissions the feedback screen checks and registers the gallery provider before
     * building the activity, so a pick can be answered.
     */
    private FeedbackActivity open() {
        shadowOf(BaseApplication.instance).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        return Robolectric.buildActivity(FeedbackActivity.class).setup().get();
    }

    /**
     * Writes the bytes to a new file in the temporary folder; the name must not already be used in
     * this test.
     */
    private File file(String name, byte[] bytes) throws IOException {
        File file = folder.newFile(name);
        Files.write(file.toPath(), bytes);
        return file;
    }

    /** Taps an image slot and hands back this file as the gallery would. */
    private Uri pick(FeedbackActivity screen, android.view.View slot, File file) {
        // The id is one past the map's size, so each pick in the run gets a uri that is not mapped
        // yet; for example, the third pick uses id 3.
        Uri uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(Gallery.paths.size() + 1));
        Gallery.paths.put(uri.toString(), file.getPath());
        slot.performClick();
        ShadowActivity.IntentForResult toGallery = shadowOf(screen).getNextStartedActivityForResult();
        // The slot must launch ACTION_PICK; the result is then returned for that same intent.
        assertEquals(Intent.ACTION_PICK, toGallery.intent.getAction());
        shadowOf(screen).receiveResult(toGallery.intent, Activity.RESULT_OK, new Intent().setData(uri));
        ShadowLooper.idleMainLooper();
        return uri;
    }

    /**
     * Idles first so a pending show has run, asserts the dialog is showing, then reads its message
     * view.
     */
    private static String dialogText(DialogPlus dialog) {
        ShadowLooper.idleMainLooper();
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.getHolderView().findViewById(R.id.tv)).getText().toString();
    }
}
