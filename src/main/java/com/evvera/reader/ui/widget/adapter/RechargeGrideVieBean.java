/*
 * An empty class with no fields or methods beyond Object's.
 */
package com.evvera.reader.ui.widget.adapter;

public class RechargeGrideVieBean {
}
