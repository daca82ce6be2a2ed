package android.support.v4.util;

import java.util.HashMap;

/** Stand-in for the Android Support Library's SimpleArrayMap (for material-dialogs). */
public class SimpleArrayMap<K, V> extends HashMap<K, V> {
}
