/*
 * Receives the TaskItem produced when a web service request completes.
 */
package com.fendaro.interfaces;

import com.fendaro.items.TaskItem;

public interface AsyncResponseCallBack {
	void onTaskComplete(TaskItem result);
}
