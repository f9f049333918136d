/*
 * Launcher activity that shows one layout and hands off to the editor when its start button is
 * clicked, closing itself in the same click.
 */
package com.seldafen.photoframe_romantic_love_wood;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * The launcher screen. Its one button opens the editor; MainActivity's home button and the Home
 * choice of its Back dialog come back here.
 */
public class FirstScreen extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_screen);

        // The cast needs btn_start in activity_first_screen to be a Button, or the screen fails as
        // it opens.
        Button start = (Button) findViewById(R.id.btn_start);
        start.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // finish() leaves the editor alone on the back stack, so its "Exit app" → Yes
                // leaves the app.
                startActivity(new Intent(FirstScreen.this, MainActivity.class));
                finish();
            }
        });
    }
}
