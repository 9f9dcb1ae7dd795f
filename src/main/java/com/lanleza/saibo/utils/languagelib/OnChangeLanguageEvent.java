/*
 * Wraps one public int language type, which is given in the constructor.
 */
package com.lanleza.saibo.utils.languagelib;

/**
 * 功能描述: 修改语言的事件
 */
public class OnChangeLanguageEvent {

    public int languageType;

    public OnChangeLanguageEvent(int languageType) {

        this.languageType = languageType;
    }
    
}
