/*
 * Comparator that ranks items by whether their source equals the manager's prioritySource.
 */
package com.garnolia.ad;

import android.text.TextUtils;

import java.util.Comparator;

/**
 * Puts the items of the priority source ("admob" or "fb") before all others, keeping the order within
 * each group.
 */
final class PrioritySorter implements Comparator<AdItem> {
    final AdManager manager;

    PrioritySorter(AdManager manager) {
        this.manager = manager;
    }

    @Override
    public final int compare(AdItem a, AdItem b) {
        return rank(a) - rank(b);
    }

    private int rank(AdItem item) {
        // Ranks are 0 or 1, so compare gives -1, 0 or 1. With prioritySource "fb", an fb item
        // against an admob one gives -1, and fb goes first.
        return TextUtils.equals(item.source, manager.prioritySource) ? 0 : 1;
    }
}
