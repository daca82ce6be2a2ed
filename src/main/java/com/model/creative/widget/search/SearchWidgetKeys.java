/*
 * Holds the extra key constant for the search widget's add broadcast; the private constructor
 * keeps the class from being instantiated.
 */
package com.model.creative.widget.search;

/**
 * The names the search widget's add broadcast ("action_create_search_widget_view") is sent and
 * read under.
 */
public final class SearchWidgetKeys {
    /** Whether the widget was dropped at a cell (true) or goes to a free one. */
    public static final String EXTRA_IS_DROP_WIDGET = "extra_is_drop_widget";

    private SearchWidgetKeys() {
    }
}
