/*
 * Turns every Retrofit response body into the type the API method declares. The body text is
 * passed through RSAUtil.decryptByPrivateKey with Constants.PRIVATEKEY and parsed into a JSON
 * tree. The Gson adapter for the declared type then builds the result from that tree. A "data"
 * field sent as an empty string gets special handling on the way.
 */
package com.lanleza.saibo.http

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.TypeAdapter
import com.google.gson.reflect.TypeToken
import com.lanleza.saibo.constants.Constants
import com.lanleza.saibo.utils.RSAUtil
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

/**
 * 响应体转换：先用 Constants.PRIVATEKEY 解密（RSAUtil 解不了时原样返回，即明文 JSON），再由 Gson
 * 转成接口声明的类型（ApiResponse1<T>）。ResponseBody 类型由 Retrofit 自己处理。
 */
class ConverterAesJsonFactory private constructor(private val gson: Gson) : Converter.Factory() {

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *> {
        // The adapter is looked up for the full generic type, so for example ApiResponse1<List<X>>
        // keeps its element type.
        val adapter = gson.getAdapter(TypeToken.get(type))
        return AesJsonResponseConverter(adapter)
    }

    private class AesJsonResponseConverter<T>(private val adapter: TypeAdapter<T>) :
        Converter<ResponseBody, T> {

        override fun convert(value: ResponseBody): T {
            // use closes the body even when decryption, parsing or adapting throws.
            value.use {
                val json = RSAUtil.decryptByPrivateKey(it.string(), Constants.PRIVATEKEY)
                val tree = JsonParser.parseString(json)
                // 空数据以 "" 下发（任何类型），原样交给 ApiResponse1.data() 按 message / urlTag 判断
                val data = if (tree.isJsonObject) tree.asJsonObject.get("data") else null
                // Only a primitive whose text is empty counts: a JSON null is not a primitive, and
                // a number such as 0 reads as "0".
                val emptyData = data != null && data.isJsonPrimitive && data.asString.isEmpty()
                // Removed so the adapter never meets a string where the data type expects an
                // object or array.
                if (emptyData) tree.asJsonObject.remove("data")
                val result = adapter.fromJsonTree(tree)
                // The adapter left data null, so "" is put back and ApiResponse1.data() can still
                // tell an empty payload from a missing one.
                if (emptyData && result is ApiResponse1<*>) (result as ApiResponse1<Any?>).data = ""
                return result
            }
        }
    }

    companion object {
        fun create(): ConverterAesJsonFactory {
            return ConverterAesJsonFactory(Gson())
        }
    }
}
