/*
 * @JvmOverloads gives Java callers a phone-and-pwd constructor that leaves inviteid at its
 * default.
 */
package com.zenreren.llkx.net.request

data class LoginMBRequest @JvmOverloads constructor(
        val phone: String,
        val pwd: String,
        val inviteid: String = ""
)
