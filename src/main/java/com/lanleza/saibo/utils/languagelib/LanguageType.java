package com.lanleza.saibo.utils.languagelib;

/**
 * 功能描述: 语言类型常量类
 */
public class LanguageType {

    /**
     * These are plain int codes rather than an enum, so any int is accepted where they are
     * expected.
     */
    public final static int LANGUAGE_CN = 0; //中文
    public final static int LANGUAGE_EN = 1; //英文

}
