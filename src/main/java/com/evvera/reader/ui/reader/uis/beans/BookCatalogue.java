package com.evvera.reader.ui.reader.uis.beans;

/**
 * An entry of BookUtil's directory list, which is always empty.
 */
public class BookCatalogue {
}
