/*
 * Turns a JSON response string into an ApiResult holding CommentInfo; the untyped parse entry
 * delegates to parseResponse.
 */
package com.zendanix.share.api.response;

import com.zendanix.common.http.request.ResponseParser;
import com.zendanix.common.json.JsonMapper;
import com.zendanix.share.api.model.ApiResult;
import com.zendanix.share.api.model.CommentInfo;

public class CommentParser implements ResponseParser {
	@Override
	public Object parse(String response) {
		return parseResponse(response);
	}

	public ApiResult<CommentInfo> parseResponse(String response) {
		JsonMapper mapper = new JsonMapper();
		// The class token gives the result its element type at runtime, which erased generics
		// cannot supply.
		ApiResult<CommentInfo> state = new ApiResult<CommentInfo>(CommentInfo.class);
		state = mapper.fillObjectFromString(state, response);
		return state;
	}

}
