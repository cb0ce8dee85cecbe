/*
 * Shows one category's albums, grouped by tag into swipeable pages. The category name and id come
 * from the launching intent under category_name and category_id, the keys XMCategoriesAdapter
 * sets. The id, with type 0, is sent to CommonRequest.getTags. Each returned tag becomes a page
 * titled with its name and backed by XMCategoriesListFragment. FragmentPagerCustomItemAdapter
 * receives the pages together with the tags and the category id, and the tab strip then follows
 * the ViewPager. An empty tag list or a request error hides the spinner and shows a failure toast.
 */
package com.jalbebex.jbsmartpro.ximalya;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalbebex.jbsmartpro.BaseActivity;
import com.jalbebex.jbsmartpro.BusMessage;
import com.jalbebex.jbsmartpro.MainActivity;
import com.jalbebex.jbsmartpro.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.tag.Tag;
import com.ximalaya.ting.android.opensdk.model.tag.TagList;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class XMCategoriesListActivity extends BaseActivity {
    /**
     * Read once in onCreate and passed both to the tag request and to the pager adapter.
     */
    private long category_id;
    @BindView(R.id.loading_progress_view)
    SpinKitView loadingProgressView;
    private FragmentPagerCustomItemAdapter adapter;

    @BindView(R.id.xm_page_title)
    TextView xmPageTitle;
    @BindView(R.id.xm_viewpager)
    ViewPager xmViewpager;
    @BindView(R.id.xm_viewpager_tab)
    SmartTabLayout xmViewpagerTab;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.x_activity_xmcategorieslist);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        xmPageTitle.setText(intent.getStringExtra("category_name"));
        // Becomes 0 when the extra is absent, and 0 is then sent as the category id.
        category_id = intent.getLongExtra("category_id", 0);
        Map<String, String> map = new HashMap<String, String>();
        // Values go in as strings because the SDK takes a String-to-String map.
        map.put("category_id", String.valueOf(category_id));
        map.put("type", String.valueOf(0));

        CommonRequest.getTags(map, new IDataCallBack<TagList>() {
            @Override
            public void onSuccess(TagList tagList) {
                loadingProgressView.setVisibility(View.GONE);
                // A response with no tags gets the same toast as a failed request and leaves the
                // pager without an adapter.
                if (tagList.getTagList().size()>0){
                    //动态添加Fragment
                    FragmentPagerItems.Creator items = FragmentPagerItems.with(XMCategoriesListActivity.this);
                    for (Tag tag:tagList.getTagList()){
                        // Pages are added in the order the tags arrive, so page i lines up with
                        // tagList.getTagList().get(i), the list the adapter also receives.
                        items.add(tag.getTagName(), XMCategoriesListFragment.class);
                    }
                    adapter = new FragmentPagerCustomItemAdapter(getSupportFragmentManager(), items.create(),tagList.getTagList(),category_id);
                    xmViewpager.setAdapter(adapter);
                    // Must follow setAdapter, because the tab strip builds its tabs from the
                    // pager's adapter.
                    xmViewpagerTab.setViewPager(xmViewpager);
                }else{
                    Toast.makeText(XMCategoriesListActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(int code, String message) {
                loadingProgressView.setVisibility(View.GONE);
                Toast.makeText(XMCategoriesListActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    /**
     * A disconnection always closes this screen; a mode change closes it only while
     * MainActivity.currentMode is not 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(BusMessage message) {
        // A disconnection always closes this screen. A mode change closes it only while
        // MainActivity.currentMode is not 0.
        if (message.getMessageCode() == BusMessage.BluetoothDisConnection) {
            finish();
        } else if (message.getMessageCode() == BusMessage.OnModeChanged && MainActivity.currentMode != 0) {
            finish();
        }
    }

    @OnClick({R.id.xm_back_imageButton, R.id.cloud_play_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.xm_back_imageButton:
                finish();
                break;
            case R.id.cloud_play_button:
                //最小化界面
                if (FMOnlinePlayActivity.mPlayerManager != null) {
                    // Opens the player only when FMOnlinePlayActivity's static player manager
                    // exists.
                    Intent intent = new Intent(this, FMOnlinePlayActivity.class);
                    startActivity(intent);
                }

                break;
        }
    }
}
