/*
 * Declares a field-less class whose instances carry nothing but their type.
 */
package com.lanleza.saibo.event

class LogoutEvent
