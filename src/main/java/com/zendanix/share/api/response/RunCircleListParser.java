/*
 * Fills a StateResponse of RunCircleInfo from a JSON string; the untyped parse entry delegates to
 * parseResponse.
 */
package com.zendanix.share.api.response;

import com.zendanix.common.http.request.ResponseParser;
import com.zendanix.common.json.JsonMapper;
import com.zendanix.share.api.model.RunCircleInfo;
import com.zendanix.share.api.model.StateResponse;

public class RunCircleListParser implements ResponseParser {
	@Override
	public Object parse(String response) {
		return parseResponse(response);
	}

	public StateResponse<RunCircleInfo> parseResponse(String response) {
		JsonMapper mapper = new JsonMapper();
		// The result is constructed with its element class before filling, since erased generics
		// carry no type at runtime.
		StateResponse<RunCircleInfo> state = new StateResponse<RunCircleInfo>(RunCircleInfo.class);
		state = mapper.fillObjectFromString(state, response);
		return state;
	}

}
