package com.zenreren.llkx.utils

import android.util.Base64

/**
 * The encoding of the share package names and app ids the server sends: Base64 of the UTF-8
 * text. create takes the codec's key; the server's values use none.
 */
class CodecUtils private constructor() {

    fun decode(text: String): String = String(Base64.decode(text, Base64.NO_WRAP), Charsets.UTF_8)

    companion object {
        @JvmStatic
        fun create(key: String) = CodecUtils()
    }
}
