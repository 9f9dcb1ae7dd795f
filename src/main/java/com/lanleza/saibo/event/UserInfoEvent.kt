/*
 * Declares a field-less class; only its type distinguishes its instances.
 */
package com.lanleza.saibo.event

class UserInfoEvent
