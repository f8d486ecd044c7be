/*
 * Maps a JSON response string onto an ApiResult holding a single UserInfo; parse delegates to
 * parseResponse.
 */
package com.zendanix.share.api.response;

import com.zendanix.common.http.request.ResponseParser;
import com.zendanix.common.json.JsonMapper;
import com.zendanix.share.api.model.ApiResult;
import com.zendanix.share.api.model.UserInfo;

public class UserParser implements ResponseParser {

	@Override
	public Object parse(String response) {
		return parseResponse(response);
	}

	public ApiResult<UserInfo> parseResponse(String response) {
		JsonMapper mapper = new JsonMapper();
		ApiResult<UserInfo> state = new ApiResult<UserInfo>(UserInfo.class);
		// Callers receive whatever object the mapper returns, which need not be the instance built
		// above.
		state = mapper.fillObjectFromString(state, response);
		return state;
	}

}
