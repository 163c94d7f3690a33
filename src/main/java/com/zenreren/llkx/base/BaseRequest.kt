package com.zenreren.llkx.base

/**
 * The jdata envelope of every minfo request: the request bean goes under "data".
 */
class BaseRequest(val data: Any)
