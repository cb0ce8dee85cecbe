/*
 * Shows the Ximalaya categories as a two-column list. onCreate binds the views, registers with
 * EventBus, initialises CommonRequest with the app secret and asks for every category with an
 * empty parameter map. On success the spinner is hidden and the returned categories go to an
 * XMCategoriesAdapter, whose buttons open XMCategoriesListActivity. On error the spinner is hidden
 * and a short failure toast is shown. Bus messages can close the screen, and the play button
 * reopens FMOnlinePlayActivity only when a player manager exists.
 */
package com.jalbebex.jbsmartpro.ximalya;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalbebex.jbsmartpro.BaseActivity;
import com.jalbebex.jbsmartpro.BusMessage;
import com.jalbebex.jbsmartpro.MainActivity;
import com.jalbebex.jbsmartpro.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.category.Category;
import com.ximalaya.ting.android.opensdk.model.category.CategoryList;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class XMCategoriesActivity extends BaseActivity {
    @BindView(R.id.xm_categories_listView)
    ListView xmCategoriesListView;
    private XMCategoriesAdapter listAdapter;
    private CommonRequest mXimalaya;
    /**
     * Set only by the success callback. It stays null until the categories arrive, and stays null
     * for good if the request fails.
     */
    private List<Category> categoryList;
    private String mAppSecret = "YOUR_APP_SECRET";

    @BindView(R.id.loading_progress_view)
    SpinKitView loadingProgressView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.x_activity_xmcategories);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so bus messages reach this screen for its
        // whole life.
        EventBus.getDefault().register(this);
        mXimalaya = CommonRequest.getInstanse();
        // Initialisation comes before the request below, the first SDK request this screen makes.
        mXimalaya.init(this, mAppSecret);
        // An empty map, so no filter parameters are sent with the category request.
        Map<String, String> map = new HashMap<String, String>();
        CommonRequest.getCategories(map, new IDataCallBack<CategoryList>() {
            @Override
            public void onSuccess(CategoryList object) {
                loadingProgressView.setVisibility(View.GONE);
                categoryList = object.getCategories();
                // The adapter keeps this same list reference and reads its rows from it directly.
                listAdapter = new XMCategoriesAdapter(XMCategoriesActivity.this, categoryList);
                xmCategoriesListView.setAdapter(listAdapter);
            }

            @Override
            public void onError(int code, String message) {
                loadingProgressView.setVisibility(View.GONE);
                Toast.makeText(XMCategoriesActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate; without it the bus would keep delivering
        // messages to a finished activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread, so finish() is called there. A disconnection always closes this
     * screen; a mode change closes it only while MainActivity.currentMode is not 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(BusMessage message) {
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
                    // The player screen opens only when FMOnlinePlayActivity's static player
                    // manager has been set; otherwise the click does nothing.
                    Intent intent = new Intent(this, FMOnlinePlayActivity.class);
                    startActivity(intent);
                }

                break;
        }
    }
}
