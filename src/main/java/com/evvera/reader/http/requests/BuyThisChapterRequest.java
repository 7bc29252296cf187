package com.evvera.reader.http.requests;

/**
 * The current name of BuyThisChpaterRequest; same fields (cbid, ccids).
 */
public class BuyThisChapterRequest extends BuyThisChpaterRequest {
}
