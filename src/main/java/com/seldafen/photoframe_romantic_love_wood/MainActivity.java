/*
 * Runs the photo-frame editor: the user fills two photo slots from the camera or the gallery,
 * picks one of sixteen frame choices, adds movable text layers styled by font, size, color,
 * outline and texture, then saves or shares the composed canvas as a PNG. onCreate wires every
 * button to a dialog, and those dialogs share state through fields that later handlers read. After
 * each text layer is added, mView and mPushView point at that layer, so every styling dialog acts
 * on it. counter tracks the layers for the delete button, and two SharedPreferences files carry
 * the chosen frame number to the two-step oke handler. Camera and gallery results return through
 * onActivityResult, while save and shareIt both render the drawing cache of rel_save to a randomly
 * named file under Pictures/FrameWood on external storage.
 */
package com.seldafen.photoframe_romantic_love_wood;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.woalk.apps.lib.colorpicker.ColorPickerDialog;
import com.woalk.apps.lib.colorpicker.ColorPickerSwatch;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Timer;
import java.util.TimerTask;

/**
 * onCreate builds the whole screen and asks for permissions at its end, and onDestroy stops the
 * repeating timer that onCreate starts. Every other method here is reached from a listener, a
 * dialog or an activity result set up in onCreate.
 */
public class MainActivity extends Activity {
    /**
     * Full path of the JPEG that the camera app is told to write. It is set in the camera option's
     * handler just before the capture intent starts and read back in onActivityResult. Because it
     * is static, it still holds the path if the result reaches a new instance of this activity in
     * the same process.
     */
    static String str_Camera_Photo_ImagePath = "";
    /**
     * Folder for camera captures, created with mkdirs when it is missing at the moment the camera
     * option is tapped.
     */
    private static File cameraPhotoDirectory;
    /**
     * Request code for camera captures (2). It differs from SELECT_PICTURE (1), which lets
     * onActivityResult tell the two kinds of result apart.
     */
    private static int Take_Photo = 2;
    /**
     * Random base-32 name, from nextSessionId, of the most recent capture file, without its
     * extension.
     */
    private static String str_randomnumber = "";
    private static final int CAMERA_REQUEST = 1888;
    static String str_Camera_Photo_ImageName = "";
    /**
     * External storage root plus /FotoFrame. It is assigned only when the camera option is tapped,
     * so it is null until then.
     */
    public static String str_SaveFolderName;
    public static GridView gridview;
    public static ImageView imageView;
    /**
     * Last file written by save or shareIt; each call replaces it, and shareIt builds its share
     * URI from it.
     */
    File file;
    public static int mode = 0;
    int storeposition = 0;
    /**
     * Frame number 1 to 16 from the latest frame pick (2 after onCreate). The oke handler does not
     * read this field; it reads the same number back from the SNOW_FRAME preference.
     */
    public static int frame_img;
    /**
     * Line overlay number, kept equal to frame_img by every writer in this class and stored under
     * SNOW_LINE.
     */
    public static int frame_line = 0;
    String Logo;
    /**
     * Text-area view looked up by R.id.tiv; only its reference is kept here.
     */
    SingleFingerView tiv;
    /**
     * First photo slot. Camera or gallery images go here through the photo1 button, and the rotate
     * seekbar turns it.
     */
    SingleFingerView_i tiv_i;
    /**
     * Second photo slot, filled through the photo2 button of the same result dialog.
     */
    SingleFingerView_2 tiv_2;
    Button cam, rotate, home, frame, save, delete, oke, write, zoom;
    /**
     * Dialog reused for the camera/gallery chooser and for the slot-picking dialog shown after a
     * result. Each show stores the new dialog here, so the dismiss calls in the listeners close
     * the one most recently shown.
     */
    AlertDialog alertDialog_cam;
    Intent intent = null;
    RelativeLayout rel_save;
    /**
     * The activity itself, kept under a final name so anonymous listeners can pass it to Toast,
     * Dialog and View.inflate.
     */
    final Context context = this;
    /**
     * Text view that the font, size, color, outline, bold, italic, edit and clear actions act on.
     * It starts as the layout's R.id.view and is reassigned to the new layer each time a text
     * layer is added.
     */
    OutlineTextView mView;
    /**
     * Color preselected in both color pickers, opaque black at first. The text color and outline
     * color pickers both write it, so a pick in one becomes the preselected swatch of the other.
     */
    int mSelectedColor = 0xFF000000;
    ///TEXT PUSH BUTTON
    ImageView mPushView, name_1, name_2, name_3, name_4, name_5, name_6, name_7, name_8, name_9, name_10, name_11, name_12;
    /**
     * Handle view of the first photo slot; hidden while the frame overlay is shown (stepIndex 1)
     * and shown again at step 2.
     */
    private ImageView mPushView2;
    /**
     * Handle view of the second photo slot, hidden and shown together with mPushView2.
     */
    private ImageView mPushView3;
    /**
     * txt_save is the path label of the latest save dialog and stays null until the first dialog
     * is built. txt_ok and txt_cancel are reassigned by each texture text dialog.
     */
    TextView txt_ok, txt_cancel, txt_save, txt_count;
    /**
     * Step of the oke handler: 0 means idle with the line overlay showing, 1 means the frame
     * overlay is showing. The handler moves 0 to 1, then 1 to 2, and turns 2 straight back into 0.
     */
    int stepIndex;
    ImageView img_photo, img_line, img_frame;
    /**
     * Number of canvas states for the delete button: onCreate raises it to 1 for the bare canvas,
     * each added text layer adds one and each delete removes one. The timer disables delete while
     * it equals 1.
     */
    int counter = 0;
    /**
     * Polls counter for the delete button until the activity is destroyed.
     */
    Timer deleteStateTimer;
    ImageView frame1, frame2, frame3, frame4, frame5, frame6, frame7, frame8, frame9, frame10, frame11, frame12, frame13, frame14, frame15, frame16;
    /**
     * Press counts of the bold and italic buttons, cycling 0, 1, back to 0. They are fields of the
     * activity, not of a layer, so they carry over when a new text layer becomes mView.
     */
    int boldToggleCount, italicToggleCount;
    int spareIndex;

    ///////////////TYPEFACE ADD
    TextView tf_1, tf_2, tf_3, tf_4, tf_5, tf_6, tf_7, tf_8, tf_9, tf_10, tf_11, tf_12, tf_13, tf_14, tf_15, tf_16,
            tf_17, tf_18, tf_19, tf_20, tf_21, tf_22, tf_23, tf_24, tf_25, tf_26, tf_27, tf_28, tf_29;
    String filemanagerstring;
    String selectedImagePath;
    /**
     * Request code for the gallery picker; onActivityResult matches it against the result.
     */
    private static final int SELECT_PICTURE = 1;
    int column_index;
    String imagePath;
    Cursor cursor;
    /**
     * Request code for the permission prompt, matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_PERMISSIONS = 10;
    Bitmap bitmap;
    /**
     * Entry box of the latest texture text dialog. The add-text and edit dialogs declare their own
     * local et_biasa that hides this field, so only texture dialogs assign it.
     */
    EditText et_biasa;
    String logo;
    private AdView mAdView;
    /**
     * Interstitial ad from the latest loadInterstitialAd call; each call replaces it with a new
     * instance.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Name with .png extension of the file from the last successful save; null until one succeeds.
     * The save dialog builds its path text from it.
     */
    String filename;

    /**
     * Order matters here: the title feature is requested before setContentView, views are looked
     * up only after it, and the frame preferences are seeded with frame 2 before any oke press can
     * read them. The oke listener is set after the frame handlers that call it, which works
     * because those handlers only run after onCreate returns.
     */
    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Android only accepts window features requested before content is added, so this must
        // stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_main);

        // Initializes the Mobile Ads SDK with the app id before the banner in the save dialog or
        // any interstitial requests an ad.
        MobileAds.initialize(this,
                "ca-app-pub-0000000000000000~0000000000");

        AdRequest adRequest = new AdRequest.Builder().build();
        img_frame = (ImageView) findViewById(R.id.img_frame);
        img_line = (ImageView) findViewById(R.id.img_line);
        // rel_save is the canvas container: text layers are appended to it, the delete button
        // removes from it, and save and shareIt render its drawing cache.
        rel_save = (RelativeLayout) findViewById(R.id.rel_canvas);
        tiv_i = (SingleFingerView_i) findViewById(R.id.tiv_photo);
        mPushView2 = (ImageView) findViewById(R.id.push_view2);

        tiv_2 = (SingleFingerView_2) findViewById(R.id.tiv_photo2);
        mPushView3 = (ImageView) findViewById(R.id.push_view3);

