/*
 * Lets callers implement a coroutine Continuation with two plain callbacks. resumeWith unwraps the
 * Result and calls resume on success or resumeWithException on failure.
 */
package com.lanleza.saibo.singbox

abstract class Continuation<T : Any> : kotlin.coroutines.Continuation<T> {

    @Suppress("UNCHECKED_CAST")
    override fun resumeWith(result: Result<T>) {
        val error = result.exceptionOrNull()
        if (error == null) {
            resume(result.getOrNull() as T)
        } else {
            resumeWithException(error)
        }
    }

    abstract fun resume(value: T)

    abstract fun resumeWithException(exception: Throwable)

}
