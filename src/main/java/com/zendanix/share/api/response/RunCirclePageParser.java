/*
 * Parses a JSON response into an ApiResult whose data is a PageResult of RunCircleInfo; parse
 * delegates to parseResponse.
 */
package com.zendanix.share.api.response;

import com.zendanix.common.http.request.ResponseParser;
import com.zendanix.common.json.JsonMapper;
import com.zendanix.share.api.model.ApiResult;
import com.zendanix.share.api.model.PageResult;
import com.zendanix.share.api.model.RunCircleInfo;

public class RunCirclePageParser implements ResponseParser {
	@Override
	public Object parse(String response) {
		return parseResponse(response);
	}

	public ApiResult<PageResult<RunCircleInfo>> parseResponse(String response) {
		JsonMapper mapper = new JsonMapper();
		ApiResult<PageResult<RunCircleInfo>> state = new ApiResult<PageResult<RunCircleInfo>>(PageResult.class);
		PageResult<RunCircleInfo> pageInfo = new PageResult<RunCircleInfo>(RunCircleInfo.class);
		// The nested PageResult must be attached before filling, as it alone carries the
		// RunCircleInfo element class that the outer result lacks.
		state.setData(pageInfo);
		state = mapper.fillObjectFromString(state, response);
		return state;
	}

}
