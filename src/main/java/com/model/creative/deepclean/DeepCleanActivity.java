/*
 * Hosts CleanFragment below a toolbar used as the action bar, whose up arrow acts as back.
 * onCreate inflates the layout, installs the toolbar and adds a new CleanFragment to the
 * container. onCreateOptionsMenu tints the status and navigation bars, and a home press goes
 * through onBackPressed.
 */
package com.model.creative.deepclean;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.model.creative.launcher.R;
import com.model.creative.launcher.theme.ThemeUtil;
import com.model.creative.launcher.util.UIUtil;

public class DeepCleanActivity extends AppCompatActivity {

    FragmentManager fragmentManager;

    /**
     * Opens this screen from any Context with an explicit Intent.
     */
    public static void startFrom(Context context) {
        context.startActivity(new Intent(context, DeepCleanActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deep_clean);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // getSupportActionBar is available here because setSupportActionBar has just installed the
        // toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();

        fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction()
                .add(R.id.deep_clean_fragment_container, new CleanFragment())
                .commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The bars are coloured when the options menu is created, once the action bar exists,
        // since its isShowing state is passed in.
        UIUtil.setWindowStatusBarColor(getWindow(),
                ThemeUtil.getColorPrimary(this),
                getSupportActionBar().isShowing());

        // setNavigationBarColor is only available from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(Color.parseColor("#1f000000"));
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home id is the up arrow enabled in onCreate. It is handled as a back press, and the
        // default handling still runs afterwards.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
