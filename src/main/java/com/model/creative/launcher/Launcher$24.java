/*
 * Click listener that runs the launcher's tidyUnusedApps, passing whether the captured checkbox is
 * checked at the moment of the click.
 */
package com.model.creative.launcher;

import android.view.View;
import android.widget.CheckBox;

final class Launcher$24 implements View.OnClickListener {
    final CheckBox tidyIconWithRarely;
    final Launcher launcher;

    Launcher$24(Launcher launcher, CheckBox checkBox) {
        this.launcher = launcher;
        this.tidyIconWithRarely = checkBox;
    }

    @Override
    public final void onClick(View view) {
        this.launcher.tidyUnusedApps(this.tidyIconWithRarely.isChecked());
    }
}
