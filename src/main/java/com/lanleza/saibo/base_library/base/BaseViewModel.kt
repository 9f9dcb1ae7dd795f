/*
 * A base ViewModel that runs request coroutines on the main thread and turns their failures into
 * LiveData events instead of exceptions. launch catches anything the block throws and passes it to
 * onError, which sorts it into errorLiveData or emptyLiveDate; handleList signals an empty result
 * for a list that is already loaded.
 */
package com.lanleza.saibo.base_library.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanleza.saibo.base_library.http.ApiException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

open class BaseViewModel : ViewModel() {

    /**
     * 请求出错：服务器返回的 ApiException 原样发出，其它异常（网络等）统一为 code -100
     */
    val errorLiveData = MutableLiveData<ApiException>()

    /**
     * 数据为空（ApiException code 100300，或 handleList 得到空列表）
     */
    val emptyLiveDate = MutableLiveData<Any>()

    /**
     * 在主线程启动协程，block 里可直接给 LiveData.value 赋值；异常不会抛出，而是分发到
     * errorLiveData / emptyLiveDate
     */
    fun launch(block: suspend CoroutineScope.() -> Unit): Job {
        return viewModelScope.launch(Dispatchers.Main) {
            try {
                block()
            } catch (e: CancellationException) {
                // Cancellation is rethrown so the coroutine still ends when the scope is cleared,
                // instead of being reported as an error.
                throw e
            } catch (e: Throwable) {
                onError(e)
            }
        }
    }

    private fun onError(e: Throwable) {
        if (e is ApiException) {
            if (e.errorCode == 100300) {
                emptyLiveDate.value = e
            } else {
                errorLiveData.value = e
            }
        } else {
            // Other failures keep their message, or fall back to the class name; an IOException
            // with no message becomes ApiException("IOException", -100).
            errorLiveData.value = ApiException(e.message ?: e.javaClass.simpleName, -100)
        }
    }

    /**
     * 列表为 null 或为空时通知 emptyLiveDate
     */
    fun <T> handleList(listLiveData: LiveData<out List<T>?>) {
        // This reads only the current value, so call it after the list has been set, and on the
        // main thread, since it assigns LiveData.value.
        val list = listLiveData.value
        if (list == null || list.isEmpty()) {
            emptyLiveDate.value = list
        }
    }
}
