package com.zenletra.floatingviewer;

import android.support.v7.app.AppCompatActivity;

/**
 * The main screen. Its layout and wiring land once the search page and the player it starts are on main (issue 9).
 */
public class MainActivity extends AppCompatActivity {
}
