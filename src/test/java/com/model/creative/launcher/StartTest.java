/*
 * Checks, on a fixed large phone screen under Robolectric, that starting the application runs its
 * main-process setup. It also checks that the Launcher activity inflates its home layout,
 * including the side menu and its fragment.
 */
package com.model.creative.launcher;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertSame;

import android.preference.PreferenceManager;

import org.robolectric.RuntimeEnvironment;

import com.model.creative.slidingmenu.SideBarFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class StartTest {

    @Test
    public void applicationStartsInTheMainProcess() {
        LauncherApplication app = (LauncherApplication) RuntimeEnvironment.getApplication();
        // The main-process block ran: the new-install defaults and the app state are there.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).contains("key_current_version_install_time"));
        assertNotNull(LauncherAppState.getInstance());
        // assertSame requires the static context to be this exact application instance, not just
        // an equal object.
        assertSame(app, LauncherApplication.getContext());
    }

    @Test
    public void launcherOpensItsHomeScreenLayout() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        assertTrue(((LauncherApplication) launcher.getApplication()).checkLauncher());
        assertNotNull(launcher.findViewById(R.id.drag_layer));
        assertNotNull(launcher.findViewById(R.id.workspace));
        assertNotNull(launcher.findViewById(R.id.hotseat));
        // The side menu sits behind the content and holds the sidebar fragment.
        assertNotNull(launcher.getSlidingMenu().findViewById(R.id.menu_frame));
        // The fragment is found by its container id through the support manager, which shows it
        // was committed during setup.
        assertTrue(launcher.getSupportFragmentManager().findFragmentById(R.id.menu_frame) instanceof SideBarFragment);
    }
}
