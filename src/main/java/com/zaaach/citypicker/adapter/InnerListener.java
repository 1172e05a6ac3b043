/*
 * Declares two callbacks: locate() with no data, and dismiss() with a position and City.
 */
package com.zaaach.citypicker.adapter;

import com.zaaach.citypicker.model.City;

public interface InnerListener {
    void locate();

    void dismiss(int position, City city);
}
