/*
 * Throwable carrying an error message, a numeric error code and an optional URL tag.
 */
package com.lanleza.saibo.base_library.http

class ApiException constructor( val errorMessage:String, val errorCode:Int, val urlTag:String="") :Throwable(){
}
