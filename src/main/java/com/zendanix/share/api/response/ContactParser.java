/*
 * Maps a JSON response string onto an ApiResult holding ContactInfo; the untyped ResponseParser
 * parse method delegates to parseResponse.
 */
package com.zendanix.share.api.response;

import com.zendanix.common.http.request.ResponseParser;
import com.zendanix.common.json.JsonMapper;
import com.zendanix.share.api.model.ApiResult;
import com.zendanix.share.api.model.ContactInfo;

public class ContactParser implements ResponseParser {
	@Override
	public Object parse(String response) {
		return parseResponse(response);
	}

	public ApiResult<ContactInfo> parseResponse(String response) {
		// A fresh mapper and result are built on each call, so no parsing state is shared between
		// calls.
		JsonMapper mapper = new JsonMapper();
		ApiResult<ContactInfo> state = new ApiResult<ContactInfo>(ContactInfo.class);
		state = mapper.fillObjectFromString(state, response);
		return state;
	}


}
