/*
 * Arithmetic on timing values: the difference of two readings and the average of a list.
 */
package com.veltavia.swing_project.library.timer;

import java.util.List;

public interface Measurable<T> {

    T minus (T newOne, T oldOne);
    T computeAvg(List<T> times);

}
