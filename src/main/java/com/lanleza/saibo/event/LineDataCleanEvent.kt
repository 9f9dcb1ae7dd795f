/*
 * Holds a mutable code and message, built by ApiResponse1 for certain response codes.
 */
package com.lanleza.saibo.event

class LineDataCleanEvent(var errorCode: Int, var errorMsg: String)
