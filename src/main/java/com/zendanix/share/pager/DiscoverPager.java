/*
 * Builds the discover tab as a grid of six icon-and-title entries and opens a screen when one is
 * tapped. The inflated layout from BasePager feeds six MoreItemHolder instances, each tagged with
 * a fixed index. That index selects both the entry's icon and title from the parallel static
 * arrays and the branch taken in onClick. The last two entries are hidden right after setup.
 */
package com.zendanix.share.pager;

import android.content.Context;
import android.view.View;

import com.zendanix.share.R;
import com.zendanix.share.activity.FriendListActivity;
import com.zendanix.share.activity.HumorListActivity;
import com.zendanix.share.activity.MapMarkActivity;
import com.zendanix.share.activity.RunCircleListActivity;
import com.zendanix.share.activity.view.helper.MoreItemHolder;
import com.zendanix.share.activity.view.helper.ViewHelper;
import com.zendanix.share.music.MusicListActivity;
import com.zendanix.share.navigation.ActivityNavigator;
import com.zendanix.share.pager.core.BasePager;

import java.util.ArrayList;
import java.util.List;

public class DiscoverPager extends BasePager implements ViewHelper.OnHelperClickListener {

    // 图标，标题
    private static final int[] iconIds = new int[]{R.drawable.ic_more_laps, R.drawable.ic_more_map_yellow,
            R.drawable.ic_more_friend, R.drawable.ic_more_music, R.drawable.ic_more_humor,
            R.drawable.ic_more_game};
    /**
     * Parallel to iconIds: entry i of each array is shown by the holder with index i.
     */
    private static final String titles[] = new String[]{"跑圈", "我的轨迹", "朋友", "听音乐", "小幽默", "游戏商店"};

    /**
     * Holders in index order, so a holder's list position equals its getIndex value.
     */
    private List<MoreItemHolder> helpers;

    public DiscoverPager(Context context) {
        super(context, R.layout.pager_discover);
        // Runs after super has inflated rootView, which the holders need to find their item views;
        // initData is not called here.
        initViews();
    }

    @Override
    protected void initViews() {
        helpers = new ArrayList<MoreItemHolder>();
        helpers.add(new MoreItemHolder(rootView, R.id.item_user_1, 0));
        helpers.add(new MoreItemHolder(rootView, R.id.item_user_2, 1));
        helpers.add(new MoreItemHolder(rootView, R.id.item_user_3, 2));
        helpers.add(new MoreItemHolder(rootView, R.id.item_user_4, 3));
        helpers.add(new MoreItemHolder(rootView, R.id.item_user_5, 4));
        helpers.add(new MoreItemHolder(rootView, R.id.item_user_6, 5));

        // Each holder registers this pager as its click listener, so every tap comes back to
        // onClick with that holder.
        for (int i = 0; i < helpers.size(); i++) {
            MoreItemHolder helper = helpers.get(i);
            helper.setIconAndName(iconIds[i], titles[i]);
            helper.setListener(this);
        }

        // Entries 4 and 5 keep their icons and titles but are removed from layout with GONE.
        helpers.get(4).getView().setVisibility(View.GONE);
        helpers.get(5).getView().setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(ViewHelper viewHelper, View v) {

        if (viewHelper instanceof MoreItemHolder) {
            // The index set at construction picks the target screen. For example, item_user_2 was
            // built with index 1 and so opens MapMarkActivity.
            switch (viewHelper.getIndex()) {
                case 0:
                    ActivityNavigator.startActivity(context, RunCircleListActivity.class);
                    break;
                case 1:
                    // Entries 1 and 2 go through startActivityIfLoggedIn, while entries 0, 3 and 4
                    // use startActivity.
                    ActivityNavigator.startActivityIfLoggedIn(context, MapMarkActivity.class);
                    break;
                case 2:
                    ActivityNavigator.startActivityIfLoggedIn(context, FriendListActivity.class);
                    break;
                case 3:
                    ActivityNavigator.startActivity(context, MusicListActivity.class);
                    break;
                case 4:
                    ActivityNavigator.startActivity(context, HumorListActivity.class);
                    break;
                // Index 5 has no case, so taps on it do nothing.
                default:
                    break;
            }
        }
    }

}
