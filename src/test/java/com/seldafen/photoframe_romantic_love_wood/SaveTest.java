/*
 * Each test starts the editor, taps save and runs 3.5 seconds of queued work, then checks the PNG
 * in Pictures/FrameWood on external storage, the path or error shown, the media store entry, and
 * the share intent with its chooser.
 */
package com.seldafen.photoframe_romantic_love_wood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;

/**
 * Save, share, and the ads that neither shows.
 */
public class SaveTest extends AppTest {

    static File[] saved() {
        // listFiles returns null for a missing folder, so a save that wrote nothing fails with an
        // exception rather than a wrong count.
        return new File(Environment.getExternalStorageDirectory(), "Pictures/FrameWood").listFiles();
    }

    static MainActivity startAndSave() {
        MainActivity activity = startFromLauncher();
        tap(activity, R.id.btn_save);
        // Advancing the looper clock 3.5 seconds runs whatever the save posted with a delay up to
        // that.
        idleFor(3500);
        return activity;
    }

    @Test
    public void saveWritesCanvasAsPngAndNamesIt() {
        MainActivity activity = startAndSave();

        File[] files = saved();
        assertEquals(1, files.length);
        Bitmap png = BitmapFactory.decodeFile(files[0].getPath());
        // The PNG has rel_canvas's width, so the canvas is what was saved.
        assertEquals(activity.findViewById(R.id.rel_canvas).getWidth(), png.getWidth());
        // Design 2's line runs along the canvas's edge.
        int line = BitmapFactory.decodeResource(activity.getResources(), R.drawable.fg2_l).getPixel(0, 32);
        // Row 32 of fg2_l is compared with the PNG's left edge at mid-height.
        assertEquals(line, png.getPixel(0, png.getHeight() / 2));
        // The save dialog shows the file's full path.
        assertEquals("/storage/emulated/0/Pictures/FrameWood/" + files[0].getName(),
                ((TextView) latestDialog().findViewById(R.id.text_save)).getText().toString());
        // The file is also entered in the media store under its own name.
        assertEquals(files[0].getName(), shadowOf(activity.getContentResolver()).getInsertStatements().get(0)
                .getContentValues().getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
    }

    @Test
    public void saveThatCannotWriteSaysSoAndShowsNoPath() throws IOException {
        File pictures = new File(Environment.getExternalStorageDirectory(), "Pictures");
        pictures.mkdirs();
        // A file where the folder should be: nothing can be written into it.
        new File(pictures, "FrameWood").createNewFile();

        startAndSave();

        assertEquals("The picture could not be saved", ShadowToast.getTextOfLatestToast());
        // A failed write shows no dialog at all.
        assertNull(latestDialog());
    }

    @Test
    public void shareWritesAnotherPngAndOffersItToSend() {
        MainActivity activity = startAndSave();

        tap(R.id.image_share);

        // Sharing writes a second file next to the saved one.
        assertEquals(2, saved().length);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream's path holds a non-empty file.
        assertTrue(new File(stream.getPath()).length() > 0);
    }

    @Test
    public void shareWithNoAppToTakeItSaysSo() {
        MainActivity activity = startAndSave();
        // With activity checking on, startActivity throws when nothing resolves the intent, and
        // the app answers with a toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        tap(R.id.image_share);

        assertEquals("No App Available", ShadowToast.getTextOfLatestToast());
    }
}
