/*
 * Declares another field-less class, told apart from HeartEvent only by its type.
 */
package com.lanleza.saibo.event

class HeartEvent1
