/*
 * Holds one mutable Boolean named stopenable, false unless set at construction.
 */
package com.lanleza.saibo.event

class WifiChangeEvent(var stopenable: Boolean = false)
