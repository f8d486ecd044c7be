/*
 * Maps a JSON response string onto an ApiResult holding one storage-model RunInfo; parse is the
 * untyped entry and delegates to parseResponse.
 */
package com.zendanix.share.api.response;

import com.zendanix.common.http.request.ResponseParser;
import com.zendanix.common.json.JsonMapper;
import com.zendanix.share.api.model.ApiResult;
import com.zendanix.share.storage.model.RunInfo;

public class RunParser implements ResponseParser {
	@Override
	public Object parse(String response) {
		return parseResponse(response);
	}

	public ApiResult<RunInfo> parseResponse(String response) {
		// A new mapper on each call keeps calls independent.
		JsonMapper mapper = new JsonMapper();
		ApiResult<RunInfo> state = new ApiResult<RunInfo>(RunInfo.class);
		state = mapper.fillObjectFromString(state, response);
		return state;
	}
}
