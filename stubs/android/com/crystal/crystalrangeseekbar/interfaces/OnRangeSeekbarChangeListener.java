// Replacement for Crystal Range Seekbar's listener (com.crystal.crystalrangeseekbar).
package com.crystal.crystalrangeseekbar.interfaces;

/**
 * Told the selected minimum and maximum whenever they change.
 */
public interface OnRangeSeekbarChangeListener {
    void valueChanged(Number minValue, Number maxValue);
}
