/*
 * Decodes a JSON response into a raw ApiResult, created by the mapper from the class alone, so no
 * element type is supplied; parse delegates to parseResponse.
 */
package com.zendanix.share.api.response;

import com.zendanix.common.http.request.ResponseParser;
import com.zendanix.common.json.JsonMapper;
import com.zendanix.share.api.model.ApiResult;

public class RawStateParser implements ResponseParser {
	@Override
	public Object parse(String response) {
		return parseResponse(response);
	}

	public ApiResult parseResponse(String response) {
		JsonMapper mapper = new JsonMapper();
		return mapper.fromJsonString(ApiResult.class, response);
	}

}
