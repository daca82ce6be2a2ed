/*
 * Holds two CropEdge constants in public, changeable fields and has no behaviour of its own.
 */
package com.model.creative.cropper.cropwindow.edge;

/**
 * The two edges a handle moves: the primary leads, the secondary follows.
 */
public final class EdgePair {

    public CropEdge primary;
    public CropEdge secondary;

    public EdgePair(CropEdge primary, CropEdge secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }
}
