/*
 * Maps a JSON response string onto an ApiResult holding a single RunCircleInfo; the untyped parse
 * entry delegates to parseResponse.
 */
package com.zendanix.share.api.response;

import com.zendanix.common.http.request.ResponseParser;
import com.zendanix.common.json.JsonMapper;
import com.zendanix.share.api.model.ApiResult;
import com.zendanix.share.api.model.RunCircleInfo;

public class RunCircleParser implements ResponseParser {
	@Override
	public Object parse(String response) {
		return parseResponse(response);
	}

	public ApiResult<RunCircleInfo> parseResponse(String response) {
		JsonMapper mapper = new JsonMapper();
		ApiResult<RunCircleInfo> state = new ApiResult<RunCircleInfo>(RunCircleInfo.class);
		// The mapper's returned object replaces the local reference, and that object is what
		// callers receive.
		state = mapper.fillObjectFromString(state, response);
		return state;
	}

}
