/*
 * Lists the albums for one category tag, one page at a time, and opens XMMusicListActivity with
 * album_ids and album_name when an album is tapped. setFragmentTag must supply the tag and
 * category id before onCreateView runs, because onCreateView calls getData at once and getData
 * reads the tag's name. getData requests the page in page_index, appends its albums to
 * albumArrayList, which the adapter reads directly, and sets isEnd on the last page. The scroll
 * listener and pull-to-refresh both call getData, so page_index, isEnd and the list are state
 * these paths share.
 */
package com.jalbebex.jbsmartpro.ximalya;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jalbebex.jbsmartpro.R;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.album.AlbumList;
import com.ximalaya.ting.android.opensdk.model.tag.Tag;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class XMCategoriesListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Null until setFragmentTag is called, and getData dereferences it.
     */
    private Tag fragmentTag;
    private long category_id;
    /**
     * Pages are numbered from 1, so a new fragment first asks for page 1.
     */
    private int page_index = 1;
    /**
     * Outlives the view: onCreateView wraps this same list in a new adapter each time it runs.
     */
    private ArrayList<Album> albumArrayList = new ArrayList<>();
    private XMCategoriesListAdapter adapter;
    /**
     * Set once the current page equals the total page count; nothing here clears it.
     */
    private boolean isEnd;
    @BindView(R.id.xm_categories_listView)
    ListView xmCategoriesListView;
    @BindView(R.id.xm_categories_refresh)
    SwipeRefreshLayout xmCategoriesRefresh;
    /**
     * Set by ButterKnife.bind in onCreateView and used in onDestroyView to null the bound views.
     */
    Unbinder unbinder;

    public void setFragmentTag(Tag fragmentTag, long category_id) {
        this.fragmentTag = fragmentTag;
        this.category_id = category_id;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.x_fragment_xmcategories, container, false);
        unbinder = ButterKnife.bind(this, view);
        xmCategoriesRefresh.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        xmCategoriesRefresh.setOnRefreshListener(this);
        adapter = new XMCategoriesListAdapter(albumArrayList);
        xmCategoriesListView.setAdapter(adapter);
        xmCategoriesListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Fires when scrolling stops with the last row visible and more pages remain.
            // page_index is raised before the request; the response then sets it to the server's
            // current page, and an error lowers it again.
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // load the next page once scrolling stops at the last item
                if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1 && !isEnd) {
                    page_index = page_index + 1;
                    getData();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        xmCategoriesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes albumArrayList directly, since no header views are added to
                // this list.
                Album album = albumArrayList.get(position);
                Intent intent = new Intent(getContext(), XMMusicListActivity.class);
                intent.putExtra("album_ids", album.getId());
                intent.putExtra("album_name", album.getAlbumTitle());
               getContext().startActivity(intent);
            }
        });
        // The first load uses page_index as it stands, which is 1 for a new fragment.
        getData();
        return view;
    }

    private void getData() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("category_id", String.valueOf(category_id));
        // page_index is sent under the key page.
        map.put("page", String.valueOf(page_index));
        map.put("tag_name", fragmentTag.getTagName());
        CommonRequest.getAlbumList(map, new IDataCallBack<AlbumList>() {
            @Override
            public void onSuccess(AlbumList albumList) {
                // Albums are appended, not replaced, so the list grows by one page for each
                // successful call.
                albumArrayList.addAll(albumList.getAlbums());
                adapter.notifyDataSetChanged();
                // Takes the page number from the response rather than the one requested. Example:
                // with 3 pages in total, the response for page 3 sets isEnd, and the scroll
                // listener stops asking for more.
                page_index = albumList.getCurrentPage();
                if (page_index == albumList.getTotalPage()) {
                    isEnd = true;
                }
                // The response can arrive after onDestroyView has set the bound views to null,
                // which is why this check is needed.
                if (xmCategoriesRefresh!=null){
                    xmCategoriesRefresh.setRefreshing(false);
                }
            }

            @Override
            public void onError(int i, String s) {
                // Back to the last page loaded, so the next scroll asks for the failed page again.
                page_index = page_index - 1;
                if (xmCategoriesRefresh!=null){
                    xmCategoriesRefresh.setRefreshing(false);
                }
                // Once the fragment is detached it has no context to show the toast in.
                if (getContext() != null) {
                    Toast.makeText(getContext(), "获取数据失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the ListView and the refresh layout through the generated binding; the pending
        // callbacks check for that.
        unbinder.unbind();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads only when nothing has been loaded yet, starting again from page
        // 1; with albums present it just stops the spinner. Example: a failed first load drops
        // page_index to 0, and this resets it to 1.
        if (albumArrayList.size() == 0) {
            page_index = 1;
            getData();
        } else {
            xmCategoriesRefresh.setRefreshing(false);
        }
    }
}
