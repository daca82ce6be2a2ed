package com.model.creative.widget.freestyle.util;

/**
 * Marks a renderer whose new widgets start with the largest app count.
 */
public interface MaxCountShapeRenderer {
}
