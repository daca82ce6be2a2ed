package com.garnolia.ad;

/**
 * An item whose ad is a native ad, drawn into the app's own layout (the popup reports it as the
 * "fb" channel).
 */
public abstract class NativeAd extends AdItem {
}
