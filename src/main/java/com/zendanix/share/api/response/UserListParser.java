/*
 * Fills a StateResponse of UserInfo from a JSON response string; the untyped parse entry delegates
 * to parseResponse.
 */
package com.zendanix.share.api.response;

import com.zendanix.common.http.request.ResponseParser;
import com.zendanix.common.json.JsonMapper;
import com.zendanix.share.api.model.StateResponse;
import com.zendanix.share.api.model.UserInfo;

public class UserListParser implements ResponseParser {

	@Override
	public Object parse(String response) {
		return parseResponse(response);
	}

	public StateResponse<UserInfo> parseResponse(String response) {
		JsonMapper mapper = new JsonMapper();
		// The result is built with UserInfo.class first, since the generic argument alone is
		// erased at runtime.
		StateResponse<UserInfo> state = new StateResponse<UserInfo>(UserInfo.class);
		state = mapper.fillObjectFromString(state, response);
		return state;
	}

}
