/*
 * Callbacks for a City picked at a position, a locate request, or a cancel.
 */
package com.zaaach.citypicker.adapter;

import com.zaaach.citypicker.model.City;

public interface OnPickListener {
    /**
     * 选择执行
     */
    void onPick(int position, City city);

    void onLocate();

    /**
     * 取消选择
     */
    void onCancel();
}
