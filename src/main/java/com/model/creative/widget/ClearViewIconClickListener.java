/*
 * Starts a boost when the clear icon is tapped, unless the launcher workspace is in overview mode
 * or the circle is busy or hidden.
 */
package com.model.creative.widget;

import android.view.View;

import com.model.creative.launcher.Launcher;
import com.model.creative.net.EventReporter;

final class ClearViewIconClickListener implements View.OnClickListener {

    final ClearViewIconCircle circle;

    ClearViewIconClickListener(ClearViewIconCircle circle) {
        this.circle = circle;
    }

    @Override
    public final void onClick(final View view) {
        // While the workspace is in overview mode, taps are ignored, so no boost starts there.
        if(circle.context instanceof Launcher && ((Launcher) circle.context).mWorkspace != null
                && ((Launcher) circle.context).mWorkspace.isInOverviewMode()){
            return;
        }
        if (!circle.busy && !circle.hidden) {
            ClearViewIconCircle.prepareBoost( circle);
            circle.startBoost();

            // The event is logged only when a boost actually starts, not for taps that are
            // ignored.
            EventReporter.reportEvent(circle.context, "desktop_click_boost");
        }
    }
}
