/*
 * Pretty-prints a JSON string by adding newlines and tab indentation one character at a time,
 * without parsing it. Opening brackets raise the indent level. Closing brackets lower it before
 * they are written. Commas start a new line at the current level.
 */
package com.lanleza.saibo.base_library.http

object JsonUtil {
    @JvmStatic
    fun formatJson(jsonStr:String?):String{
        // Null and empty input both yield an empty string.
        if (jsonStr==null || "" == jsonStr){
            return ""
        }
        val sb = StringBuilder()
        var indent = 0
        // Holds the previous character, so a comma that follows a backslash is left on its line.
        var last = '\u0000'
        val end = jsonStr.length
        var i = 0
        while (i < end) {
            val current = jsonStr[i]
            if (current == '{' || current == '['){
                sb.append(current)
                sb.append('\n')
                indent++
                addIndentBlank(sb,indent)
            }else if (current == '}' || current == ']'){
                // The closing bracket goes on its own line one level less indented. For example,
                // {"a":1} becomes "{", a newline, a tab and "a":1, then a newline and "}".
                sb.append('\n')
                indent--
                addIndentBlank(sb,indent)
                sb.append(current)
            }else if ("," == current.toString()) {
                sb.append(current)
                // an escaped comma stays on the same line
                if (last!='\\'){
                    sb.append('\n')
                    addIndentBlank(sb,indent)
                }
            }
            else{
                sb.append(current)
            }
            last = current
            i++
        }
        return sb.toString()
    }

    private fun addIndentBlank(sb: StringBuilder, indent: Int) {
        // Adds one tab per level, so a zero or negative indent adds nothing.
        for (i in 0 until indent) {
            sb.append('\t')
        }
    }
}
