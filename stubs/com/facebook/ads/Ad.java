/*
 * Stand-in for the Facebook Audience Network SDK: Ad, the common type of its ad objects.
 */
package com.facebook.ads;

public interface Ad {
}