        txt_count = (TextView) findViewById(R.id.count);
        ///TEXT PUSH BUTTON
        tiv = (SingleFingerView) findViewById(R.id.tiv);
        mPushView = (ImageView) findViewById(R.id.push_view);
        mView = (OutlineTextView) findViewById(R.id.view);
        //back home
        home = (Button) findViewById(R.id.btn_home);
        // Opens FirstScreen with no transition animation and finishes this activity, so back from
        // FirstScreen does not return to this editor.
        home.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Intent i = new Intent(getBaseContext(), FirstScreen.class);
                startActivity(i);
                overridePendingTransition(0, 0);
                finish();
            }
        });
        //cam
        cam = (Button) findViewById(R.id.btn_cam);
        cam.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // The AlertDialog is shown first and its window content is replaced afterwards,
                // because show() is where an AlertDialog installs its own layout; replacing it
                // earlier would be overwritten.
                alertDialog_cam = new AlertDialog.Builder(MainActivity.this).create();
                alertDialog_cam.show();
                // Clearing the dim flag keeps the canvas behind the chooser at full brightness.
                alertDialog_cam.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                Window win = alertDialog_cam.getWindow();
                win.setContentView(R.layout.cam_layout);
                ImageView from_cam = (ImageView) win.findViewById(R.id.from_camera);
                from_cam.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                        // The capture folder sits at the external storage root and is created on
                        // each tap if it is missing.
                        str_SaveFolderName = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "FotoFrame";
                        str_randomnumber = nextSessionId();
                        cameraPhotoDirectory = new File(str_SaveFolderName);

                        if (!cameraPhotoDirectory.exists()) {
                            cameraPhotoDirectory.mkdirs();
                        }
                        str_Camera_Photo_ImageName = str_randomnumber + ".jpg";
                        // For a random name k3f9a0bq2v the path becomes the external storage root
                        // followed by /FotoFrame/k3f9a0bq2v.jpg, and the same string is kept in
                        // the static field for onActivityResult.
                        str_Camera_Photo_ImagePath = str_SaveFolderName + "/" + str_randomnumber + ".jpg";

                        System.err.println(" str_Camera_Photo_ImagePath  " + str_Camera_Photo_ImagePath);
                        cameraPhotoFile = new File(str_Camera_Photo_ImagePath);
                        // EXTRA_OUTPUT makes the camera app write the full-size image to
                        // cameraPhotoFile. The result comes back to onActivityResult with request
                        // code Take_Photo, and the picture is then read from
                        // str_Camera_Photo_ImagePath.
                        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraPhotoFile)),
                                Take_Photo);
                        System.err.println("f  " + cameraPhotoFile);
                        // The chooser closes right after the camera app is launched; nothing else
                        // here waits for the result.
                        alertDialog_cam.dismiss();

                    }
                });
                ImageView from_gal = (ImageView) win.findViewById(R.id.from_galery);
                from_gal.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {

                        Intent intent = new Intent();
                        intent.setType("image/*");
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        startActivityForResult(Intent.createChooser(intent, "Select Picture"), SELECT_PICTURE);
                        alertDialog_cam.dismiss();
                    }
                });

            }
        });
        //hapus
        delete = (Button) findViewById(R.id.btn_hapus);
        // Delete lowers counter, shows the new count and removes the child at index 4 of rel_save.
        // Text layers are appended at the end of rel_save, so which layer sits at index 4 depends
        // on how many children the layout itself puts there. The timer enables this button only
        // while counter is above 1.
        delete.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // The count label is looked up again on each click; it is the same view as the one
                // found in onCreate.
                txt_count = (TextView) findViewById(R.id.count);
                counter--;
                txt_count.setText(counter + "");
                rel_save.removeViewAt(4);

            }

        });
        // The count label is kept invisible; counter still drives the delete button through the
        // timer below.
        txt_count = (TextView) findViewById(R.id.count);
        txt_count.setVisibility(View.INVISIBLE);
        // counter goes from 0 to 1 here, the value that stands for the canvas with no added text
        // layers.
        counter = counter + 1;
        txt_count.setText(counter + "");
        // The timer is started 200 ms after onCreate from a Handler on the main thread, so the
        // views it touches are all set up by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // mainHandler is created inside a runnable that runs on the main thread, so it is
                // bound to the main looper and the timer thread can post view updates through it.
                final Handler mainHandler = new Handler();
                deleteStateTimer = new Timer();
                TimerTask deleteStateTask = new TimerTask() {
                    @Override
                    public void run() {
                        mainHandler.post(new Runnable() {
                            public void run() {

                                txt_count.setText(counter + "");
                                // Worked case: after two added layers counter is 3, so delete is
                                // enabled; two deletes bring it back to 1, and within 200 ms the
                                // next tick disables the button. A value below 1 matches neither
                                // test and leaves the button as it was.
                                if (counter == 1) {
                                    delete.setEnabled(false);
                                }
                                if (counter > 1) {
                                    delete.setEnabled(true);
                                }

                            }
                        });
                    }
                };

                // The task fires immediately and then every 200 ms until onDestroy cancels the timer.
                // The runnable above posts to mainHandler, which was created on the main thread, so
                // the view updates never run on the timer thread.
                deleteStateTimer.schedule(deleteStateTask, 0, 200);
            }
        }, 200);
        save = (Button) findViewById(R.id.btn_save);
        // Save runs save() and shows the result dialog 3500 ms after the tap, on the main thread
        // through the Handler.
        save.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // save() must run before txt_save.setText below. It sets filename, and the
                        // dialog's path text is built from it. A failed save shows no dialog.
                        if (!save()) {
                            Toast.makeText(context, "The picture could not be saved", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // The result dialog uses the full_screen_dialog style, is stretched to
                        // match the screen in both directions and centered, and has its
                        // blur-behind flag cleared.
                        final Dialog dialog_sc = new Dialog(context, R.style.full_screen_dialog);
                        dialog_sc.requestWindowFeature(Window.FEATURE_LEFT_ICON);
                        dialog_sc.setContentView(R.layout.save_layout);

                        Window window = dialog_sc.getWindow();
                        WindowManager.LayoutParams wlp = window.getAttributes();
                        wlp.gravity = Gravity.CENTER;
                        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
                        window.setAttributes(wlp);
                        dialog_sc.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

                        dialog_sc.setTitle("");
                        // A banner ad in the dialog loads from a fresh request, and
                        // loadInterstitialAd starts a full-screen ad that appears as soon as it
                        // has loaded.
                        AdRequest adRequest = new AdRequest.Builder().build();
                        AdView mAdView = (AdView) dialog_sc.findViewById(R.id.adView);
                        mAdView.loadAd(adRequest);
                        loadInterstitialAd();
                        txt_save = (TextView) dialog_sc.findViewById(R.id.text_save);
                        // The shown path is built from filename, the saved file's name with its
                        // .png extension. On the first save, txt_save is still null inside save(),
                        // so only this line fills it.
                        txt_save.setText("/storage/emulated/0/Pictures/FrameWood/" + filename);

                        ImageView img_share = (ImageView) dialog_sc.findViewById(R.id.image_share);
                        // Sharing writes a new file with its own random name rather than reusing
                        // the one just saved, then turns the drawing cache of rel_save off and
                        // requests another interstitial.
                        img_share.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                shareIt();
                                rel_save.setDrawingCacheEnabled(false);
                                loadInterstitialAd();
                            }
                        });

                        // A cancelable dialog closes on back or on a touch outside it; the cancel
                        // listener then dismisses it.
                        dialog_sc.setCancelable(true);

                        dialog_sc.setOnCancelListener(new DialogInterface.OnCancelListener() {


                                                          @Override
                                                          public void onCancel(DialogInterface dialog) {
                                                              dialog_sc.dismiss();

                                                          }

                                                      }

                        );
                        dialog_sc.show();

                    }
                }, 3500);

            }
        });
        // The oke button's listener is attached further down, after the frame picker handlers that
        // press it through callOnClick.
        oke = (Button) findViewById(R.id.btn_oke);


        frame = (Button) findViewById(R.id.btn_frame);
        // The frame picker is a bottom-anchored, full-width dialog built from frame_layout with
        // sixteen frame thumbnails, each with its own handler below.
        frame.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {

                final AlertDialog alertDialog_frame = new AlertDialog.Builder(MainActivity.this).create();
                alertDialog_frame.show();
                alertDialog_frame.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                Window win = alertDialog_frame.getWindow();
                win.setContentView(R.layout.frame_layout);
                win.setGravity(Gravity.BOTTOM);
                // The window's current attributes are copied first so that only the width changes
                // when they are set back.
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.copyFrom(alertDialog_frame.getWindow().getAttributes());
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                alertDialog_frame.getWindow().setAttributes(lp);

                frame1 = (ImageView) win.findViewById(R.id.img_fg1);
                // Frame 1 stores 1 in both preferences, clears the frame image, closes the picker
                // and presses oke 200 ms later. From stepIndex 0 that press shows fg1 with the
                // slot handles hidden; the next oke press shows the fg1_l line overlay and brings
                // the handles back.
                frame1.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View arg0) {

                        frame_img = 1;
                        // The oke handler reads the number back from SNOW_FRAME, so this must be
                        // stored before the delayed press. commit writes it synchronously before
                        // the handler continues.
                        SharedPreferences settings = getSharedPreferences("YOUR_PREF_FRAME", MODE_PRIVATE);
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putInt("SNOW_FRAME", frame_img);
                        editor.commit();

                        frame_line = 1;
                        // A separate preference file holds the line number that step 2 of the oke
                        // handler reads.
                        SharedPreferences settings_l = getSharedPreferences("YOUR_PREF_LINE", MODE_PRIVATE);
                        SharedPreferences.Editor editor_l = settings_l.edit();
                        editor_l.putInt("SNOW_LINE", frame_line);
                        editor_l.commit();

                        // The old frame image is cleared at once, so nothing from the previous
                        // frame shows during the 200 ms before oke runs.
                        img_frame.setImageResource(R.drawable.transparent);
                        alertDialog_frame.dismiss();
                        // The press is posted 200 ms after the dismiss instead of running inline,
                        // so the picker is closed before the canvas changes.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                oke.callOnClick();
                            }
                        }, 200);
                    }
                });
                frame2 = (ImageView) win.findViewById(R.id.img_fg2);
                // Frame 2 stores 2 in both preferences. If the user picks it while a frame is
                // already previewed (stepIndex 1), the delayed press moves to step 2 instead,
                // which shows the fg2_ll line overlay right away and resets stepIndex to 0.
                frame2.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View arg0) {

                        frame_img = 2;
                        SharedPreferences settings = getSharedPreferences("YOUR_PREF_FRAME", MODE_PRIVATE);
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putInt("SNOW_FRAME", frame_img);
                        editor.commit();

                        frame_line = 2;
                        SharedPreferences settings_l = getSharedPreferences("YOUR_PREF_LINE", MODE_PRIVATE);
                        SharedPreferences.Editor editor_l = settings_l.edit();
                        editor_l.putInt("SNOW_LINE", frame_line);
                        editor_l.commit();

                        img_frame.setImageResource(R.drawable.transparent);
                        alertDialog_frame.dismiss();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                oke.callOnClick();
                            }
                        }, 200);

                    }
                });
                frame3 = (ImageView) win.findViewById(R.id.img_fg3);
                // Frame 3: from stepIndex 0 the delayed oke press shows fg3, and the following
                // press shows fg3_l.
                frame3.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View arg0) {
                        frame_img = 3;
                        SharedPreferences settings = getSharedPreferences("YOUR_PREF_FRAME", MODE_PRIVATE);
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putInt("SNOW_FRAME", frame_img);
                        editor.commit();

                        frame_line = 3;
                        SharedPreferences settings_l = getSharedPreferences("YOUR_PREF_LINE", MODE_PRIVATE);
                        SharedPreferences.Editor editor_l = settings_l.edit();
                        editor_l.putInt("SNOW_LINE", frame_line);
                        editor_l.commit();
                        img_frame.setImageResource(R.drawable.transparent);
                        alertDialog_frame.dismiss();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                oke.callOnClick();
                            }
                        }, 200);

                    }
                });
                frame4 = (ImageView) win.findViewById(R.id.img_fg4);
                // Frame 4: the preferences hold 4, so the first oke step shows fg4 and the second
                // shows fg4_l.
                frame4.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View arg0) {

                        frame_img = 4;
                        SharedPreferences settings = getSharedPreferences("YOUR_PREF_FRAME", MODE_PRIVATE);
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putInt("SNOW_FRAME", frame_img);
                        editor.commit();

                        frame_line = 4;
                        SharedPreferences settings_l = getSharedPreferences("YOUR_PREF_LINE", MODE_PRIVATE);
                        SharedPreferences.Editor editor_l = settings_l.edit();
                        editor_l.putInt("SNOW_LINE", frame_line);
                        editor_l.commit();

                        img_frame.setImageResource(R.drawable.transparent);
                        alertDialog_frame.dismiss();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                oke.callOnClick();
                            }
                        }, 200);

                    }
                });
                frame5 = (ImageView) win.findViewById(R.id.img_fg5);
                // Frame 5: stored as 5, previewed as fg5, then finished with the fg5_l line
                // overlay on the next oke press.
                frame5.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View arg0) {

                        frame_img = 5;
                        SharedPreferences settings = getSharedPreferences("YOUR_PREF_FRAME", MODE_PRIVATE);
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putInt("SNOW_FRAME", frame_img);
                        editor.commit();

                        frame_line = 5;
                        SharedPreferences settings_l = getSharedPreferences("YOUR_PREF_LINE", MODE_PRIVATE);
                        SharedPreferences.Editor editor_l = settings_l.edit();
                        editor_l.putInt("SNOW_LINE", frame_line);
                        editor_l.commit();

                        img_frame.setImageResource(R.drawable.transparent);
                        alertDialog_frame.dismiss();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                oke.callOnClick();
                            }
                        }, 200);

                    }
                });
                frame6 = (ImageView) win.findViewById(R.id.img_fg6);
                // Frame 6: the delayed press reads 6 from SNOW_FRAME and sets fg6; the line step
                // then reads 6 from SNOW_LINE and sets fg6_l.
                frame6.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View arg0) {

                        frame_img = 6;
                        SharedPreferences settings = getSharedPreferences("YOUR_PREF_FRAME", MODE_PRIVATE);
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putInt("SNOW_FRAME", frame_img);
                        editor.commit();

                        frame_line = 6;
                        SharedPreferences settings_l = getSharedPreferences("YOUR_PREF_LINE", MODE_PRIVATE);
                        SharedPreferences.Editor editor_l = settings_l.edit();
                        editor_l.putInt("SNOW_LINE", frame_line);
                        editor_l.commit();

                        img_frame.setImageResource(R.drawable.transparent);
                        alertDialog_frame.dismiss();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                oke.callOnClick();
                            }
                        }, 200);

                    }
                });
                frame7 = (ImageView) win.findViewById(R.id.img_fg7);
                // Frame 7 maps to fg7 at step 1 and fg7_l at step 2.
                frame7.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View arg0) {

                        frame_img = 7;
                        SharedPreferences settings = getSharedPreferences("YOUR_PREF_FRAME", MODE_PRIVATE);
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putInt("SNOW_FRAME", frame_img);
                        editor.commit();

                        frame_line = 7;
                        SharedPreferences settings_l = getSharedPreferences("YOUR_PREF_LINE", MODE_PRIVATE);
                        SharedPreferences.Editor editor_l = settings_l.edit();
                        editor_l.putInt("SNOW_LINE", frame_line);
                        editor_l.commit();

                        img_frame.setImageResource(R.drawable.transparent);
                        alertDialog_frame.dismiss();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                oke.callOnClick();
                            }
                        }, 200);

                    }
                });
                frame8 = (ImageView) win.findViewById(R.id.img_fg8);
                // Frame 8 maps to fg8 at step 1 and fg8_l at step 2; like every frame handler, it
                // writes the same number to both preference files.
                frame8.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View arg0) {

                        frame_img = 8;
                        SharedPreferences settings = getSharedPreferences("YOUR_PREF_FRAME", MODE_PRIVATE);
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putInt("SNOW_FRAME", frame_img);
                        editor.commit();

                        frame_line = 8;
                        SharedPreferences settings_l = getSharedPreferences("YOUR_PREF_LINE", MODE_PRIVATE);
                        SharedPreferences.Editor editor_l = settings_l.edit();
                        editor_l.putInt("SNOW_LINE", frame_line);
                        editor_l.commit();

                        img_frame.setImageResource(R.drawable.transparent);
                        alertDialog_frame.dismiss();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                oke.callOnClick();
                            }
                        }, 200);

                    }
                });
                frame9 = (ImageView) win.findViewById(R.id.img_fg9);
                // Frame 9 maps to fg9 and then fg9_l.
                frame9.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View arg0) {

                        frame_img = 9;
                        SharedPreferences settings = getSharedPreferences("YOUR_PREF_FRAME", MODE_PRIVATE);
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putInt("SNOW_FRAME", frame_img);
                        editor.commit();

                        frame_line = 9;
                        SharedPreferences settings_l = getSharedPreferences("YOUR_PREF_LINE", MODE_PRIVATE);
                        SharedPreferences.Editor editor_l = settings_l.edit();
                        editor_l.putInt("SNOW_LINE", frame_line);
                        editor_l.commit();

                        img_frame.setImageResource(R.drawable.transparent);
                        alertDialog_frame.dismiss();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                oke.callOnClick();
                            }
                        }, 200);

                    }
                });
                frame10 = (ImageView) win.findViewById(R.id.img_fg10);
                // Frame 10 maps to fg10 and then fg10_l. The two-digit number is compared as an
                // int, so no ordering by name is involved.
                frame10.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View arg0) {

                        frame_img = 10;
                        SharedPreferences settings = getSharedPreferences("YOUR_PREF_FRAME", MODE_PRIVATE);
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putInt("SNOW_FRAME", frame_img);
                        editor.commit();

                        frame_line = 10;
                        SharedPreferences settings_l = getSharedPreferences("YOUR_PREF_LINE", MODE_PRIVATE);
                        SharedPreferences.Editor editor_l = settings_l.edit();
                        editor_l.putInt("SNOW_LINE", frame_line);
                        editor_l.commit();

                        img_frame.setImageResource(R.drawable.transparent);
                        alertDialog_frame.dismiss();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                oke.callOnClick();
                            }
                        }, 200);

                    }
                });
                frame11 = (ImageView) win.findViewById(R.id.img_fg11);
                // Frame 11 maps to fg11 and then fg11_l.
                frame11.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View arg0) {

                        frame_img = 11;
                        SharedPreferences settings = getSharedPreferences("YOUR_PREF_FRAME", MODE_PRIVATE);
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putInt("SNOW_FRAME", frame_img);
                        editor.commit();

                        frame_line = 11;
                        SharedPreferences settings_l = getSharedPreferences("YOUR_PREF_LINE", MODE_PRIVATE);
                        SharedPreferences.Editor editor_l = settings_l.edit();
                        editor_l.putInt("SNOW_LINE", frame_line);
                        editor_l.commit();

                        img_frame.setImageResource(R.drawable.transparent);
                        alertDialog_frame.dismiss();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                oke.callOnClick();
                            }
                        }, 200);

                    }
                });
                frame12 = (ImageView) win.findViewById(R.id.img_fg12);
                // Frame 12 maps to fg12 and then fg12_l.
                frame12.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View arg0) {

                        frame_img = 12;
                        SharedPreferences settings = getSharedPreferences("YOUR_PREF_FRAME", MODE_PRIVATE);
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putInt("SNOW_FRAME", frame_img);
                        editor.commit();

                        frame_line = 12;
                        SharedPreferences settings_l = getSharedPreferences("YOUR_PREF_LINE", MODE_PRIVATE);
                        SharedPreferences.Editor editor_l = settings_l.edit();
                        editor_l.putInt("SNOW_LINE", frame_line);
                        editor_l.commit();

                        img_frame.setImageResource(R.drawable.transparent);
                        alertDialog_frame.dismiss();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                oke.callOnClick();
                            }
                        }, 200);

                    }
                });
                frame13 = (ImageView) win.findViewById(R.id.img_fg13);
                // Frame 13 maps to fg13 and then fg13_l.
                frame13.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View arg0) {

                        frame_img = 13;
                        SharedPreferences settings = getSharedPreferences("YOUR_PREF_FRAME", MODE_PRIVATE);
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putInt("SNOW_FRAME", frame_img);
                        editor.commit();

                        frame_line = 13;
                        SharedPreferences settings_l = getSharedPreferences("YOUR_PREF_LINE", MODE_PRIVATE);
                        SharedPreferences.Editor editor_l = settings_l.edit();
                        editor_l.putInt("SNOW_LINE", frame_line);
                        editor_l.commit();

                        img_frame.setImageResource(R.drawable.transparent);
                        alertDialog_frame.dismiss();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                oke.callOnClick();
                            }
                        }, 200);

                    }
                });
                frame14 = (ImageView) win.findViewById(R.id.img_fg14);
                // Frame 14 maps to fg14 and then fg14_l.
                frame14.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View arg0) {

                        frame_img = 14;
                        SharedPreferences settings = getSharedPreferences("YOUR_PREF_FRAME", MODE_PRIVATE);
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putInt("SNOW_FRAME", frame_img);
                        editor.commit();

                        frame_line = 14;
                        SharedPreferences settings_l = getSharedPreferences("YOUR_PREF_LINE", MODE_PRIVATE);
                        SharedPreferences.Editor editor_l = settings_l.edit();
                        editor_l.putInt("SNOW_LINE", frame_line);
                        editor_l.commit();

                        img_frame.setImageResource(R.drawable.transparent);
                        alertDialog_frame.dismiss();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                oke.callOnClick();
                            }
                        }, 200);

                    }
                });
                frame15 = (ImageView) win.findViewById(R.id.img_fg15);
                // Frame 15 maps to fg15 and then fg15_l, the last numbered frame pair.
                frame15.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View arg0) {

                        frame_img = 15;
                        SharedPreferences settings = getSharedPreferences("YOUR_PREF_FRAME", MODE_PRIVATE);
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putInt("SNOW_FRAME", frame_img);
                        editor.commit();

                        frame_line = 15;
                        SharedPreferences settings_l = getSharedPreferences("YOUR_PREF_LINE", MODE_PRIVATE);
                        SharedPreferences.Editor editor_l = settings_l.edit();
                        editor_l.putInt("SNOW_LINE", frame_line);
                        editor_l.commit();

                        img_frame.setImageResource(R.drawable.transparent);
                        alertDialog_frame.dismiss();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                oke.callOnClick();
                            }
                        }, 200);

                    }
                });
                frame16 = (ImageView) win.findViewById(R.id.img_fg16);
                // Frame 16 stores 16, which both oke ladders map to fg_none, so both steps show
                // that same drawable instead of a numbered frame.
                frame16.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View arg0) {

                        frame_img = 16;
                        SharedPreferences settings = getSharedPreferences("YOUR_PREF_FRAME", MODE_PRIVATE);
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putInt("SNOW_FRAME", frame_img);
                        editor.commit();

                        frame_line = 16;
                        SharedPreferences settings_l = getSharedPreferences("YOUR_PREF_LINE", MODE_PRIVATE);
                        SharedPreferences.Editor editor_l = settings_l.edit();
                        editor_l.putInt("SNOW_LINE", frame_line);
                        editor_l.commit();

                        img_frame.setImageResource(R.drawable.transparent);
                        alertDialog_frame.dismiss();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                oke.callOnClick();
                            }
                        }, 200);

                    }
                });


            }
        });
        // oke is a two-step toggle. An odd press previews the chosen frame over the canvas with
        // every handle hidden; the next press swaps in the matching line overlay, clears the frame
        // and shows the handles again. Worked sequence from stepIndex 0: press gives 1 (frame),
        // press gives 2 and is reset to 0 (line), press gives 1 (frame) again.
        oke.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {

                stepIndex = stepIndex + 1;

                if (stepIndex == 1) {
                    // The line overlay is cleared while the frame is previewed, so only one
                    // overlay shows at a time.
                    img_line.setImageResource(R.drawable.transparent);
                    mPushView2.setVisibility(View.INVISIBLE);
                    mPushView3.setVisibility(View.INVISIBLE);
                    mPushView.setVisibility(View.INVISIBLE);
                    SharedPreferences settings = getSharedPreferences("YOUR_PREF_FRAME", MODE_PRIVATE);
                    // An absent key reads as 0. A 0 or any number outside 1 to 16 matches no
                    // branch below, so img_frame keeps whatever it held, which after a frame pick
                    // is the transparent drawable.
                    int frame_i = settings.getInt("SNOW_FRAME", 0);

                    // The tests are separate ifs rather than else-ifs, but the numbers are
                    // distinct, so at most one branch runs for any value.
                    if (1 == frame_i) {
                        img_frame.setImageResource(R.drawable.fg1);
                    }
                    if (2 == frame_i) {
                        img_frame.setImageResource(R.drawable.fg2);
                    }
                    if (3 == frame_i) {
                        img_frame.setImageResource(R.drawable.fg3);
                    }
                    if (4 == frame_i) {
                        img_frame.setImageResource(R.drawable.fg4);
                    }
                    if (5 == frame_i) {
                        img_frame.setImageResource(R.drawable.fg5);
                    }
                    if (6 == frame_i) {
                        img_frame.setImageResource(R.drawable.fg6);
                    }
                    if (7 == frame_i) {
                        img_frame.setImageResource(R.drawable.fg7);
                    }
                    if (8 == frame_i) {
                        img_frame.setImageResource(R.drawable.fg8);
                    }
                    if (9 == frame_i) {
                        img_frame.setImageResource(R.drawable.fg9);
                    }
                    if (10 == frame_i) {
                        img_frame.setImageResource(R.drawable.fg10);
                    }
                    if (11 == frame_i) {
                        img_frame.setImageResource(R.drawable.fg11);
                    }
                    if (12 == frame_i) {
                        img_frame.setImageResource(R.drawable.fg12);
                    }
                    if (13 == frame_i) {
                        img_frame.setImageResource(R.drawable.fg13);
                    }
                    if (14 == frame_i) {
                        img_frame.setImageResource(R.drawable.fg14);
                    }
                    if (15 == frame_i) {
                        img_frame.setImageResource(R.drawable.fg15);
                    }
                    // 16 maps to fg_none instead of a numbered drawable.
                    if (16 == frame_i) {
                        img_frame.setImageResource(R.drawable.fg_none);
                    }

                } else {
                    // With the increments above, stepIndex can only be 1 or 2 here, so this test
                    // is true whenever the first branch was not taken.
                    if (stepIndex == 2) {
                        SharedPreferences settings = getSharedPreferences("YOUR_PREF_LINE", MODE_PRIVATE);
                        // The line number comes from its own preference file; like the frame
                        // number, it reads as 0 when absent and then matches no branch.
                        int line_i = settings.getInt("SNOW_LINE", 0);

                        if (1 == line_i) {
                            img_line.setImageResource(R.drawable.fg1_l);
                        }
                        if (2 == line_i) {
                            img_line.setImageResource(R.drawable.fg2_ll);
                        }
                        if (3 == line_i) {
                            img_line.setImageResource(R.drawable.fg3_l);
                        }
                        if (4 == line_i) {
                            img_line.setImageResource(R.drawable.fg4_l);
                        }
                        if (5 == line_i) {
                            img_line.setImageResource(R.drawable.fg5_l);
                        }
                        if (6 == line_i) {
                            img_line.setImageResource(R.drawable.fg6_l);
                        }
                        if (7 == line_i) {
                            img_line.setImageResource(R.drawable.fg7_l);
                        }
                        if (8 == line_i) {
                            img_line.setImageResource(R.drawable.fg8_l);
                        }
                        if (9 == line_i) {
                            img_line.setImageResource(R.drawable.fg9_l);
                        }
                        if (10 == line_i) {
                            img_line.setImageResource(R.drawable.fg10_l);
                        }
                        if (11 == line_i) {
                            img_line.setImageResource(R.drawable.fg11_l);
                        }
                        if (12 == line_i) {
                            img_line.setImageResource(R.drawable.fg12_l);
                        }
                        if (13 == line_i) {
                            img_line.setImageResource(R.drawable.fg13_l);
                        }
                        if (14 == line_i) {
                            img_line.setImageResource(R.drawable.fg14_l);
                        }
                        if (15 == line_i) {
                            img_line.setImageResource(R.drawable.fg15_l);
                        }
                        if (16 == line_i) {
                            img_line.setImageResource(R.drawable.fg_none);
                        }
                        // The frame image is cleared and the three handles come back, so editing
                        // continues with only the line overlay over the photos.
                        img_frame.setImageResource(R.drawable.transparent);
                        mPushView2.setVisibility(View.VISIBLE);
                        mPushView3.setVisibility(View.VISIBLE);
                        mPushView.setVisibility(View.VISIBLE);

                        // Resetting to 0 means the next press starts again with a frame preview
                        // instead of counting on to 3.
                        stepIndex = 0;
                    }
                }


            }
        });

        // Seeds both preferences with frame 2, so an oke press before any frame pick still finds a
        // valid number and previews fg2.
        frame_img = 2;
        SharedPreferences settings = getSharedPreferences("YOUR_PREF_FRAME", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("SNOW_FRAME", frame_img);
        editor.commit();

        frame_line = 2;
        SharedPreferences settings_l = getSharedPreferences("YOUR_PREF_LINE", MODE_PRIVATE);
        SharedPreferences.Editor editor_l = settings_l.edit();
        editor_l.putInt("SNOW_LINE", frame_line);
        editor_l.commit();

        SharedPreferences settings_img = getSharedPreferences("YOUR_PREF_FRAME", MODE_PRIVATE);
        int frame_i = settings_img.getInt("SNOW_FRAME", 0);

        if (2 == frame_i) {
            img_frame.setImageResource(R.drawable.fg2);
        }
        SharedPreferences settingsi = getSharedPreferences("YOUR_PREF_LINE", MODE_PRIVATE);
        // Also 2 here, so the start-up canvas shows the fg2_l line overlay.
        int line_i = settingsi.getInt("SNOW_LINE", 0);

        if (1 == line_i) {
            img_line.setImageResource(R.drawable.fg1_l);
        }
        if (2 == line_i) {
            img_line.setImageResource(R.drawable.fg2_l);
        }
        if (3 == line_i) {
            img_line.setImageResource(R.drawable.fg3_l);
        }
        if (4 == line_i) {
            img_line.setImageResource(R.drawable.fg4_l);
        }
        if (5 == line_i) {
            img_line.setImageResource(R.drawable.fg5_l);
        }
        if (6 == line_i) {
            img_line.setImageResource(R.drawable.fg6_l);
        }
        if (7 == line_i) {
            img_line.setImageResource(R.drawable.fg7_l);
        }
        if (8 == line_i) {
            img_line.setImageResource(R.drawable.fg8_l);
        }
        if (9 == line_i) {
            img_line.setImageResource(R.drawable.fg9_l);
        }
        if (10 == line_i) {
            img_line.setImageResource(R.drawable.fg10_l);
        }
        if (11 == line_i) {
            img_line.setImageResource(R.drawable.fg11_l);
        }
        if (12 == line_i) {
            img_line.setImageResource(R.drawable.fg12_l);
        }
        if (13 == line_i) {
            img_line.setImageResource(R.drawable.fg13_l);
        }
        if (14 == line_i) {
            img_line.setImageResource(R.drawable.fg14_l);
        }
        if (15 == line_i) {
            img_line.setImageResource(R.drawable.fg15_l);
        }
        if (16 == line_i) {
            img_line.setImageResource(R.drawable.fg_none);
        }
        // At start only the line overlay is visible; the frame image appears on the first oke
        // press.
        img_frame.setImageResource(R.drawable.transparent);

        // stepIndex 0 makes the first oke press a frame preview.
        stepIndex = 0;


        rotate = (Button) findViewById(R.id.btn_rotate);
        // The rotate dialog is a 200 px wide panel at the left edge that reuses the size_vertical
        // layout, relabeled Rotate.
        rotate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {

                final AlertDialog alertDialog_rotate = new AlertDialog.Builder(MainActivity.this).create();
                alertDialog_rotate.show();
                alertDialog_rotate.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                Window win = alertDialog_rotate.getWindow();
                win.setContentView(R.layout.size_vertical);
                win.setGravity(Gravity.LEFT);
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.copyFrom(alertDialog_rotate.getWindow().getAttributes());
                lp.width = 200;
                alertDialog_rotate.getWindow().setAttributes(lp);

                TextView textprog = (TextView) win.findViewById(R.id.textView1);
                textprog.setText("Rotate");

                SeekBar seekBar = (SeekBar) win.findViewById(R.id.seekBar1);
                seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                        // View.setRotation takes degrees, so a progress of 90 turns the first
                        // photo slot a quarter turn clockwise about its pivot. The reachable range
                        // is whatever maximum the layout gives seekBar1.
                        tiv_i.setRotation(progress);
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                        // Touching the bar makes the first slot visible, so a hidden slot comes
                        // back as soon as it is rotated.
                        tiv_i.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }

                });
                TextView txt_ok = (TextView) win.findViewById(R.id.text_ok);
                txt_ok.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        alertDialog_rotate.dismiss();
                    }
                });

            }
        });
        write = (Button) findViewById(R.id.btn_write);
        write.setOnClickListener(new View.OnClickListener() {
            // The write menu requests an interstitial first and then opens write_layout with its
            // add-text, texture and edit buttons.
            public void onClick(View arg0) {
                loadInterstitialAd();
                final AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this).create();
                alertDialog.show();
                // Clearing FLAG_NOT_FOCUSABLE and FLAG_ALT_FOCUSABLE_IM lets the EditText inside
                // the replaced content take focus and bring up the soft keyboard, which an
                // AlertDialog otherwise blocks when it has no text field of its own.
                alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                Window win = alertDialog.getWindow();
                win.setContentView(R.layout.write_layout);

                Button add_text = (Button) win.findViewById(R.id.btn_text);
                add_text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        final AlertDialog alertDialog_new = new AlertDialog.Builder(MainActivity.this).create();
                        alertDialog_new.show();
                        alertDialog_new.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                        Window win = alertDialog_new.getWindow();
                        win.setContentView(R.layout.new_layout);

                        // This local et_biasa hides the field of the same name, so the OK listener
                        // below reads this dialog's own entry box.
                        final EditText et_biasa = (EditText) win.findViewById(R.id.et_biasa);
                        et_biasa.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                            @Override
                            public boolean onEditorAction(TextView textView, int i, KeyEvent event) {
                                // Only a real Enter key event hides the keyboard; IME action
                                // buttons arrive with a null event and are skipped. Returning
                                // false leaves the editor's default action to run as well.
                                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                                    InputMethodManager in = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                    in.hideSoftInputFromWindow(et_biasa.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                                }
                                return false;
                            }
                        });

                        TextView txt_ok = (TextView) win.findViewById(R.id.text_ok);
                        txt_ok.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                // Each added layer raises counter by one, which lets the timer
                                // enable the delete button once counter passes 1.
                                counter = counter + 1;
                                txt_count.setText(counter + "");
                                // Each confirmed text becomes a new layer inflated from
                                // test_image_view. addView appends it at the end of
                                // the canvas with MATCH_PARENT width and height.
                                View mRoot = View.inflate(context, R.layout.test_image_view, null);
                                rel_save.addView(mRoot, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                // From here on, mPushView and mView point at the new layer, so
                                // font, size, color, outline, bold, italic and edit all act on it
                                // rather than on earlier layers.
                                mPushView = (ImageView) mRoot.findViewById(R.id.push_view);
                                mView = (OutlineTextView) mRoot.findViewById(R.id.view);
                                // New layers start with a red outline, whatever outline color was
                                // picked for earlier ones.
                                mView.setOutlineColor(Color.RED);
                                // Each listener gets the other view of the same layer, so dragging
                                // the handle and touching the text both act on this layer's pair.
                                mPushView.setOnTouchListener(new PushBtnTouchListener(mView));
                                mView.setOnTouchListener(new ViewOnTouchListener(mPushView));
                                mView.setText(et_biasa.getText().toString()
                                );
                                // setTextSize with a bare float is in sp, so new text starts at 30
                                // sp; the size dialog later sets pixels instead.
                                mView.setTextSize(30);
                                mPushView.setImageResource(R.drawable.push_btn);

                                InputMethodManager in = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                in.hideSoftInputFromWindow(et_biasa.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                                // Both the entry dialog and the write menu close, so the user goes
                                // straight back to the canvas.
                                alertDialog.dismiss();
                                alertDialog_new.dismiss();
                            }
                        });

                    }
                });

                // The texture path closes the write menu first and opens sticker_layout, which has
                // twelve texture choices.
                Button texture = (Button) win.findViewById(R.id.btn_texture);
                texture.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        alertDialog.dismiss();
                        final AlertDialog alertDialog_texture = new AlertDialog.Builder(MainActivity.this).create();
                        alertDialog_texture.show();
                        alertDialog_texture.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                        final Window win_texture = alertDialog_texture.getWindow();
                        win_texture.setContentView(R.layout.sticker_layout);

                        name_1 = (ImageView) win_texture.findViewById(R.id.name_1);
                        // Texture 1 closes the picker and opens a text entry dialog. Its OK adds a
                        // new layer exactly like add-text does, and also fills the glyphs with
                        // tiles of tx1.
                        name_1.setOnClickListener(new View.OnClickListener() {


                            @Override
                            public void onClick(View v) {

                                alertDialog_texture.dismiss();
                                final AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this).create();
                                alertDialog.show();
                                alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                                final Window win = alertDialog.getWindow();
                                win.setContentView(R.layout.new_layout);

                                // Texture dialogs store their entry box in the field, which the
                                // listeners below read.
                                et_biasa = (EditText) win.findViewById(R.id.et_biasa);
                                et_biasa.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                                    @Override
                                    public boolean onEditorAction(TextView textView, int i, KeyEvent event) {
                                        if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                                            InputMethodManager in = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                            in.hideSoftInputFromWindow(et_biasa.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                                        }
                                        return false;
                                    }
                                });

                                txt_ok = (TextView) win.findViewById(R.id.text_ok);
                                // OK dismisses first and then builds the layer, so the entry
                                // dialog is gone before the canvas changes.
                                txt_ok.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        alertDialog.dismiss();
                                        counter = counter + 1;
                                        txt_count.setText(counter + "");
                                        View mRoot = View.inflate(context, R.layout.test_image_view, null);
                                        rel_save.addView(mRoot, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                                        mPushView = (ImageView) mRoot.findViewById(R.id.push_view);
                                        mView = (OutlineTextView) mRoot.findViewById(R.id.view);
                                        mView.setOutlineColor(Color.RED);
                                        mPushView.setOnTouchListener(new PushBtnTouchListener(mView));
                                        mView.setOnTouchListener(new ViewOnTouchListener(mPushView));
                                        // The text is read when OK is pressed, so an empty box
                                        // gives an empty layer that still counts toward counter.
                                        mView.setText(et_biasa.getText().toString());
                                        mView.setTextSize(30);
                                        mPushView.setImageResource(R.drawable.push_btn);

                                        // BitmapShader with REPEAT on both axes tiles tx1 across
                                        // the paint, so every glyph is filled from the texture
                                        // rather than with a flat color.
                                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.tx1);
                                        Shader shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                                        mView.getPaint().setShader(shader);

                                        InputMethodManager in = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                        // Unlike add-text, OK here leaves the texture picker and
                                        // the write menu closed, since both were dismissed before
                                        // this dialog opened.
                                        in.hideSoftInputFromWindow(et_biasa.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                                    }
                                });
                                // Cancel only closes the entry dialog: no layer is added and
                                // counter is unchanged.
                                txt_cancel = (TextView) win.findViewById(R.id.text_cancel);
                                txt_cancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        alertDialog.dismiss();
                                    }
                                });
                            }
                        });

                        name_2 = (ImageView) win_texture.findViewById(R.id.name_2);
                        // Texture 2 follows the same flow as texture 1, with tx2 tiled into the
                        // glyphs.
                        name_2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog_texture.dismiss();
                                final AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this).create();
                                alertDialog.show();
                                alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                                Window win = alertDialog.getWindow();
                                win.setContentView(R.layout.new_layout);


                                et_biasa = (EditText) win.findViewById(R.id.et_biasa);
                                et_biasa.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                                    @Override
                                    public boolean onEditorAction(TextView textView, int i, KeyEvent event) {
                                        if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                                            InputMethodManager in = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                            in.hideSoftInputFromWindow(et_biasa.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                                        }
                                        return false;
                                    }
                                });
                                txt_ok = (TextView) win.findViewById(R.id.text_ok);
                                txt_ok.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        alertDialog.dismiss();
                                        counter = counter + 1;
                                        txt_count.setText(counter + "");
                                        View mRoot = View.inflate(context, R.layout.test_image_view, null);
                                        rel_save.addView(mRoot, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                                        mPushView = (ImageView) mRoot.findViewById(R.id.push_view);
                                        mView = (OutlineTextView) mRoot.findViewById(R.id.view);
                                        mView.setOutlineColor(Color.RED);

                                        mPushView.setOnTouchListener(new PushBtnTouchListener(mView));
                                        mView.setOnTouchListener(new ViewOnTouchListener(mPushView));
                                        mView.setText(et_biasa.getText().toString());
                                        mView.setTextSize(30);

                                        mPushView.setImageResource(R.drawable.push_btn);

                                        // The shader is set on the new layer's paint only, so
                                        // earlier layers keep their own fill.
                                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.tx2);
                                        Shader shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                                        mView.getPaint().setShader(shader);


                                        InputMethodManager in = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                        in.hideSoftInputFromWindow(et_biasa.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                                    }
                                });
                                txt_cancel = (TextView) win.findViewById(R.id.text_cancel);
                                txt_cancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        alertDialog.dismiss();
                                    }
                                });
                            }
                        });
                        name_3 = (ImageView) win_texture.findViewById(R.id.name_3);
                        // Texture 3 adds a layer whose text is filled with tiles of tx3.
                        name_3.setOnClickListener(new View.OnClickListener() {


                            @Override
                            public void onClick(View v) {
                                alertDialog_texture.dismiss();
                                final AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this).create();
                                alertDialog.show();
                                alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                                Window win = alertDialog.getWindow();
                                win.setContentView(R.layout.new_layout);


                                et_biasa = (EditText) win.findViewById(R.id.et_biasa);
                                et_biasa.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                                    @Override
                                    public boolean onEditorAction(TextView textView, int i, KeyEvent event) {
                                        if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                                            InputMethodManager in = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                            in.hideSoftInputFromWindow(et_biasa.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                                        }
                                        return false;
                                    }
                                });
                                txt_ok = (TextView) win.findViewById(R.id.text_ok);
                                txt_ok.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        alertDialog.dismiss();
                                        counter = counter + 1;
                                        txt_count.setText(counter + "");
                                        View mRoot = View.inflate(context, R.layout.test_image_view, null);
                                        rel_save.addView(mRoot, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                                        mPushView = (ImageView) mRoot.findViewById(R.id.push_view);
                                        mView = (OutlineTextView) mRoot.findViewById(R.id.view);
                                        mView.setOutlineColor(Color.RED);
                                        mPushView.setOnTouchListener(new PushBtnTouchListener(mView));
                                        mView.setOnTouchListener(new ViewOnTouchListener(mPushView));
                                        mView.setText(et_biasa.getText().toString());
                                        mView.setTextSize(30);

                                        mPushView.setImageResource(R.drawable.push_btn);

                                        // tx3 is decoded from resources each time OK is pressed,
                                        // so every layer gets its own bitmap and shader.
                                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.tx3);
                                        Shader shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                                        mView.getPaint().setShader(shader);

                                        InputMethodManager in = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                        in.hideSoftInputFromWindow(et_biasa.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                                    }
                                });
                                txt_cancel = (TextView) win.findViewById(R.id.text_cancel);
                                txt_cancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        alertDialog.dismiss();
                                    }
                                });
                            }
                        });
                        name_4 = (ImageView) win_texture.findViewById(R.id.name_4);
                        // Texture 4 adds a layer whose text is filled with tiles of tx4.
                        name_4.setOnClickListener(new View.OnClickListener() {


                            @Override
                            public void onClick(View v) {

                                alertDialog_texture.dismiss();
                                final AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this).create();
                                alertDialog.show();
                                alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                                Window win = alertDialog.getWindow();
                                win.setContentView(R.layout.new_layout);


                                et_biasa = (EditText) win.findViewById(R.id.et_biasa);
                                et_biasa.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                                    @Override
                                    public boolean onEditorAction(TextView textView, int i, KeyEvent event) {
                                        if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                                            InputMethodManager in = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                            in.hideSoftInputFromWindow(et_biasa.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                                        }
                                        return false;
                                    }
                                });
                                txt_ok = (TextView) win.findViewById(R.id.text_ok);
                                txt_ok.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        alertDialog.dismiss();
                                        counter = counter + 1;
                                        txt_count.setText(counter + "");
                                        View mRoot = View.inflate(context, R.layout.test_image_view, null);
                                        rel_save.addView(mRoot, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                                        mPushView = (ImageView) mRoot.findViewById(R.id.push_view);
                                        mView = (OutlineTextView) mRoot.findViewById(R.id.view);
                                        mView.setOutlineColor(Color.RED);
                                        mPushView.setOnTouchListener(new PushBtnTouchListener(mView));
                                        mView.setOnTouchListener(new ViewOnTouchListener(mPushView));
                                        mView.setText(et_biasa.getText().toString());
                                        mView.setTextSize(30);
                                        mPushView.setImageResource(R.drawable.push_btn);

                                        // The repeat mode wraps tx4 in both directions, so text
                                        // larger than the bitmap still gets a continuous fill.
                                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.tx4);
                                        Shader shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                                        mView.getPaint().setShader(shader);

                                        InputMethodManager in = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                        in.hideSoftInputFromWindow(et_biasa.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                                    }
                                });
                                txt_cancel = (TextView) win.findViewById(R.id.text_cancel);
                                txt_cancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        alertDialog.dismiss();
                                    }
                                });
                            }
                        });
                        name_5 = (ImageView) win_texture.findViewById(R.id.name_5);
                        // Texture 5 adds a layer whose text is filled with tiles of tx5.
                        name_5.setOnClickListener(new View.OnClickListener() {


                            @Override
                            public void onClick(View v) {
                                alertDialog_texture.dismiss();
                                final AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this).create();
                                alertDialog.show();
                                alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                                Window win = alertDialog.getWindow();
                                win.setContentView(R.layout.new_layout);


                                et_biasa = (EditText) win.findViewById(R.id.et_biasa);
                                et_biasa.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                                    @Override
                                    public boolean onEditorAction(TextView textView, int i, KeyEvent event) {
                                        if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                                            InputMethodManager in = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                            in.hideSoftInputFromWindow(et_biasa.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                                        }
                                        return false;
                                    }
                                });
                                txt_ok = (TextView) win.findViewById(R.id.text_ok);
                                txt_ok.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        alertDialog.dismiss();
                                        counter = counter + 1;
                                        txt_count.setText(counter + "");
                                        View mRoot = View.inflate(context, R.layout.test_image_view, null);
                                        rel_save.addView(mRoot, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                                        mPushView = (ImageView) mRoot.findViewById(R.id.push_view);
                                        mView = (OutlineTextView) mRoot.findViewById(R.id.view);
                                        mView.setOutlineColor(Color.RED);
                                        mPushView.setOnTouchListener(new PushBtnTouchListener(mView));
                                        mView.setOnTouchListener(new ViewOnTouchListener(mPushView));
                                        mView.setText(et_biasa.getText().toString());
                                        mView.setTextSize(30);
                                        mPushView.setImageResource(R.drawable.push_btn);

                                        // The tx5 shader replaces the flat fill color of this
                                        // paint.
                                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.tx5);
                                        Shader shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                                        mView.getPaint().setShader(shader);

                                        InputMethodManager in = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                        in.hideSoftInputFromWindow(et_biasa.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                                    }
                                });
                                txt_cancel = (TextView) win.findViewById(R.id.text_cancel);
                                txt_cancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        alertDialog.dismiss();
                                    }
                                });
                            }
                        });
                        name_6 = (ImageView) win_texture.findViewById(R.id.name_6);
                        // Texture 6 adds a layer whose text is filled with tiles of tx6.
                        name_6.setOnClickListener(new View.OnClickListener() {


                            @Override
                            public void onClick(View v) {

                                alertDialog_texture.dismiss();
                                final AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this).create();
                                alertDialog.show();
                                alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                                Window win = alertDialog.getWindow();
                                win.setContentView(R.layout.new_layout);


                                et_biasa = (EditText) win.findViewById(R.id.et_biasa);
                                et_biasa.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                                    @Override
                                    public boolean onEditorAction(TextView textView, int i, KeyEvent event) {
                                        if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                                            InputMethodManager in = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                            in.hideSoftInputFromWindow(et_biasa.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                                        }
                                        return false;
                                    }
                                });
                                txt_ok = (TextView) win.findViewById(R.id.text_ok);
                                txt_ok.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        alertDialog.dismiss();
                                        counter = counter + 1;
                                        txt_count.setText(counter + "");
                                        View mRoot = View.inflate(context, R.layout.test_image_view, null);
                                        rel_save.addView(mRoot, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                                        mPushView = (ImageView) mRoot.findViewById(R.id.push_view);
                                        mView = (OutlineTextView) mRoot.findViewById(R.id.view);
                                        mView.setOutlineColor(Color.RED);
                                        mPushView.setOnTouchListener(new PushBtnTouchListener(mView));
                                        mView.setOnTouchListener(new ViewOnTouchListener(mPushView));
                                        mView.setText(et_biasa.getText().toString());
                                        mView.setTextSize(30);
                                        mPushView.setImageResource(R.drawable.push_btn);
                                        // The bitmap is decoded at the resource's own
                                        // density-scaled size, and that size sets the tile size of
                                        // the tx6 fill.
                                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.tx6);
                                        Shader shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                                        mView.getPaint().setShader(shader);


                                        InputMethodManager in = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                        in.hideSoftInputFromWindow(et_biasa.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                                    }
                                });
                                txt_cancel = (TextView) win.findViewById(R.id.text_cancel);
                                txt_cancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        alertDialog.dismiss();
                                    }
                                });
                            }
                        });
                        name_7 = (ImageView) win_texture.findViewById(R.id.name_7);
                        // Texture 7 adds a layer whose text is filled with tiles of tx7.
                        name_7.setOnClickListener(new View.OnClickListener() {


                            @Override
                            public void onClick(View v) {

                                alertDialog_texture.dismiss();
                                final AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this).create();
                                alertDialog.show();
                                alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                                Window win = alertDialog.getWindow();
                                win.setContentView(R.layout.new_layout);


                                et_biasa = (EditText) win.findViewById(R.id.et_biasa);
                                et_biasa.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                                    @Override
                                    public boolean onEditorAction(TextView textView, int i, KeyEvent event) {
                                        if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                                            InputMethodManager in = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                            in.hideSoftInputFromWindow(et_biasa.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                                        }
                                        return false;
                                    }
                                });
                                txt_ok = (TextView) win.findViewById(R.id.text_ok);
                                txt_ok.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        alertDialog.dismiss();
                                        counter = counter + 1;
                                        txt_count.setText(counter + "");
                                        View mRoot = View.inflate(context, R.layout.test_image_view, null);
                                        rel_save.addView(mRoot, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                                        mPushView = (ImageView) mRoot.findViewById(R.id.push_view);
                                        mView = (OutlineTextView) mRoot.findViewById(R.id.view);
                                        mView.setOutlineColor(Color.RED);
                                        mPushView.setOnTouchListener(new PushBtnTouchListener(mView));
                                        mView.setOnTouchListener(new ViewOnTouchListener(mPushView));
                                        mView.setText(et_biasa.getText().toString());
                                        mView.setTextSize(30);
                                        mPushView.setImageResource(R.drawable.push_btn);

                                        // tx7 becomes the fill of the new layer, set after its
                                        // text and size so the paint in use is this layer's paint.
                                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.tx7);
                                        Shader shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);


                                        mView.getPaint().setShader(shader);

                                        InputMethodManager in = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                        in.hideSoftInputFromWindow(et_biasa.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                                    }
                                });
                                txt_cancel = (TextView) win.findViewById(R.id.text_cancel);
                                txt_cancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        alertDialog.dismiss();
                                    }
                                });
                            }
                        });
                        name_8 = (ImageView) win_texture.findViewById(R.id.name_8);
                        // Texture 8 adds a layer whose text is filled with tiles of tx8.
                        name_8.setOnClickListener(new View.OnClickListener() {


                            @Override
                            public void onClick(View v) {

                                alertDialog_texture.dismiss();
                                final AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this).create();
                                alertDialog.show();
                                alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                                Window win = alertDialog.getWindow();
                                win.setContentView(R.layout.new_layout);


                                et_biasa = (EditText) win.findViewById(R.id.et_biasa);
                                et_biasa.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                                    @Override
                                    public boolean onEditorAction(TextView textView, int i, KeyEvent event) {
                                        if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                                            InputMethodManager in = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                            in.hideSoftInputFromWindow(et_biasa.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                                        }
                                        return false;
                                    }
                                });
                                txt_ok = (TextView) win.findViewById(R.id.text_ok);
                                txt_ok.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        alertDialog.dismiss();
                                        counter = counter + 1;
                                        txt_count.setText(counter + "");
                                        View mRoot = View.inflate(context, R.layout.test_image_view, null);
                                        rel_save.addView(mRoot, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                                        mPushView = (ImageView) mRoot.findViewById(R.id.push_view);
                                        mView = (OutlineTextView) mRoot.findViewById(R.id.view);
                                        mView.setOutlineColor(Color.RED);
                                        mPushView.setOnTouchListener(new PushBtnTouchListener(mView));
                                        mView.setOnTouchListener(new ViewOnTouchListener(mPushView));
                                        mView.setText(et_biasa.getText().toString());
                                        mView.setTextSize(30);
                                        mPushView.setImageResource(R.drawable.push_btn);

                                        // Same tiled-shader fill, using tx8.
                                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.tx8);
                                        Shader shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                                        mView.getPaint().setShader(shader);


                                        InputMethodManager in = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                        in.hideSoftInputFromWindow(et_biasa.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                                    }
                                });
                                txt_cancel = (TextView) win.findViewById(R.id.text_cancel);
                                txt_cancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        alertDialog.dismiss();
                                    }
                                });
                            }
                        });
                        name_9 = (ImageView) win_texture.findViewById(R.id.name_9);
                        // Texture 9 adds a layer whose text is filled with tiles of tx9.
                        name_9.setOnClickListener(new View.OnClickListener() {


                            @Override
                            public void onClick(View v) {
                                alertDialog_texture.dismiss();
                                final AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this).create();
                                alertDialog.show();
                                alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                                Window win = alertDialog.getWindow();
                                win.setContentView(R.layout.new_layout);


                                et_biasa = (EditText) win.findViewById(R.id.et_biasa);
                                et_biasa.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                                    @Override
                                    public boolean onEditorAction(TextView textView, int i, KeyEvent event) {
                                        if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                                            InputMethodManager in = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                            in.hideSoftInputFromWindow(et_biasa.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                                        }
                                        return false;
                                    }
                                });
                                txt_ok = (TextView) win.findViewById(R.id.text_ok);
                                txt_ok.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        alertDialog.dismiss();
                                        counter = counter + 1;
                                        txt_count.setText(counter + "");
                                        View mRoot = View.inflate(context, R.layout.test_image_view, null);
                                        rel_save.addView(mRoot, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                                        mPushView = (ImageView) mRoot.findViewById(R.id.push_view);
                                        mView = (OutlineTextView) mRoot.findViewById(R.id.view);
                                        mView.setOutlineColor(Color.RED);

                                        mPushView.setOnTouchListener(new PushBtnTouchListener(mView));
                                        mView.setOnTouchListener(new ViewOnTouchListener(mPushView));
                                        mView.setText(et_biasa.getText().toString());
                                        mView.setTextSize(30);
                                        mPushView.setImageResource(R.drawable.push_btn);

                                        // Same tiled-shader fill, using tx9.
                                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.tx9);
                                        Shader shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                                        mView.getPaint().setShader(shader);

                                        InputMethodManager in = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                        in.hideSoftInputFromWindow(et_biasa.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                                    }
                                });
                                txt_cancel = (TextView) win.findViewById(R.id.text_cancel);
                                txt_cancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        alertDialog.dismiss();
                                    }
                                });
                            }
                        });
                        name_10 = (ImageView) win_texture.findViewById(R.id.name_10);
                        // Texture 10 adds a layer whose text is filled with tiles of tx10.
                        name_10.setOnClickListener(new View.OnClickListener() {


                            @Override
                            public void onClick(View v) {
                                alertDialog_texture.dismiss();
                                final AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this).create();
                                alertDialog.show();
                                alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                                Window win = alertDialog.getWindow();
                                win.setContentView(R.layout.new_layout);


                                et_biasa = (EditText) win.findViewById(R.id.et_biasa);
                                et_biasa.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                                    @Override
                                    public boolean onEditorAction(TextView textView, int i, KeyEvent event) {
                                        if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                                            InputMethodManager in = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                            in.hideSoftInputFromWindow(et_biasa.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                                        }
                                        return false;
                                    }
                                });
                                txt_ok = (TextView) win.findViewById(R.id.text_ok);
                                txt_ok.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        alertDialog.dismiss();
                                        counter = counter + 1;
                                        txt_count.setText(counter + "");
                                        View mRoot = View.inflate(context, R.layout.test_image_view, null);
                                        rel_save.addView(mRoot, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                                        mPushView = (ImageView) mRoot.findViewById(R.id.push_view);
                                        mView = (OutlineTextView) mRoot.findViewById(R.id.view);
                                        mView.setOutlineColor(Color.RED);
                                        mPushView.setOnTouchListener(new PushBtnTouchListener(mView));
                                        mView.setOnTouchListener(new ViewOnTouchListener(mPushView));
                                        mView.setText(et_biasa.getText().toString());
                                        mView.setTextSize(30);
                                        mPushView.setImageResource(R.drawable.push_btn);

                                        // Same tiled-shader fill, using tx10.
                                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.tx10);
                                        Shader shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);


                                        mView.getPaint().setShader(shader);

                                        InputMethodManager in = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                        in.hideSoftInputFromWindow(et_biasa.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                                    }
                                });
                                txt_cancel = (TextView) win.findViewById(R.id.text_cancel);
                                txt_cancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        alertDialog.dismiss();
                                    }
                                });
                            }
                        });
                        name_11 = (ImageView) win_texture.findViewById(R.id.name_11);
                        // Texture 11 adds a layer whose text is filled with tiles of tx11.
                        name_11.setOnClickListener(new View.OnClickListener() {


                            @Override
                            public void onClick(View v) {
                                alertDialog_texture.dismiss();
                                final AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this).create();
                                alertDialog.show();
                                alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                                Window win = alertDialog.getWindow();
                                win.setContentView(R.layout.new_layout);


                                et_biasa = (EditText) win.findViewById(R.id.et_biasa);
                                et_biasa.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                                    @Override
                                    public boolean onEditorAction(TextView textView, int i, KeyEvent event) {
                                        if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                                            InputMethodManager in = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                            in.hideSoftInputFromWindow(et_biasa.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                                        }
                                        return false;
                                    }
                                });
                                txt_ok = (TextView) win.findViewById(R.id.text_ok);
                                txt_ok.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        alertDialog.dismiss();
                                        counter = counter + 1;
                                        txt_count.setText(counter + "");
                                        View mRoot = View.inflate(context, R.layout.test_image_view, null);
                                        rel_save.addView(mRoot, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                                        mPushView = (ImageView) mRoot.findViewById(R.id.push_view);
                                        mView = (OutlineTextView) mRoot.findViewById(R.id.view);
                                        mView.setOutlineColor(Color.RED);
                                        mPushView.setOnTouchListener(new PushBtnTouchListener(mView));
                                        mView.setOnTouchListener(new ViewOnTouchListener(mPushView));
                                        mView.setText(et_biasa.getText().toString());
                                        mView.setTextSize(30);
                                        mPushView.setImageResource(R.drawable.push_btn);

                                        // Same tiled-shader fill, using tx11.
                                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.tx11);
                                        Shader shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);


                                        mView.getPaint().setShader(shader);

                                        InputMethodManager in = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                        in.hideSoftInputFromWindow(et_biasa.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                                    }
                                });
                                txt_cancel = (TextView) win.findViewById(R.id.text_cancel);
                                txt_cancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        alertDialog.dismiss();
                                    }
                                });
                            }
                        });
                        name_12 = (ImageView) win_texture.findViewById(R.id.name_12);
                        // Texture 12, the last one in the picker, adds a layer filled with tiles
                        // of tx12.
                        name_12.setOnClickListener(new View.OnClickListener() {


                            @Override
                            public void onClick(View v) {
                                alertDialog_texture.dismiss();
                                final AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this).create();
                                alertDialog.show();
                                alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                                Window win = alertDialog.getWindow();
                                win.setContentView(R.layout.new_layout);


                                et_biasa = (EditText) win.findViewById(R.id.et_biasa);
                                et_biasa.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                                    @Override
                                    public boolean onEditorAction(TextView textView, int i, KeyEvent event) {
                                        if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                                            InputMethodManager in = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                            in.hideSoftInputFromWindow(et_biasa.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                                        }
                                        return false;
                                    }
                                });
                                txt_ok = (TextView) win.findViewById(R.id.text_ok);
                                txt_ok.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        alertDialog.dismiss();
                                        counter = counter + 1;
                                        txt_count.setText(counter + "");
                                        View mRoot = View.inflate(context, R.layout.test_image_view, null);
                                        rel_save.addView(mRoot, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                                        mPushView = (ImageView) mRoot.findViewById(R.id.push_view);
                                        mView = (OutlineTextView) mRoot.findViewById(R.id.view);
                                        mView.setOutlineColor(Color.RED);
                                        mPushView.setOnTouchListener(new PushBtnTouchListener(mView));
                                        mView.setOnTouchListener(new ViewOnTouchListener(mPushView));
                                        mView.setText(et_biasa.getText().toString());
                                        mView.setTextSize(30);
                                        mPushView.setImageResource(R.drawable.push_btn);

                                        // Same tiled-shader fill, using tx12.
                                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.tx12);
                                        Shader shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);


                                        mView.getPaint().setShader(shader);

                                        InputMethodManager in = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                        in.hideSoftInputFromWindow(et_biasa.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                                    }
                                });
                                txt_cancel = (TextView) win.findViewById(R.id.text_cancel);
                                txt_cancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        alertDialog.dismiss();
                                    }
                                });
                            }
                        });

                        // Cancel and OK on the picker itself add nothing; both close the picker
                        // and the write menu.
                        TextView cancel = (TextView) win_texture.findViewById(R.id.text_cancel);
                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                alertDialog_texture.dismiss();
                                alertDialog.dismiss();
                            }
                        });

                        TextView ok = (TextView) win_texture.findViewById(R.id.text_ok);
                        ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                alertDialog_texture.dismiss();
                                alertDialog.dismiss();

                            }
                        });

                        TextView clear = (TextView) win_texture.findViewById(R.id.text_clear);
                        clear.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Clear sets the current layer's background to the transparent
                                // drawable and closes both dialogs; it leaves the text's shader in
                                // place.
                                mView.setBackgroundResource(R.drawable.transparent);
                                alertDialog_texture.dismiss();
                                alertDialog.dismiss();

                            }
                        });
                    }
                });

                Button edit = (Button) win.findViewById(R.id.btn_edit);
                // Edit changes the text of the current mView, the layer added last, without adding
                // a layer, so counter stays the same.
                edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final AlertDialog alertDialog_edit = new AlertDialog.Builder(MainActivity.this).create();
                        alertDialog_edit.show();
                        alertDialog_edit.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                        Window win = alertDialog_edit.getWindow();
                        win.setContentView(R.layout.new_layout);

                        // Like add-text, this uses its own local entry box that hides the field.
                        final EditText et_biasa = (EditText) win.findViewById(R.id.et_biasa);
                        et_biasa.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                            @Override
                            public boolean onEditorAction(TextView textView, int i, KeyEvent event) {
                                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                                    InputMethodManager in = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                    in.hideSoftInputFromWindow(et_biasa.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                                }
                                return false;
                            }
                        });

                        TextView txt_ok = (TextView) win.findViewById(R.id.text_ok);
                        txt_ok.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                mView.setText(et_biasa.getText().toString());
                                // Editing also resets the layer's size to 30 sp, dropping any size
                                // set with the size dialog.
                                mView.setTextSize(30);
                                mPushView.setImageResource(R.drawable.push_btn);

                                InputMethodManager in = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                in.hideSoftInputFromWindow(et_biasa.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                                // Both the edit dialog and the write menu close after the text is
                                // replaced.
                                alertDialog.dismiss();
                                alertDialog_edit.dismiss();

                            }
                        });
                    }
                });
            }
        });

        Button btn_style = (Button) findViewById(R.id.btn_style);
        // The style dialog lists twenty-nine fonts from the app's assets. Each preview is drawn in
        // its own font, and a tap applies that font to the current layer and closes the dialog.
        btn_style.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                final AlertDialog alertDialog_font = new AlertDialog.Builder(MainActivity.this).create();
                alertDialog_font.show();
                alertDialog_font.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                Window win = alertDialog_font.getWindow();
                win.setContentView(R.layout.typeface_layout);


                tf_1 = (TextView) win.findViewById(R.id.tf_1);
                // createFromAsset loads the file from the root of the assets folder each time the
                // dialog opens; all twenty-nine are loaded before any is tapped.
                final Typeface tf1 = Typeface.createFromAsset(getAssets(), "kanit.ttf");
                tf_1.setTypeface(tf1);
                tf_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The tapped font replaces the whole typeface of mView, so a bold or
                        // italic style set earlier is not carried over.
                        mView.setTypeface(tf1);
                        alertDialog_font.dismiss();

                    }
                });
                tf_2 = (TextView) win.findViewById(R.id.tf_2);
                final Typeface tf2 = Typeface.createFromAsset(getAssets(), "CabinSketch.ttf");
                tf_2.setTypeface(tf2);
                tf_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mView.setTypeface(tf2);
                        alertDialog_font.dismiss();

                    }
                });
                tf_3 = (TextView) win.findViewById(R.id.tf_3);
                final Typeface tf3 = Typeface.createFromAsset(getAssets(), "FrederickatheGreat.ttf");
                tf_3.setTypeface(tf3);
                tf_3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mView.setTypeface(tf3);
                        alertDialog_font.dismiss();

                    }
                });
                tf_4 = (TextView) win.findViewById(R.id.tf_4);
                final Typeface tf4 = Typeface.createFromAsset(getAssets(), "IndieFlower.ttf");
                tf_4.setTypeface(tf4);
                tf_4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mView.setTypeface(tf4);
                        alertDialog_font.dismiss();
                    }
                });
                tf_5 = (TextView) win.findViewById(R.id.tf_5);
                final Typeface tf5 = Typeface.createFromAsset(getAssets(), "Nikukyu.ttf");
                tf_5.setTypeface(tf5);
                tf_5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mView.setTypeface(tf5);
                        alertDialog_font.dismiss();

                    }
                });
                tf_6 = (TextView) win.findViewById(R.id.tf_6);
                final Typeface tf6 = Typeface.createFromAsset(getAssets(), "PT_Serif.ttf");
                tf_6.setTypeface(tf6);
                tf_6.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mView.setTypeface(tf6);
                        alertDialog_font.dismiss();

                    }
                });
                tf_7 = (TextView) win.findViewById(R.id.tf_7);
                // Picking AmaticSC applies it to the current layer only; earlier layers keep their
                // fonts.
                final Typeface tf7 = Typeface.createFromAsset(getAssets(), "AmaticSC.ttf");
                tf_7.setTypeface(tf7);
                tf_7.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mView.setTypeface(tf7);
                        alertDialog_font.dismiss();
                    }
                });
                tf_8 = (TextView) win.findViewById(R.id.tf_8);
                final Typeface tf8 = Typeface.createFromAsset(getAssets(), "Amiri.ttf");
                tf_8.setTypeface(tf8);
                tf_8.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mView.setTypeface(tf8);
                        alertDialog_font.dismiss();
                    }
                });
                tf_9 = (TextView) win.findViewById(R.id.tf_9);
                final Typeface tf9 = Typeface.createFromAsset(getAssets(), "Bahiana.ttf");
                tf_9.setTypeface(tf9);
                tf_9.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mView.setTypeface(tf9);
                        alertDialog_font.dismiss();
                    }
                });
                tf_10 = (TextView) win.findViewById(R.id.tf_10);
                final Typeface tf10 = Typeface.createFromAsset(getAssets(), "Hannari.ttf");
                tf_10.setTypeface(tf10);
                tf_10.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mView.setTypeface(tf10);
                        alertDialog_font.dismiss();
                    }
                });
                tf_11 = (TextView) win.findViewById(R.id.tf_11);
                final Typeface tf11 = Typeface.createFromAsset(getAssets(), "Itim.ttf");
                tf_11.setTypeface(tf11);
                tf_11.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mView.setTypeface(tf11);
                        alertDialog_font.dismiss();
                    }
                });
                tf_12 = (TextView) win.findViewById(R.id.tf_12);
                // tf_12 loads kanit.ttf, the same file as tf_1, so both entries give the same
                // font.
                final Typeface tf12 = Typeface.createFromAsset(getAssets(), "kanit.ttf");
                tf_12.setTypeface(tf12);
                tf_12.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mView.setTypeface(tf12);
                        alertDialog_font.dismiss();
                    }
                });
                tf_13 = (TextView) win.findViewById(R.id.tf_13);
                final Typeface tf13 = Typeface.createFromAsset(getAssets(), "KaushanScript.ttf");
                tf_13.setTypeface(tf13);
                tf_13.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mView.setTypeface(tf13);
                        alertDialog_font.dismiss();
                    }
                });
                tf_14 = (TextView) win.findViewById(R.id.tf_14);
                final Typeface tf14 = Typeface.createFromAsset(getAssets(), "Kokoro.ttf");
                tf_14.setTypeface(tf14);
                tf_14.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mView.setTypeface(tf14);
                        alertDialog_font.dismiss();
                    }
                });
                tf_15 = (TextView) win.findViewById(R.id.tf_15);
                final Typeface tf15 = Typeface.createFromAsset(getAssets(), "Mirza.ttf");
                tf_15.setTypeface(tf15);
                tf_15.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mView.setTypeface(tf15);
                        alertDialog_font.dismiss();
                    }
                });
                tf_16 = (TextView) win.findViewById(R.id.tf_16);
                final Typeface tf16 = Typeface.createFromAsset(getAssets(), "MrBedfort.ttf");
                tf_16.setTypeface(tf16);
                tf_16.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mView.setTypeface(tf16);
                        alertDialog_font.dismiss();
                    }
                });
                tf_17 = (TextView) win.findViewById(R.id.tf_17);
                final Typeface tf17 = Typeface.createFromAsset(getAssets(), "Barrio.ttf");
                tf_17.setTypeface(tf17);
                tf_17.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mView.setTypeface(tf17);
                        alertDialog_font.dismiss();
                    }
                });
                tf_18 = (TextView) win.findViewById(R.id.tf_18);
                final Typeface tf18 = Typeface.createFromAsset(getAssets(), "Chonburi.ttf");
                tf_18.setTypeface(tf18);
                tf_18.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mView.setTypeface(tf18);
                        alertDialog_font.dismiss();
                    }
                });
                tf_19 = (TextView) win.findViewById(R.id.tf_19);
                final Typeface tf19 = Typeface.createFromAsset(getAssets(), "Frijole.ttf");
                tf_19.setTypeface(tf19);
                tf_19.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mView.setTypeface(tf19);
                        alertDialog_font.dismiss();
                    }
                });
                tf_20 = (TextView) win.findViewById(R.id.tf_20);
                final Typeface tf20 = Typeface.createFromAsset(getAssets(), "HanaleiFill.ttf");
                tf_20.setTypeface(tf20);
                tf_20.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mView.setTypeface(tf20);
                        alertDialog_font.dismiss();
                    }
                });
                tf_21 = (TextView) win.findViewById(R.id.tf_21);
                final Typeface tf21 = Typeface.createFromAsset(getAssets(), "Lalezar.ttf");
                tf_21.setTypeface(tf21);
                tf_21.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mView.setTypeface(tf21);
                        alertDialog_font.dismiss();
                    }
                });
                tf_22 = (TextView) win.findViewById(R.id.tf_22);
                // OpenSans, like every entry, is applied on tap; no confirmation is needed.
                final Typeface tf22 = Typeface.createFromAsset(getAssets(), "OpenSans.ttf");
                tf_22.setTypeface(tf22);
                tf_22.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mView.setTypeface(tf22);
                        alertDialog_font.dismiss();
                    }
                });
                tf_23 = (TextView) win.findViewById(R.id.tf_23);
                final Typeface tf23 = Typeface.createFromAsset(getAssets(), "Pacifico.ttf");
                tf_23.setTypeface(tf23);
                tf_23.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mView.setTypeface(tf23);
                        alertDialog_font.dismiss();
                    }
                });
                tf_24 = (TextView) win.findViewById(R.id.tf_24);
                final Typeface tf24 = Typeface.createFromAsset(getAssets(), "PermanentMarker.ttf");
                tf_24.setTypeface(tf24);
                tf_24.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mView.setTypeface(tf24);
                        alertDialog_font.dismiss();
                    }
                });
                tf_25 = (TextView) win.findViewById(R.id.tf_25);
                final Typeface tf25 = Typeface.createFromAsset(getAssets(), "RugeBoogie.ttf");
                tf_25.setTypeface(tf25);
                tf_25.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mView.setTypeface(tf25);
                        alertDialog_font.dismiss();
                    }
                });
                tf_26 = (TextView) win.findViewById(R.id.tf_26);
                final Typeface tf26 = Typeface.createFromAsset(getAssets(), "SigmarOne.ttf");
                tf_26.setTypeface(tf26);
                tf_26.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mView.setTypeface(tf26);
                        alertDialog_font.dismiss();
                    }
                });
                tf_27 = (TextView) win.findViewById(R.id.tf_27);
                final Typeface tf27 = Typeface.createFromAsset(getAssets(), "Trirong.ttf");
                tf_27.setTypeface(tf27);
                tf_27.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mView.setTypeface(tf27);
                        alertDialog_font.dismiss();
                    }
                });
                tf_28 = (TextView) win.findViewById(R.id.tf_28);
                final Typeface tf28 = Typeface.createFromAsset(getAssets(), "Unlock.ttf");
                tf_28.setTypeface(tf28);
                tf_28.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mView.setTypeface(tf28);
                        alertDialog_font.dismiss();
                    }
                });
                tf_29 = (TextView) win.findViewById(R.id.tf_29);
                // Yellowtail is the twenty-ninth and last font in the list.
                final Typeface tf29 = Typeface.createFromAsset(getAssets(), "Yellowtail.ttf");
                tf_29.setTypeface(tf29);
                tf_29.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mView.setTypeface(tf29);
                        alertDialog_font.dismiss();
                    }
                });


                // OK and Cancel both just close the dialog, since a font is already applied when
                // it is tapped.
                TextView txt_ok = (TextView) win.findViewById(R.id.text_ok);
                txt_ok.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        alertDialog_font.dismiss();
                    }
                });


                TextView txt_can = (TextView) win.findViewById(R.id.text_cancel);
                txt_can.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        alertDialog_font.dismiss();
                    }
                });


            }
        });

        Button btn_size = (Button) findViewById(R.id.btn_size);
        // The size dialog reuses the 200 px left panel of size_vertical and drives the current
        // layer's text size from a vertical bar.
        btn_size.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                final AlertDialog alertDialog_size = new AlertDialog.Builder(MainActivity.this).create();
                alertDialog_size.show();
                alertDialog_size.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                Window win = alertDialog_size.getWindow();
                win.setContentView(R.layout.size_vertical);
                win.setGravity(Gravity.LEFT);
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.copyFrom(alertDialog_size.getWindow().getAttributes());
                lp.width = 200;

                alertDialog_size.getWindow().setAttributes(lp);


                VerticalSeekBar seekBar = (VerticalSeekBar) win.findViewById(R.id.seekBar1);
                seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                        // Sizes here are in pixels, not sp: a progress of 60 gives 60 px text, and
                        // a progress of 0 makes the text zero-sized.
                        mView.setTextSize(TypedValue.COMPLEX_UNIT_PX, seekBar.getProgress());
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                        // Touching the bar makes the current layer visible before its size
                        // changes.
                        mView.setVisibility(View.VISIBLE);

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }

                });
                TextView txt_ok = (TextView) win.findViewById(R.id.text_ok);
                txt_ok.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        alertDialog_size.dismiss();
                    }
                });

            }
        });
        Button txt_tools = (Button) findViewById(R.id.btn_tools);
        // The text tools panel holds text color, outline width, outline color, bold and italic,
        // all acting on the current mView.
        txt_tools.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                final AlertDialog alertDialog_tools = new AlertDialog.Builder(MainActivity.this).create();
                alertDialog_tools.show();
                alertDialog_tools.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                Window win = alertDialog_tools.getWindow();
                win.setContentView(R.layout.textools_layout);
                win.setGravity(Gravity.LEFT);
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.copyFrom(alertDialog_tools.getWindow().getAttributes());
                lp.width = 200;

                alertDialog_tools.getWindow().setAttributes(lp);

                Button txt_color = (Button) win.findViewById(R.id.btn_text_color);
                txt_color.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View v) {
                        // Ten fixed swatches are offered, with mSelectedColor marked as the
                        // current choice.
                        ColorPickerDialog dialog = ColorPickerDialog.newInstance("", new int[]{0xff000000,
                                        0xffff0000, 0xff00ff00,
                                        0xff0000ff, 0xff00ffff,
                                        0xffff00ff, 0xffffffff,
                                        0xffffff00, 0xff888888,
                                        0xffcccccc},
                                mSelectedColor, 5,
                                2);

                        dialog.setOnColorSelectedListener(new ColorPickerSwatch.OnColorSelectedListener() {
                            public void onColorSelected(int color) {
                                // The pick is stored in the shared mSelectedColor and set as the
                                // text color of the current layer.
                                mSelectedColor = color;
                                mView.setTextColor(color);
                            }
                        });
                        dialog.show(getFragmentManager(), "some_tag");


                    }
                });
                Button txt_line = (Button) win.findViewById(R.id.btn_txline);
                txt_line.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View v) {
                        final AlertDialog alertDialog_line = new AlertDialog.Builder(MainActivity.this).create();
                        alertDialog_line.show();
                        alertDialog_line.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                        Window win = alertDialog_line.getWindow();
                        // The outline width dialog reuses size_vertical, relabeled Line text.
                        win.setContentView(R.layout.size_vertical);
                        win.setGravity(Gravity.LEFT);
                        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                        lp.copyFrom(alertDialog_line.getWindow().getAttributes());
                        lp.width = 200;

                        alertDialog_line.getWindow().setAttributes(lp);

                        TextView textprog = (TextView) win.findViewById(R.id.textView1);
                        textprog.setText("Line text");

                        SeekBar seekBar = (SeekBar) win.findViewById(R.id.seekBar1);
                        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                                // Both arguments receive the bar's progress, since i and
                                // getProgress() are the same value inside this callback.
                                mView.setOutlineWidth(i, seekBar.getProgress());

                            }

                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {
                                // Touching the bar makes the current layer visible.
                                mView.setVisibility(View.VISIBLE);

                            }

                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {

                            }

                        });

                        TextView txt_ok = (TextView) win.findViewById(R.id.text_ok);
                        txt_ok.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                alertDialog_line.dismiss();
                            }
                        });


                    }
                });
                Button txt_linec = (Button) win.findViewById(R.id.btn_linc);
                txt_linec.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ColorPickerDialog dialog = ColorPickerDialog.newInstance("", new int[]{0xff000000,
                                        0xffff0000, 0xff00ff00,
                                        0xff0000ff, 0xff00ffff,
                                        0xffff00ff, 0xffffffff,
                                        0xffffff00, 0xff888888,
                                        0xffcccccc},
                                mSelectedColor, 5,
                                2);

                        dialog.setOnColorSelectedListener(new ColorPickerSwatch.OnColorSelectedListener() {
                            public void onColorSelected(int color) {
                                // The pick also goes into mSelectedColor, so the text color picker
                                // next opens with the outline color marked.
                                mSelectedColor = color;
                                mView.setOutlineColor(color);
                            }
                        });
                        dialog.show(getFragmentManager(), "some_tag");


                    }
                });
                Button txt_bold = (Button) win.findViewById(R.id.btn_bold);
                txt_bold.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View v) {
                        // First press makes the typeface bold; second press creates a NORMAL
                        // version and resets the count. Worked case: bold on layer A leaves the
                        // count at 1; after a new layer B is added, the next press takes the count
                        // to 2 and sets B to normal, not bold.
                        boldToggleCount = boldToggleCount + 1;
                        if (boldToggleCount == 1) {
                            mView.setTypeface(mView.getTypeface(), Typeface.BOLD);
                        } else if (boldToggleCount == 2) {
                            Typeface typeface = mView.getTypeface();
                            Typeface newTypeface = Typeface.create(typeface, Typeface.NORMAL);
                            mView.setTypeface(newTypeface);
                            boldToggleCount = 0;
                        }

                    }
                });
                Button txt_italic = (Button) win.findViewById(R.id.btn_italic);
                txt_italic.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View v) {
                        // Same two-press cycle for italic, with its own count. The off step
                        // creates a NORMAL typeface, which drops bold as well as italic.
                        italicToggleCount = italicToggleCount + 1;
                        if (italicToggleCount == 1) {
                            mView.setTypeface(mView.getTypeface(), Typeface.ITALIC);
                        } else if (italicToggleCount == 2) {
                            Typeface typeface = mView.getTypeface();
                            Typeface newTypeface = Typeface.create(typeface, Typeface.NORMAL);
                            mView.setTypeface(newTypeface);
                            italicToggleCount = 0;
                        }

                    }
                });
                TextView txt_close = (TextView) win.findViewById(R.id.txt_close);
                txt_close.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Close only dismisses the panel; every change made inside it is already
                        // applied.
                        alertDialog_tools.dismiss();
                    }
                });


            }
        });
        // The permission prompt comes last, after the whole interface is wired, so it opens over a
        // ready screen.
        requestStoragePermission();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (deleteStateTimer != null) deleteStateTimer.cancel();
    }

    /**
     * The prompt covers all three permissions at once and is shown only while at least one of them
     * is missing; with all three granted it does nothing.
     */
    private void requestStoragePermission() {
        // Asks while any of the three permissions has not been granted yet
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA);
            // The results come back in onRequestPermissionsResult under REQUEST_PERMISSIONS.
            ActivityCompat.requestPermissions(this, new String[]
                    {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, REQUEST_PERMISSIONS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results are listed in the order requested, so grantResults[0] is the read-storage
        // result; the write and camera results do not change which message is shown.
        if (requestCode == REQUEST_PERMISSIONS) {
            // An empty result array, which arrives when the request is interrupted, shows the
            // denied message.
            if (grantResults.length >0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                Toast.makeText(this, "Permission granted now you can read the storage", Toast.LENGTH_LONG).show();
            else {
                Toast.makeText(this, "Oops you just denied the permission", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Each call makes a new interstitial, attaches a listener that shows it once loaded, and
     * starts loading. It is called from the write menu, the save dialog and the share button.
     */
    private void loadInterstitialAd() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                // Show the ad as soon as it is loaded.

                if (mInterstitialAd.isLoaded()) {
                    // isLoaded is checked on the field, which refers to the ad created by the
                    // latest call.
                    mInterstitialAd.show();
                }
            }


            @Override
            public void onAdFailedToLoad(int errorCode) {
                // A failed load only reaches the base callback; nothing is shown and no retry is
                // made.
                super.onAdFailedToLoad(errorCode);

            }
        });

        // Create Ad Request.
        AdRequest adRequest = new AdRequest.Builder()

                .build();

        // Load Ad with the Request.
        mInterstitialAd.loadAd(adRequest);

    }

    public String getURLForResource(int resourceId) {
        return Uri.parse("android.resource://" + R.class.getPackage().getName() + "/" + resourceId).toString();
    }

    /**
     * Renders the canvas to a new PNG under Pictures/FrameWood on external storage, records its
     * name in filename, fills the dialog label when it exists and adds the image to the media
     * store. Returns true only when all of these finish, and false when any step throws.
     */
    public boolean save() {
        rel_save = (RelativeLayout) findViewById(R.id.rel_canvas);
        // getDrawingCache builds the bitmap only while the drawing cache is enabled; with it
        // disabled, the call below would return the old cache, or null the first time.
        rel_save.setDrawingCacheEnabled(true);
        // A fresh random name of up to ten base-32 characters, so each save produces a new file.
        String name = nextSessionId();
        Bitmap bitmap = rel_save.getDrawingCache();


        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root + "/Pictures/FrameWood");

        // mkdirs creates every missing parent; an existing folder is left as is.
        myDir.mkdirs();

        file = new File(myDir, name + ".png");
        // A file with the same name is deleted first, so the write below never appends to an old
        // picture.
        if (file.exists()) file.delete();

        try {
            // Every step of the write runs in one try. An exception is printed and the method
            // returns false without updating filename.
            if (!file.exists()) {
                file.createNewFile();

            }
            FileOutputStream ostream = new FileOutputStream(file);

            // PNG is lossless, and Bitmap.compress ignores the quality argument for that format,
            // so the 10 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 10, ostream);
            ostream.close();
            // The file's name is what follows the last slash of its path. For a name such as
            // k3f9a0bq2v, filename is k3f9a0bq2v.png.
            int slash = file.getAbsolutePath().lastIndexOf("/");
            filename = file.getAbsolutePath().substring(slash + 1);

            if (txt_save != null) {
                txt_save.setText("/storage/emulated/0/Pictures/FrameWood/" + filename);
            }


            // insertImage adds the image to the media store, titled and described with the file
            // name. If it throws, the method returns false even though the PNG is already on disk
            // and filename has been set.
            MediaStore.Images.Media.insertImage(this.getContentResolver(), file.getAbsolutePath(), file.getName(), file.getName());


        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Walks the children of a group and removes each child that is not a group. Child groups are
     * searched recursively, except an AdapterView, which is removed whole and ends the walk at
     * that level.
     */
    void removeAllChildViews(ViewGroup viewGroup) {
        for (int index = 0; index < viewGroup.getChildCount(); index++) {
            View currentChild = viewGroup.getChildAt(index);
            if (currentChild instanceof ViewGroup) {
                if (currentChild instanceof AdapterView) {
                    viewGroup.removeView(currentChild);
                    return;
                }
                removeAllChildViews((ViewGroup) currentChild);
            } else {
                viewGroup.removeView(currentChild);
            }
        }
    }


    /**
     * Writes the canvas to another random PNG in Pictures/FrameWood, as save does, but skips the
     * media store and leaves filename alone. It then offers the file through a share chooser; on a
     * write error it shows a toast and returns without sharing.
     */
    private void shareIt() {
        rel_save = (RelativeLayout) findViewById(R.id.rel_canvas);
        // As in save, the cache must be enabled for getDrawingCache to render the current canvas.
        rel_save.setDrawingCacheEnabled(true);
        String name = nextSessionId();
        Bitmap bitmap = rel_save.getDrawingCache();


        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root + "/Pictures/FrameWood");

        myDir.mkdirs();

        file = new File(myDir, name + ".png");
        if (file.exists()) file.delete();


        try {
            if (!file.exists()) {
                file.createNewFile();

            }
            FileOutputStream ostream = new FileOutputStream(file);

            bitmap.compress(Bitmap.CompressFormat.PNG, 10, ostream);
            ostream.close();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "The picture could not be saved", Toast.LENGTH_SHORT).show();
            return;
        }
        // The share intent carries a file URI built from the file just written.
        Uri uri = Uri.fromFile(file);

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("image/*");
        // The subject and text extras are empty strings, so the receiving app gets only the image
        // stream.
        intent.putExtra(Intent.EXTRA_SUBJECT, "");
        intent.putExtra(Intent.EXTRA_TEXT, "");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        try {
            startActivity(Intent.createChooser(intent, "Share photo"));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(context, "No App Available", Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Draws a random number in the range 0 to 2^50 - 1 and prints it in base 32, five bits per
     * digit. So the result has at most ten characters from 0-9 and a-v, and a small draw such as
     * 31 gives just v.
     */
    public String nextSessionId() {
        // A new SecureRandom is created on every call.
        SecureRandom random = new SecureRandom();
        return new BigInteger(50, random).toString(32);
    }

    /**
     * Target file for the camera app, set in the camera option handler; the static path string is
     * what onActivityResult reads back.
     */
    private static File cameraPhotoFile;

    /**
     * Only RESULT_OK results are handled, so a cancelled camera or gallery leaves both photo slots
     * unchanged. The request code picks the branch: Take_Photo for the camera, SELECT_PICTURE for
     * the gallery.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {

            if (requestCode == Take_Photo) {

                if (str_Camera_Photo_ImagePath != null) {

                    // The capture is decoded once, scaled down by new_decode, and the one bitmap
                    // is given to whichever slot the user picks in the dialog below.
                    final Bitmap cameraPhoto = new_decode(new File(str_Camera_Photo_ImagePath));
                    // The slot-picking dialog is stored in alertDialog_cam, replacing the chooser
                    // dialog that was dismissed earlier.
                    alertDialog_cam = new AlertDialog.Builder(MainActivity.this).create();
                    alertDialog_cam.show();
                    alertDialog_cam.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    Window win = alertDialog_cam.getWindow();
                    win.setContentView(R.layout.photo_set);
                    win.getAttributes().gravity = Gravity.CENTER;
                    Button photo1 = (Button) win.findViewById(R.id.photo1);
                    photo1.setOnClickListener(new View.OnClickListener() {


                        public void onClick(View v) {
                            // The first button puts the photo into slot one and the second into
                            // slot two; no slot is filled until one of them is pressed.
                            tiv_i.setImageBitmap(cameraPhoto);
                            alertDialog_cam.dismiss();
                        }
                    });

                    Button photo2 = (Button) win.findViewById(R.id.photo2);
                    photo2.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            tiv_2.setImageBitmap(cameraPhoto);
                            alertDialog_cam.dismiss();

                        }
                    });

                }
            } else if (requestCode == SELECT_PICTURE) {
                // The gallery returns a URI in data; getPath resolves it to a file path, which is
                // only stored, while both slot buttons load the image from the URI itself.
                final Uri selectedImageUri = data.getData();
                selectedImagePath = getPath(selectedImageUri);

                alertDialog_cam = new AlertDialog.Builder(MainActivity.this).create();
                alertDialog_cam.show();
                alertDialog_cam.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                Window win = alertDialog_cam.getWindow();
                win.setContentView(R.layout.photo_set);
                win.getAttributes().gravity = Gravity.CENTER;
                Button photo1 = (Button) win.findViewById(R.id.photo1);
                photo1.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // The slot loads the picked image by URI.
                        tiv_i.setImageURI(selectedImageUri);

                        alertDialog_cam.dismiss();

                    }
                });

                Button photo2 = (Button) win.findViewById(R.id.photo2);
                photo2.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        tiv_2.setImageURI(selectedImageUri);
                        alertDialog_cam.dismiss();

                    }
                });

            }
        }
    }

    /**
     * Reads an image file and returns a bitmap whose sides are both under 1536 px. Aspect ratio is
     * kept. Returns null when the file cannot be opened or the sampled decode runs out of
     * memory.
     */
    private Bitmap new_decode(File f) {
        // Decode image size
        BitmapFactory.Options o = new BitmapFactory.Options();
        // With inJustDecodeBounds set, this pass reads only the header and fills outWidth and
        // outHeight without keeping pixels.
        o.inJustDecodeBounds = true;
        o.inDither = false;
        o.inPurgeable = true;
        o.inInputShareable = true;
        try (FileInputStream in = new FileInputStream(f)) {
            BitmapFactory.decodeStream(in, null, o);
        } catch (IOException e1) {
            e1.printStackTrace();
        }


        // The new size we want to scale to
        int REQUIRED_SIZE = 1024;

        // Shrink by 1.5 until both sides fall below the required size.
        int width_tmp = o.outWidth, height_tmp = o.outHeight;
        // Worked case for a 4000 by 3000 photo: the loop passes through 2666 by 2000 and 1777 by
        // 1333 to 1184 by 888, where 1184 / 1.5 is under 1024. It stops there with scale 3.375. A
        // 1000 by 800 image stops on the first test with scale 1 and keeps its size.
        double scale = 1;
        while (true) {
            if (width_tmp / 1.5 < REQUIRED_SIZE && height_tmp / 1.5 < REQUIRED_SIZE) {
                break;
            }
            // Compound assignment on an int truncates the quotient: 4000 /= 1.5 stores 2666, not
            // 2666.67.
            width_tmp /= 1.5;
            height_tmp /= 1.5;
            scale *= 1.5;
        }


        BitmapFactory.Options o2 = new BitmapFactory.Options();
        o2.inDither = false;
        o2.inPurgeable = true;
        o2.inInputShareable = true;
        // The decoder rounds the sample size down to a power of two, so it never shrinks a side
        // below the size that createScaledBitmap asks for.
        o2.inSampleSize = (int) scale;
        Bitmap bitmap = null;

        try {

            // This decode takes o2, so the file is decoded already sampled down by scale before
            // createScaledBitmap reduces it. Peak memory therefore follows the target size, not
            // the original photo size. The stream is closed even when this decode runs out of memory.
            try (FileInputStream in = new FileInputStream(f)) {
                bitmap = BitmapFactory.decodeStream(in, null, o2);
            }

            // Log the target width and height that createScaledBitmap receives.
            System.out.println(" IW " + width_tmp);
            System.out.println("IHH " + height_tmp);


            // width_tmp and height_tmp are the dimensions after the shrink loop. Both sides were
            // divided the same number of times, so the aspect ratio is kept, apart from the
            // per-step truncation.
            // createScaledBitmap is called with filter set to true, so the reduction is smoothed
            // rather than taking nearest pixels. The sampled bitmap from the lines above is the
            // source.
            bitmap = Bitmap.createScaledBitmap(bitmap, width_tmp, height_tmp, true);


        } catch (java.lang.OutOfMemoryError e) {
            // Running out of memory prints the trace, asks the collector to run and returns null.
            e.printStackTrace();
            System.gc();
            bitmap = null;
        } catch (IOException e) {
            // An IOException from opening the file for the second pass also returns null.
            e.printStackTrace();
            bitmap = null;
        }

        return bitmap;
    }

    /**
     * Returns the file path held in the media store DATA column for the URI. Falls back to the
     * URI's own path when the query yields no cursor. Returns null for a null URI, and for a
     * cursor without that column or without a row.
     */
    public String getPath(Uri uri) {
        String path = null;
        if (uri != null) {
            String[] projection = {MediaStore.Images.Media.DATA};
            // managedQuery ties the cursor to this activity's lifecycle, so the activity manages
            // it and this method does not close it.
            Cursor cursor = managedQuery(uri, projection, null, null, null);
            // The first row is read only when the column and a row are there.
            if (cursor != null) {
                int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                // A provider that answers without the DATA column gives a column index of -1, and
                // an empty result makes moveToFirst false; both leave the path null.
                if (column_index >= 0 && cursor.moveToFirst())
                    path = cursor.getString(column_index);
            } else path = uri.getPath();
        }
        return path;
    }

    /**
     * Back is intercepted to ask before leaving: Yes finishes this activity, Home opens
     * FirstScreen without animation and finishes, and dismissing the dialog keeps the editor open.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_alert).setTitle("Exit app").setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    finish();


                }

            }).setNegativeButton("Home", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Intent i = new Intent(getBaseContext(), FirstScreen.class);
                    startActivity(i);
                    overridePendingTransition(0, 0);
                    finish();
                }
            }).show();
            // Returning true marks Back as handled, so the default handling does not also finish
            // the activity behind the dialog.
            return true;
        }


        // Every key other than Back goes to the default handling of the activity.
        return super.onKeyDown(keyCode, event);
    }
}
