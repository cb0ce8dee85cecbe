/*
 * Lists the tracks of one album, fetched page by page through the Ximalaya open SDK's
 * CommonRequest.getTracks. The album id and title come from the launching Intent. getData asks for
 * the page held in page_index, and its callback appends the tracks to trackArrayList, which is the
 * same list the adapter reads. Scrolling to the last row asks for the next page until isEnd is
 * set, while pull to refresh fetches again only when nothing has loaded. A tapped row passes the
 * whole list and its position to FMOnlinePlayActivity. EventBus registration lasts from onCreate
 * to onDestroy, so the screen can close on bus messages.
 */
package com.jalbebex.jbsmartpro.ximalya;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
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
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.model.track.TrackList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class XMMusicListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener{
    @BindView(R.id.xm_page_title)
    TextView xmPageTitle;
    @BindView(R.id.xm_music_listview)
    ListView xmMusicListView;
    @BindView(R.id.xm_categories_refresh)
    SwipeRefreshLayout xmCategoriesRefresh;
    @BindView(R.id.loading_progress_view)
    SpinKitView loadingProgressView;

    /**
     * Read from the "album_ids" extra, which gives 0 when the extra is absent, and sent as
     * album_id on every request.
     */
    private long album_ids;
    /**
     * Pages are 1-based. Each successful response overwrites this with the page number the server
     * reports; a failed request takes it back one page.
     */
    private int page_index = 1;
    private XMTrackListAdapter adapter;
    /**
     * Set once the page the server reports equals its total page count, and it then blocks both
     * scroll loading and pull to refresh; nothing in this class sets it back to false.
     */
    private boolean isEnd;

    /**
     * The adapter is built on this same instance, so appending to it and calling
     * notifyDataSetChanged is enough to show new rows.
     */
    private ArrayList<Track> trackArrayList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.x_activity_xmmusiclist);
        ButterKnife.bind(this);
        // Must stay paired with the unregister in onDestroy, and busMessageEventBus only receives
        // events while registered.
        EventBus.getDefault().register(this);

        Intent intent = getIntent();
        album_ids = intent.getLongExtra("album_ids", 0);
        xmPageTitle.setText(intent.getStringExtra("album_name"));

        xmCategoriesRefresh.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        xmCategoriesRefresh.setOnRefreshListener(this);

        adapter = new XMTrackListAdapter(trackArrayList);
        xmMusicListView.setAdapter(adapter);
        // Shows the refresh spinner for the first load, and either callback in getData clears it.
        xmCategoriesRefresh.setRefreshing(true);
        getData();

        xmMusicListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // load the next page once scrolling stops at the last item
                if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
                    if (!isEnd) {
                        page_index = page_index + 1;
                        getData();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        xmMusicListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list goes through a static setter rather than Intent extras, so the player
                // gets this same list instance along with the tapped position.
                FMOnlinePlayActivity.setTrackArrayListAndSelectIndex(trackArrayList, position);
                Intent intent = new Intent(XMMusicListActivity.this, FMOnlinePlayActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN thread mode delivers the event on the UI thread whatever thread posted it, so calling
     * finish here is done on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(BusMessage busMessage) {
        // A disconnection always closes this screen. A mode change closes it only when
        // MainActivity.currentMode is not 0.
        if (busMessage.getMessageCode() == BusMessage.BluetoothDisConnection) {
            finish();
        } else if (busMessage.getMessageCode() == BusMessage.OnModeChanged) {
            if (MainActivity.currentMode != 0) finish();
        }
    }

    @OnClick({R.id.cloud_play_button, R.id.xm_back_imageButton})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.xm_back_imageButton:
                finish();
                break;
            case R.id.cloud_play_button:
                // The player screen opens only when FMOnlinePlayActivity's static mPlayerManager
                // is non-null; otherwise the tap does nothing.
                if (FMOnlinePlayActivity.mPlayerManager != null) {
                    Intent intent = new Intent(this, FMOnlinePlayActivity.class);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    private void getData() {
        Map<String, String> map = new HashMap<>();
        // All parameters are strings; for album 42 at page 2 the map holds album_id "42", sort
        // "asc" and page "2".
        map.put("album_id", String.valueOf(album_ids));
        map.put("sort", "asc");
        map.put("page", String.valueOf(page_index));
        CommonRequest.getTracks(map, new IDataCallBack<TrackList>() {
            @Override
            public void onSuccess(TrackList trackList) {
                // The server's page number replaces the local one. For example, a request for page
                // 3 of 3 sets page_index to 3, which matches the total, so isEnd turns true and
                // later scrolls stop fetching.
                page_index = trackList.getCurrentPage();
                if (page_index == trackList.getTotalPage()) {
                    isEnd = true;
                }
                // Tracks are only appended and never cleared, so the list grows in the order the
                // responses arrive.
                trackArrayList.addAll(trackList.getTracks());
                adapter.notifyDataSetChanged();
                // Only xmCategoriesRefresh is null-checked, and loadingProgressView is used on the
                // assumption that it was bound along with it.
                if (xmCategoriesRefresh != null){
                    loadingProgressView.setVisibility(View.GONE);
                    xmCategoriesRefresh.setRefreshing(false);
                }
            }

            @Override
            public void onError(int i, String s) {
                // Back to the last page loaded, so the next scroll asks for the failed page again.
                page_index = page_index - 1;
                if (xmCategoriesRefresh != null){
                    loadingProgressView.setVisibility(View.GONE);
                    xmCategoriesRefresh.setRefreshing(false);
                }
                Toast.makeText(XMMusicListActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onRefresh() {
        // A pull fetches only while nothing is loaded yet, and then from page 1.
        if (trackArrayList.isEmpty()) {
            if (!isEnd) {
                page_index = 1;
                getData();
            } else {
                // The list is empty but the last page was already reached, so the spinner is
                // stopped without a request.
                xmCategoriesRefresh.setRefreshing(false);
            }
        } else {
            xmCategoriesRefresh.setRefreshing(false);
        }

    }
}
