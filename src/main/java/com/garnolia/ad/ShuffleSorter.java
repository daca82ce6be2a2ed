/*
 * Comparator that ranks items by the position of their source in prioritySource split at "_", with
 * unlisted sources after all listed ones.
 */
package com.garnolia.ad;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Orders a shuffled place list by the priority source: with "admob" or "fb" that source comes first,
 * with "admob_fb" or "fb_admob" the two sources in that order, and every other source after them.
 * Items of equal rank keep their shuffled order.
 */
final class ShuffleSorter implements Comparator<AdItem> {
    final AdManager manager;

    ShuffleSorter(AdManager manager) {
        this.manager = manager;
    }

    @Override
    public final int compare(AdItem a, AdItem b) {
        // prioritySource "fb_admob" gives [fb, admob], so fb ranks 0, admob 1 and any other source
        // 2; fb against other gives -2. It is split again on every compare.
        List<String> order = Arrays.asList(manager.prioritySource.split("_"));
        return rank(order, a) - rank(order, b);
    }

    private static int rank(List<String> order, AdItem item) {
        int index = order.indexOf(item.source);
        return index < 0 ? order.size() : index;
    }
}
