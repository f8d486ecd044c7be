/*
 * ListView that asks for the next page whenever scrolling stops with the last row in view. init
 * adds a "loading more" footer and registers the view as its own scroll listener. At the bottom it
 * calls the PageLoader with currentPage and sets loading, so no second request starts. The caller
 * then reports through updatePageInfo, which advances currentPage and clears loading, or through
 * onLoadError, which shows a toast and clears loading. Once currentPage passes totalPages the
 * footer is removed, and every scroll event is passed on to an optional OnPagerScrollListener.
 */
package com.zendanix.common.app.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.zendanix.common.util.DisplayUtil;
import com.zendanix.common.util.Logger;
import com.zendanix.common.util.ToastUtils;

public class PageListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Written in updatePageInfo but not read anywhere in this class.
     */
    private int totalCount = 0;
    /**
     * 1-based number of the next page to request, not of the last page loaded.
     */
    private int currentPage = 1;
    private int size = 15;
    private  int totalPages = 1;


    public PageListView(Context context) {
        super(context);
        init();
    }

    /**
     * page is the page just loaded, so the next request is page + 1, and size must not be zero.
     * Example: totalSize 31, size 15 gives 31/15 = 2 with remainder 1, so totalPages is 3; after
     * page 3, currentPage is 4 > 3 and the footer goes.
     */
    public void updatePageInfo(int page,int totalSize,int size){
        this.totalCount = totalSize;
        this.size = size;
        this.totalPages = totalSize%size==0?totalSize/size:totalSize/size+1;
        this.currentPage = page + 1;

        Logger.verbose("totalSize:"+totalSize+" page:"+currentPage+" totalPage:"+totalPages);
        // Clearing the flag lets the next stop at the bottom request again.
        loading = false;
        if(totalPages<currentPage){
            if(getFooterViewsCount()>0){
                removeFooterView(footerView);
            }
        }
    }

    /**
     * currentPage is left unchanged, so the next stop at the bottom asks for the same page again.
     */
    public void onLoadError(int errorCode,String errorMessage){
        ToastUtils.showShort(getContext(), errorCode + ":" + errorMessage);
        loading = false;
    }

    public PageListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PageListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private TextView footerView;

    private void init(){
        this.setOnScrollListener(this);
        footerView = new TextView(getContext());
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(getContext(),48));
        footerView.setTextSize(14);
        footerView.setText("正在加载更多...");
        footerView.setTextColor(Color.GRAY);
        footerView.setGravity(Gravity.CENTER);
        footerView.setLayoutParams(layoutParams);
        footerView.setBackgroundColor(Color.TRANSPARENT);
        // Added before any adapter is set, so the footer takes part in every later count.
        addFooterView(footerView);
    }
    /**
     * Set from the moment a page is requested until updatePageInfo or onLoadError runs; it blocks
     * duplicate requests.
     */
    private boolean loading = false;
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if(pagerScrollListener != null){
            pagerScrollListener.onScrollStateChanged(view, scrollState);
        }
        // While the footer is attached, the count includes it, so the last position is the footer
        // row itself.
        if(scrollState == SCROLL_STATE_IDLE && view.getCount() > 0){
            if(view.getLastVisiblePosition() == view.getCount() -1){
                // At first totalPages and currentPage are both 1, so the first stop at the bottom
                // requests page 1 before any page info arrives.
                if(totalPages >= currentPage ){
                    if(pageLoader != null && !loading){
                        pageLoader.loadPage(currentPage, size);
                        loading = true;
                    }
                }
                if(totalPages<currentPage) {
                    if (getFooterViewsCount() > 0) {
                        removeFooterView(footerView);
                    }
                }

            }
        }
    }

    /**
     * Hides the footer instead of removing it, so getFooterViewsCount does not change.
     */
    public void hideFooter(){
        if(getFooterViewsCount() > 0){
            footerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if(pagerScrollListener != null){
            pagerScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    private OnPagerScrollListener pagerScrollListener;
    private PageLoader pageLoader;

    public static interface PageLoader {
        public void loadPage(int page,int size);
    }

    public static interface OnPagerScrollListener{
        public void onScrollStateChanged(AbsListView view, int scrollState);
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) ;
    }

    public void setPageLoader(PageLoader pageLoader){
        this.pageLoader = pageLoader;
    }

    public void setOnPagerScrollListener(OnPagerScrollListener onPagerScrollListener){
        this.pagerScrollListener = onPagerScrollListener;
    }
}
