/*
 * Fills fields marked with the Param annotation, by reflection, from a Fragment's arguments or an
 * Activity's intent extras. Both entry points pass a non-null Bundle to setParam. setParam finds
 * each annotated field's key from the annotation value, or from the field name when that value is
 * empty, and writes the Bundle value into the field. It must run after the arguments or the intent
 * are set, and it does nothing when there is no Bundle.
 */
package com.lanleza.saibo.base_library.utils

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.Fragment

/**
 * 解析参数工具类
 */
object ParamUtil {
    fun initParam(fragment: Fragment) {
        val bundle = fragment.arguments
        if (bundle != null) {
            setParam(fragment, bundle)
        }
    }

    fun initParam(activity: Activity) {
        val bundle = activity.intent.extras
        if (bundle != null) {
            setParam(activity, bundle)
        }
    }



    private fun setParam(obj: Any, bundle: Bundle) {
        // Only fields declared on the object's own class are seen, so annotated fields inherited
        // from a superclass are not filled.
        val fields = obj.javaClass.declaredFields
        for (field in fields) {
            if (field.isAnnotationPresent(Param::class.java)) {
                val param = field.getAnnotation(Param::class.java)
                if (param == null) {
                    continue
                }
                // An empty annotation value falls back to the field name; for example, a field
                // named id with an empty value reads the key id.
                var name = field.name
                if (!TextUtils.isEmpty(param.value)) {
                    name = param.value
                }
                // An absent key leaves the field's current value untouched.
                if (bundle.containsKey(name)) {
                    val paramType = field.type
                    // Primitive types use the typed getters. String uses getString, and every
                    // other type uses getSerializable. A null result skips the assignment, so a
                    // missing String or object never overwrites the field.
                    val value: Any? =
                        if (paramType == Boolean::class.javaPrimitiveType) {
                            bundle.getBoolean(name, false)
                        } else if (paramType == Int::class.javaPrimitiveType) {
                            bundle.getInt(name, 0)
                        } else if (paramType == Long::class.javaPrimitiveType) {
                            bundle.getLong(name, 0)
                        } else if (paramType == String::class.java) {
                            bundle.getString(name)
                        } else if (paramType == Double::class.javaPrimitiveType) {
                            bundle.getDouble(name, 0.0)
                        } else if (paramType == Byte::class.javaPrimitiveType) {
                            bundle.getByte(name, 0.toByte())
                        } else if (paramType == Char::class.javaPrimitiveType) {
                            bundle.getChar(name, '\u0000')
                        } else if (paramType == Float::class.javaPrimitiveType) {
                            bundle.getFloat(name, 0f)
                        } else {
                            bundle.getSerializable(name)
                        }
                    if (value != null) {
                        field.isAccessible = true
                        try {
                            field[obj] = value
                        } catch (e: IllegalAccessException) {
                            e.printStackTrace()
                        }
                        field.isAccessible = false
                    }
                }
            }
        }
    }
}
