package com.lanleza.saibo;

/**
 * Empty marker class for the data binding library.
 */
public class DataBindingTriggerClass {
}
