/*
 * Callback that receives a finished task's result as one string.
 */
package com.ex.poultrycalc;

public interface TaskCompleted {

    void onTaskComplete(String result);
}
