package com.zenreren.llkx.activity.collect

import com.zenreren.llkx.utils.AppConfig

/** The signed-in user's openid, read when first asked. */
internal object openIdInit : () -> String {
    override fun invoke(): String = AppConfig.getOpenId()
}
