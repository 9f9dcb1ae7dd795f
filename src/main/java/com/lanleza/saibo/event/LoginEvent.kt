/*
 * Declares a field-less class; only the type itself conveys any information.
 */
package com.lanleza.saibo.event

class LoginEvent
