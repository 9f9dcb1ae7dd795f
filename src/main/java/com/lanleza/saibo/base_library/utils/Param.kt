package com.lanleza.saibo.base_library.utils

/**
 * 标记需要由 ParamUtil 从 arguments / extras 注入的字段，value 为空时用字段名作 key。
 * 必须作用在字段上，ParamUtil 通过 Field.getAnnotation 读取。
 */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class Param(val value: String = "")
