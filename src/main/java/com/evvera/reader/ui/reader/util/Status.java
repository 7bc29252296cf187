/*
 * Four constants naming load states; plain enum without fields.
 */
package com.evvera.reader.ui.reader.util;

public enum Status {
	OPENING  , FINISH , FAIL , NET_WORK_ERROR
}
