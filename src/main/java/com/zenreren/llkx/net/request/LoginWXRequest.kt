/*
 * Login body of three required strings: code, inviteid and copythingid.
 */
package com.zenreren.llkx.net.request

data class LoginWXRequest(
        val code: String,
        val inviteid: String,
        val copythingid: String
)
