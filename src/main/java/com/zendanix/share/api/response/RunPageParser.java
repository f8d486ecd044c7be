/*
 * Parses a JSON response into an ApiResult whose data is a PageResult of the storage-model
 * RunInfo; parse delegates to parseResponse.
 */
package com.zendanix.share.api.response;

import com.zendanix.common.http.request.ResponseParser;
import com.zendanix.common.json.JsonMapper;
import com.zendanix.share.api.model.ApiResult;
import com.zendanix.share.api.model.PageResult;
import com.zendanix.share.storage.model.RunInfo;

public class RunPageParser implements ResponseParser {
	@Override
	public Object parse(String response) {
		return parseResponse(response);
	}

	public ApiResult<PageResult<RunInfo>> parseResponse(String response) {
		JsonMapper mapper = new JsonMapper();
		ApiResult<PageResult<RunInfo>> state = new ApiResult<PageResult<RunInfo>>(PageResult.class);
		PageResult<RunInfo> pageInfo = new PageResult<RunInfo>(RunInfo.class);
		// Attaching the typed PageResult before filling is what supplies the RunInfo element
		// class; the outer result knows only PageResult.
		state.setData(pageInfo);
		state = mapper.fillObjectFromString(state, response);
		return state;
	}



}
