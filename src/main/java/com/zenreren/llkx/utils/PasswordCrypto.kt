package com.zenreren.llkx.utils

import android.util.Base64

/**
 * The encoding of the login password sent to the server: Base64 of the UTF-8 text.
 */
class PasswordCrypto {

    fun encode(password: String): String =
            Base64.encodeToString(password.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)

    companion object {
        val encoder = PasswordCrypto()
    }
}
