/*
 * Hands camera and gallery results to the editor through Robolectric, with test content providers
 * answering where the platform has none, then picks a photo slot in the dialog that follows. Other
 * tests drag photos and texts through the window and check translations, rotation and scale,
 * following points through each view's matrix to where they end up drawn.
 */
package com.seldafen.photoframe_romantic_love_wood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

/**
 * Photos from camera and gallery, moving, turning and scaling photos and texts, and the rotate
 * slider.
 */
public class PhotoTest extends AppTest {

    /**
     * Stands in for the platform's media provider, which Robolectric lacks. For an app that
     * targets SDK 23 the platform has the camera intent's file uri scanned into the media store;
     * here the scan answers with the file's own uri.
     */
    public static class MediaScan extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        /**
         * Returning true reports that the provider started.
         */
        public boolean onCreate() {
            return true;
        }

        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * A documents provider: its rows name a picture in the app's cache folder but have no
     * media store data column.
     */
    public static class Documents extends MediaScan {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Only the display-name column exists, so a lookup of the media store data column
            // finds nothing.
            MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME});
            cursor.addRow(new Object[]{uri.getLastPathSegment()});
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // The uri's last segment names a file in the cache folder; a missing file makes open
            // throw FileNotFoundException.
            File file = new File(getContext().getCacheDir(), uri.getLastPathSegment());
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        }
    }

    static ImageView photo(MainActivity activity, int id) {
        // The holder's first child is the photo, the order SingleFingerView_i relies on.
        return (ImageView) ((ViewGroup) activity.findViewById(id)).getChildAt(0);
    }

    static void writeImage(File file, int width, int height, Bitmap.CompressFormat format) throws Exception {
        // Parent folders are made first so the write succeeds even in a new folder.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank bitmap suffices, as these tests check only sizes.
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(format, 90, out);
        }
    }

    @Test
    public void cameraPhotoIsShrunkAndShownAsPhotoOne() throws Exception {
        // Registering under MediaStore.AUTHORITY sends the media scan's call to MediaScan.
        Robolectric.setupContentProvider(MediaScan.class, MediaStore.AUTHORITY);
        MainActivity activity = startFromLauncher();
        tap(activity, R.id.btn_cam);
        tap(R.id.from_camera);

        ShadowActivity.IntentForResult sent = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, sent.intent.getAction());
        File output = new File(((Uri) sent.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        assertEquals("FotoFrame", output.getParentFile().getName());
        writeImage(output, 3000, 2000, Bitmap.CompressFormat.JPEG);
        // The result has no data: the picture is at the EXTRA_OUTPUT path written above.
        shadowOf(activity).receiveResult(sent.intent, Activity.RESULT_OK, null);
        idle();
        // The result opens a slot dialog; photo1 chooses the first photo.
        tap(R.id.photo1);

        Bitmap shown = ((BitmapDrawable) photo(activity, R.id.tiv_photo).getDrawable()).getBitmap();
        // 1333 by 888 keeps the 3:2 shape, each side about 2.25 times smaller than 3000 by 2000,
        // rounded down.
        assertEquals(1333, shown.getWidth());
        assertEquals(888, shown.getHeight());
    }

    @Test
    public void galleryPictureIsShownAsPhotoTwo() throws Exception {
        MainActivity activity = startFromLauncher();
        tap(activity, R.id.btn_cam);
        tap(R.id.from_galery);
        File picked = new File(activity.getCacheDir(), "picked.png");
        writeImage(picked, 200, 100, Bitmap.CompressFormat.PNG);

        ShadowActivity.IntentForResult sent = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, sent.intent.getAction());
        // The result carries the picked file's uri as its data.
        shadowOf(activity).receiveResult(sent.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        idle();
        tap(R.id.photo2);

        assertEquals(200, photo(activity, R.id.tiv_photo2).getDrawable().getIntrinsicWidth());
        // Choosing photo2 leaves photo one empty.
        assertNull(photo(activity, R.id.tiv_photo).getDrawable());
    }

    @Test
    public void galleryPictureFromProviderWithoutDataColumnIsShown() throws Exception {
        Robolectric.setupContentProvider(Documents.class, "documents");
        MainActivity activity = startFromLauncher();
        tap(activity, R.id.btn_cam);
        tap(R.id.from_galery);
        writeImage(new File(activity.getCacheDir(), "picked.png"), 200, 100, Bitmap.CompressFormat.PNG);

        ShadowActivity.IntentForResult sent = shadowOf(activity).getNextStartedActivityForResult();
        // This uri reaches Documents, whose rows lack the data column, so the picture shown was
        // read through openFile.
        shadowOf(activity).receiveResult(sent.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://documents/picked.png")));
        idle();
        tap(R.id.photo1);

        assertEquals(200, photo(activity, R.id.tiv_photo).getDrawable().getIntrinsicWidth());
    }

    @Test
    public void cancelledPickerLeavesCanvasAlone() {
        MainActivity activity = startFromLauncher();
        tap(activity, R.id.btn_cam);
        tap(R.id.from_galery);

        ShadowActivity.IntentForResult sent = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(sent.intent, Activity.RESULT_CANCELED, null);
        idle();

        // No slot dialog appeared, so the last dialog shown has no photo1.
        assertNull(latestDialog().findViewById(R.id.photo1));
    }

    /**
     * Drags the handle so that its vector from the target's centre is turned a quarter and made
     * half as long again.
     */
    static void turnQuarterAndGrowHalf(Activity activity, View target, View handle) {
        // (x, y) is the handle's centre less the target's centre, the offset fromCentre measures.
        float x = handle.getX() + handle.getWidth() / 2f - target.getX() - target.getWidth() / 2f;
        float y = handle.getY() + handle.getHeight() / 2f - target.getY() - target.getHeight() / 2f;
        // The wanted offset is (-1.5y, 1.5x), so the drag is that less (x, y): from (40, 0) the
        // finger moves (-40, 60) to reach (0, 60).
        drag(activity, handle, -1.5f * y - x, 1.5f * x - y);
        // The tolerances allow for rounding in the listener's angle and length.
        assertEquals(90, target.getRotation(), 1);
        assertEquals(1.5, target.getScaleX(), 0.02);
    }

    @Test
    public void dragMovesPhotoWithHandleAndHandleTurnsAndScalesIt() {
        MainActivity activity = startFromLauncher();
        ImageView photo = photo(activity, R.id.tiv_photo);
        View handle = activity.findViewById(R.id.push_view2);

        drag(activity, photo, 30, 20);
        // Photo and handle both move by the whole drag.
        assertEquals(30, photo.getTranslationX(), 0.5);
        assertEquals(20, photo.getTranslationY(), 0.5);
        assertEquals(30, handle.getTranslationX(), 0.5);
        assertEquals(20, handle.getTranslationY(), 0.5);

        turnQuarterAndGrowHalf(activity, photo, handle);
    }

    /**
     * Where a point of the view is drawn on the canvas, with every turn and move applied.
     */
    static float[] drawn(View view, float x, float y) {
        float[] point = {x, y};
        // The view must lie inside rel_canvas; the walk stops there, so the result is in
        // rel_canvas's coordinates.
        for (; view.getId() != R.id.rel_canvas; view = (View) view.getParent()) {
            // getMatrix applies the view's translation, rotation and scale about its pivot; left
            // and top then place it in its parent.
            view.getMatrix().mapPoints(point);
            point[0] += view.getLeft();
            point[1] += view.getTop();
        }
        return point;
    }

    static void assertAt(float x, float y, float[] point) {
        assertEquals(x, point[0], 0.5);
        assertEquals(y, point[1], 0.5);
    }

    @Test
    public void rotateSliderTurnsPhotoOneInPlaceAndItStillFollowsTheFinger() {
        MainActivity activity = startFromLauncher();
        ImageView photo = photo(activity, R.id.tiv_photo);
        View handle = activity.findViewById(R.id.push_view2);
        // Both points are taken before the turn, to compare with after it.
        float[] centre = drawn(photo, photo.getWidth() / 2f, photo.getHeight() / 2f);
        float[] corner = drawn(handle, handle.getWidth() / 2f, handle.getHeight() / 2f);
        tap(activity, R.id.btn_rotate);
        // The test then sets this dialog's seekBar1 to 90 and expects photo one turned a quarter.
        assertEquals("Rotate", ((TextView) latestDialog().findViewById(R.id.textView1)).getText().toString());

        ((SeekBar) latestDialog().findViewById(R.id.seekBar1)).setProgress(90);

        // A quarter turn clockwise about the photo's own centre, the handle going round with it
        assertAt(centre[0], centre[1], drawn(photo, photo.getWidth() / 2f, photo.getHeight() / 2f));
        // The right edge's midpoint ends half the photo's width below the centre.
        assertAt(centre[0], centre[1] + photo.getWidth() / 2f, drawn(photo, photo.getWidth(), photo.getHeight() / 2f));
        // The handle's offset (a, b) from the centre becomes (-b, a), a quarter turn clockwise on
        // screen.
        assertAt(centre[0] - (corner[1] - centre[1]), centre[1] + corner[0] - centre[0],
                drawn(handle, handle.getWidth() / 2f, handle.getHeight() / 2f));
        // Only photo one turns.
        assertEquals(0, activity.findViewById(R.id.tiv_photo2).getRotation(), 0);

        drag(activity, photo, 40, 0);
        // The holder stays unturned, so a 40-pixel drag right still moves the drawn centre 40
        // right.
        assertAt(centre[0] + 40, centre[1], drawn(photo, photo.getWidth() / 2f, photo.getHeight() / 2f));
    }

    @Test
    public void dragMovesAddedTextWithHandleAndHandleTurnsAndScalesIt() {
        MainActivity activity = startFromLauncher();
        addText(activity, "Love");
        View text = activity.mView;
        View handle = activity.mPushView;

        drag(activity, text, 25, -15);
        assertEquals(25, text.getTranslationX(), 0.5);
        // The handle follows the text along y as well.
        assertEquals(-15, handle.getTranslationY(), 0.5);

        turnQuarterAndGrowHalf(activity, text, handle);
    }
}
