/*
 * Adds merging of new timing sections into an average already taken over currentTimes samples.
 */
package com.veltavia.swing_project.library.timer;

import java.util.List;

public interface MergingMeasurable<T> extends Measurable<T> {

    T mergeAvg (T currentAvg, int currentTimes, List<T> newTimeSections);

}
