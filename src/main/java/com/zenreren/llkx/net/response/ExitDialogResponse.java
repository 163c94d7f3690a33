package com.zenreren.llkx.net.response;

public class ExitDialogResponse extends BaseResponse {
}
