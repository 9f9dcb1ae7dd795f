/*
 * Holds one mutable URL string, defaulting to empty when constructed without arguments.
 */
package com.lanleza.saibo.event

class PackageChangeEvent(var installDownUrl: String = "")
