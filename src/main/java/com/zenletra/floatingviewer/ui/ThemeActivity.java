/*
 * Shows the colour schemes from ThemeDefaults, with the scheme matching the saved colour marked.
 * On a pick it saves that scheme and broadcasts a colour-style change. Clicks are handed to a
 * ThemeColorClickListener built around this activity, and onThemeSelected takes a position in the
 * same colorSchemes list that the adapter shows.
 */
package com.zenletra.floatingviewer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zenletra.floatingviewer.R;

import java.util.ArrayList;

import unnamed.AppPreferences;
import unnamed.ColorScheme;
import unnamed.ThemeAdapter;
import unnamed.ThemeColorClickListener;
import unnamed.ThemeDefaults;

/**
 * Offers the palette; the chosen colour is saved and announced to every screen and the player.
 */
public class ThemeActivity extends AppCompatActivity {
    public ThemeAdapter themeAdapter;
    public ArrayList<ColorScheme> colorSchemes;

    public static ThemeAdapter getThemeAdapter(ThemeActivity activity) {
        return activity.themeAdapter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_list);
        colorSchemes = ThemeDefaults.getColorSchemes();
        // 56 dp converted to pixels, e.g. 112 at density 2.0.
        themeAdapter = new ThemeAdapter(this, (int) (56 * getResources().getDisplayMetrics().density), colorSchemes);
        themeAdapter.setItemClickListener(new ThemeColorClickListener(this));
        int current = new AppPreferences(this).getColors().getColor();
        // Compares by colour value. If several schemes share the current colour the last one is
        // marked; if none matches, nothing is marked.
        for (int i = 0; i < colorSchemes.size(); i++) {
            if (colorSchemes.get(i).getColor() == current) {
                themeAdapter.setSelectedPosition(i);
            }
        }
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(themeAdapter);
    }

    public void onThemeSelected(int position) {
        // Saved before the broadcast, so receivers that read the preferences see the new colour.
        new AppPreferences(this).saveColors(colorSchemes.get(position));
        sendBroadcast(new Intent("action.zenletra.floatingviewer.INTENT_CHANGE_COLOR_STYLE"));
    }
}
