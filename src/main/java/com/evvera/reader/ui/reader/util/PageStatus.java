/*
 * Six constants naming states a reader page can take; no behaviour.
 */
package com.evvera.reader.ui.reader.util;

public enum PageStatus {
	OK , BUY ,ERROR ,RETRY , NO_LOGIN , RECHARGE
}
