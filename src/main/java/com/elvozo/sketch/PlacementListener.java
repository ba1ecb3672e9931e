package com.elvozo.sketch;

/**
 * Hears the 3D point tools: the hint to show next and how many points a chain holds after a point
 * is placed, edited or removed.
 */
public interface PlacementListener {

    void showHint();

    void showOpeningHint();

    void showPrimaryHint();

    void showSecondaryHint();

    void onPlaced(int pointCount);

    void onEdited(int pointCount);

    void onSecondaryChanged(int pointCount);
}
