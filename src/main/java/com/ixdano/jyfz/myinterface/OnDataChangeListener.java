/*
 * Callback for a count update (number, id, tag), a removal by id and position, and a general
 * change signal.
 */
package com.ixdano.jyfz.myinterface;

/**
 * 监听数据的变化
 */

public interface OnDataChangeListener {
    void upData(int num,String id,int tag);
    void removeData(String id, int position);
    void dataChange();
}
