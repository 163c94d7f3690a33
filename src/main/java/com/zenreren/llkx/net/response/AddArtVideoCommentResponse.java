/*
 * Adds no fields; only BaseResponse's ret and return_msg are read from the reply.
 */
package com.zenreren.llkx.net.response;

public class AddArtVideoCommentResponse extends BaseResponse {
}
