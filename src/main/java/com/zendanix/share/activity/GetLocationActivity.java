/*
 * Lets the user pick a place and returns it to the caller as the "info_key" result extra. The list
 * starts with a "不显示位置" entry plus any PoiInfo passed in CHECKED_POI_KEY, and whichever of these
 * applies is marked checked. LocationHelper reports the first fix through onLocated, which inserts
 * the current position and starts a nearby POI search. PageListView calls loadPage for later
 * pages, and each onPoiSearched appends its results to the same poiList and updates the paging.
 * Tapping a row ends the activity with that entry.
 */
package com.zendanix.share.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.zendanix.common.app.view.PageListView;
import com.zendanix.common.util.Logger;
import com.zendanix.share.R;
import com.zendanix.share.adapter.PoiListAdapter;
import com.zendanix.share.location.PoiInfo;
import com.zendanix.share.lib.BaseActivity;
import com.zendanix.share.map.LocationHelper;

import java.util.ArrayList;
import java.util.List;

public class GetLocationActivity extends BaseActivity implements AdapterView.OnItemClickListener, PoiSearch.OnPoiSearchListener,
		PageListView.PageLoader, LocationHelper.LocationCallback {

	/**
	 * Intent extra key for a place chosen earlier; when it is present, that place is listed and
	 * checked instead of the hide entry.
	 */
	public static final String CHECKED_POI_KEY = "checked_poi";
	private PageListView pageListView;
	private PoiListAdapter poiAdapter;

	private PoiSearch.Query query;
	private PoiSearch poiSearch;

	/**
	 * Shared with poiAdapter, in this order: the hide entry, the current position, an optional
	 * passed-in place, then search results page after page.
	 */
	private List<PoiInfo> poiList;
	private LatLng center;
	/**
	 * Empty until the first fix; the search query is limited to this city.
	 */
	private String city = "";
	/**
	 * Page number and size of the latest search, used by onPoiSearched when it reports paging.
	 */
	private int pageNum = 1;
	private int pageSize = 20;
	LocationHelper locationHelper;
	private List<PoiInfo> defaultPoiList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_get_location);
		setTitle("选择位置");

		initViews();

		// Created after initViews so that poiList exists before any onLocated callback adds to it.
		locationHelper = new LocationHelper(this, this);
	}

	private void initViews() {
		pageListView = getChildView(R.id.list_view);
		pageListView.setPageLoader(this);

		poiList = new ArrayList<PoiInfo>();
		poiList.addAll(buildPoiList());

		poiAdapter = new PoiListAdapter(this, poiList);
		pageListView.setAdapter(poiAdapter);
		pageListView.setOnItemClickListener(this);

	}

	private List<PoiInfo> buildPoiList() {
		// Built once and cached, so later calls return the same list with the same checked flags.
		if (defaultPoiList == null) {
			defaultPoiList = new ArrayList<PoiInfo>();
			PoiInfo hidePoi = new PoiInfo();
			hidePoi.setTitle("不显示位置");

			defaultPoiList.add(hidePoi);

			Intent intent = getIntent();
			// With a passed-in place the list has two entries; without one it has only the hide
			// entry, which is then the checked one.
			if (intent.hasExtra(CHECKED_POI_KEY)) {
				PoiInfo poi = (PoiInfo) intent.getSerializableExtra(CHECKED_POI_KEY);
				poi.setChecked(true);
				defaultPoiList.add(poi);
			} else {
				hidePoi.setChecked(true);
			}
		}

		return defaultPoiList;
	}

	@Override
	public void onLocated(LatLng latLng, String city) {
		// Only the first fix counts; later fixes are ignored so the list and the search are not
		// rebuilt as the position moves.
		if (center == null) {
			center = latLng;
			this.city = city;

			PoiInfo nowPoi = new PoiInfo(city, latLng.latitude, latLng.longitude);
			// Index 1 puts the current position right after the hide entry; for example [hide,
			// chosen] becomes [hide, now, chosen].
			if (poiList.size() > 0) {
				poiList.add(1, nowPoi);
			} else {
				poiList.add(nowPoi);
			}
			searchPois(pageNum, pageSize);
		}
	}

	private void searchPois(int pageNum, int pageSize) {
		this.pageNum = pageNum;
		this.pageSize = pageSize;
		// Uses an empty keyword filtered by the four type names joined with "|", limited to the
		// city from the fix.
		query = new PoiSearch.Query("", "商务住宅|风景名胜|购物服务|餐饮服务", city);
		query.setPageNum(pageNum);
		query.setPageSize(pageSize);

		LatLonPoint lpTemp = new LatLonPoint(center.latitude, center.longitude);
		if (lpTemp != null) {
			poiSearch = new PoiSearch(this, query);
			poiSearch.setOnPoiSearchListener(this);
			// A circle of 200 metres around the fix, with results sorted by distance.
			poiSearch.setBound(new PoiSearch.SearchBound(lpTemp, 200, true));
			poiSearch.searchPOIAsyn();
		}
	}

	@Override
	public void onPoiSearched(PoiResult result, int resultCode) {
		// Any result code other than 1000 goes to onLoadError with the same message.
		if (resultCode == 1000) {
			if (result != null && result.getQuery() != null) {
				// Rows are appended only when the reply matches the latest query, so a late reply
				// to an earlier search adds nothing.
				if (result.getQuery().equals(query)) {
					List<PoiItem> itemList  = result.getPois();
					for (PoiItem item : itemList) {
						PoiInfo nearItem = new PoiInfo(item.getTitle(), item.getSnippet(), item.getLatLonPoint());
						poiList.add(nearItem);
					}

					// Posted with runOnUiThread so the adapter is notified on the UI thread,
					// whichever thread delivered the result.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							poiAdapter.notifyDataSetChanged();
						}
					});
				}

				// The total is estimated as page count times page size; for example, 3 pages of 20
				// report 60 items.
				pageListView.updatePageInfo(pageNum, result.getPageCount() * pageSize, pageSize);
			} else {
				pageListView.onLoadError(resultCode, "对不起，没有搜索到相关数据！");
			}
		} else {
			pageListView.onLoadError(resultCode, "对不起，没有搜索到相关数据！");
		}
	}

	@Override
	public void onPoiItemSearched(PoiItem item, int rCode) {
	}

	@Override
	public void loadPage(int pageNum, int pageSize) {
		// PageListView asks for the next page through here, and the center and city from the first
		// fix are reused.
		searchPois(pageNum, pageSize);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (locationHelper != null) {
			locationHelper.onDestroy();
		}
	}

	/**
	 * 关键字查询
	 */
	protected void searchByKeyword(String keyName) {
		query = new PoiSearch.Query(keyName, "", "");
		query.setPageSize(20);
		query.setPageNum(1);

		LatLonPoint lpTemp = new LatLonPoint(center.latitude, center.longitude);
		if (lpTemp != null) {
			poiSearch = new PoiSearch(this, query);
			poiSearch.setOnPoiSearchListener(this);
			poiSearch.setBound(new PoiSearch.SearchBound(lpTemp, 500, true));
			poiSearch.searchPOIAsyn();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Logger.verbose("onItemClick position " + position);
		// PageListView is given no header here, so the position indexes poiList directly; the
		// "正在加载更多..." footer comes after it.
		if (position >= poiList.size()) {
			return;
		}
		PoiInfo item = poiList.get(position);
		Intent intent = new Intent();
		intent.putExtra("info_key", item);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}
}
