/*
 * Holds no settings: Builder.build returns a new, empty style, and the private constructor leaves
 * the builder as the only way to get one.
 */
package com.garnolia.ad.view;

/**
 * Styling of a {@link TemplateView}. The builder sets nothing the callers change, so a built style keeps
 * the look of the native_ad_template layout.
 */
public final class TemplateStyle {

    private TemplateStyle() {
    }

    public static final class Builder {

        public TemplateStyle build() {
            return new TemplateStyle();
        }
    }
}
