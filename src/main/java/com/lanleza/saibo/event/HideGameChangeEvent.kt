/*
 * Declares a field-less class; instances carry no data beyond their type.
 */
package com.lanleza.saibo.event

class HideGameChangeEvent
