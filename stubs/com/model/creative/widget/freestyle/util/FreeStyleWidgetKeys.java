// TEMP placeholder, owned by #10
package com.model.creative.widget.freestyle.util;

public class FreeStyleWidgetKeys {
    public static final String EXTRA_IS_NEW_WIDGET = "extra_is_new_widget";
}
