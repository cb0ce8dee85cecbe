// Stand-in for the online radio SDK (com.ximalaya), written from how this app calls it.
package com.ximalaya.ting.android.opensdk.datatrasfer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.album.AlbumList;
import com.ximalaya.ting.android.opensdk.model.category.Category;
import com.ximalaya.ting.android.opensdk.model.category.CategoryList;
import com.ximalaya.ting.android.opensdk.model.tag.Tag;
import com.ximalaya.ting.android.opensdk.model.tag.TagList;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.model.track.TrackList;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves the radio catalogue from the JSON file {@value #CATALOGUE_FILE} in the files dir of the
 * context given to init. The file is read again on every request:
 * <pre>
 * {"categories": [{"id": 1, "category_name": "Music", "cover_url_small": "http://...",
 *   "tags": [{"tag_name": "Pop",
 *     "albums": [{"id": 10, "album_title": "Hits", "album_intro": "...", "album_tags": "pop",
 *       "cover_url_middle": "http://...", "play_count": 5, "include_track_count": 1,
 *       "tracks": [{"track_title": "Song", "cover_url_middle": "http://...", "play_count": 3,
 *         "favorite_count": 1, "play_url": "/data/.../song.mp3"}]}]}]}]}
 * </pre>
 * Every field may be left out (include_track_count defaults to the number of tracks). Params:
 * getTags reads category_id; getAlbumList category_id and tag_name; getTracks album_id (searched
 * in every category and tag); the paged ones read "page" (1-based, default 1) and "count"
 * (default 20). Replies are posted to the main looper. Errors: -1 when init was not called or the
 * file is missing or unreadable, 404 when an id or tag name is unknown.
 */
public class CommonRequest {
    public static final String CATALOGUE_FILE = "radio_catalogue.json";
    private static final CommonRequest instance = new CommonRequest();
    private static Context context;

    private interface Query<T> {
        T run(JSONObject root, Map<String, String> params) throws Exception;
    }

    private static class NotFound extends Exception {
        NotFound(String message) {
            super(message);
        }
    }

    public static CommonRequest getInstanse() {
        return instance;
    }

    /**
     * appSecret is ignored here, while the real SDK uses it to sign its requests.
     */
    public void init(Context context, String appSecret) {
        CommonRequest.context = context.getApplicationContext();
    }

    public static void getCategories(Map<String, String> params, IDataCallBack<CategoryList> callBack) {
        request(params, callBack, (root, p) -> {
            List<Category> list = new ArrayList<>();
            JSONArray a = array(root, "categories");
            for (int i = 0; i < a.length(); i++) {
                list.add(new Category(a.getJSONObject(i)));
            }
            return new CategoryList(list);
        });
    }

    public static void getTags(Map<String, String> params, IDataCallBack<TagList> callBack) {
        request(params, callBack, (root, p) -> {
            List<Tag> list = new ArrayList<>();
            JSONArray a = array(category(root, p), "tags");
            for (int i = 0; i < a.length(); i++) {
                list.add(new Tag(a.getJSONObject(i)));
            }
            return new TagList(list);
        });
    }

    public static void getAlbumList(Map<String, String> params, IDataCallBack<AlbumList> callBack) {
        request(params, callBack, (root, p) -> {
            JSONArray tags = array(category(root, p), "tags");
            for (int i = 0; i < tags.length(); i++) {
                JSONObject tag = tags.getJSONObject(i);
                if (tag.optString("tag_name").equals(p.get("tag_name"))) {
                    JSONArray a = array(tag, "albums");
                    int[] page = page(a.length(), p);
                    List<Album> list = new ArrayList<>();
                    for (int j = page[2]; j < page[3]; j++) {
                        list.add(new Album(a.getJSONObject(j)));
                    }
                    return new AlbumList(list, page[0], page[1]);
                }
            }
            throw new NotFound("no tag " + p.get("tag_name"));
        });
    }

    public static void getTracks(Map<String, String> params, IDataCallBack<TrackList> callBack) {
        request(params, callBack, (root, p) -> {
            JSONArray categories = array(root, "categories");
            for (int c = 0; c < categories.length(); c++) {
                JSONArray tags = array(categories.getJSONObject(c), "tags");
                for (int t = 0; t < tags.length(); t++) {
                    JSONArray albums = array(tags.getJSONObject(t), "albums");
                    for (int i = 0; i < albums.length(); i++) {
                        JSONObject album = albums.getJSONObject(i);
                        if (String.valueOf(album.optLong("id")).equals(p.get("album_id"))) {
                            JSONArray a = array(album, "tracks");
                            int[] page = page(a.length(), p);
                            List<Track> list = new ArrayList<>();
                            for (int j = page[2]; j < page[3]; j++) {
                                list.add(new Track(a.getJSONObject(j)));
                            }
                            return new TrackList(list, page[0], page[1]);
                        }
                    }
                }
            }
            throw new NotFound("no album " + p.get("album_id"));
        });
    }

    /**
     * The file is read and parsed on the main looper thread itself, while the real SDK gets its
     * answers from its open-platform server over the network.
     */
    private static <T> void request(final Map<String, String> params, final IDataCallBack<T> callBack,
                                    final Query<T> query) {
        new Handler(Looper.getMainLooper()).post(() -> {
            T result;
            try {
                if (context == null) {
                    throw new IllegalStateException("CommonRequest.init was not called");
                }
                File file = new File(context.getFilesDir(), CATALOGUE_FILE);
                try (Scanner scanner = new Scanner(file, "UTF-8")) {
                    result = query.run(new JSONObject(scanner.useDelimiter("\\A").next()), params);
                }
            } catch (NotFound e) {
                callBack.onError(404, e.getMessage());
                return;
            } catch (Exception e) {
                callBack.onError(-1, "catalogue unreadable: " + e);
                return;
            }
            callBack.onSuccess(result);
        });
    }

    private static JSONArray array(JSONObject o, String key) {
        JSONArray a = o.optJSONArray(key);
        return a == null ? new JSONArray() : a;
    }

    private static JSONObject category(JSONObject root, Map<String, String> p) throws NotFound {
        JSONArray a = array(root, "categories");
        for (int i = 0; i < a.length(); i++) {
            JSONObject c = a.optJSONObject(i);
            if (String.valueOf(c.optLong("id")).equals(p.get("category_id"))) {
                return c;
            }
        }
        throw new NotFound("no category " + p.get("category_id"));
    }

    /** Returns {page, total pages (at least 1), first index, end index} for total items. */
    private static int[] page(int total, Map<String, String> p) {
        int page = p.containsKey("page") ? Math.max(1, Integer.parseInt(p.get("page"))) : 1;
        int count = p.containsKey("count") ? Integer.parseInt(p.get("count")) : 20;
        if (count < 1) {
            count = 20;
        }
        int from = (int) Math.min(total, (long) (page - 1) * count);
        return new int[]{page, Math.max(1, (total + count - 1) / count), from, Math.min(total, from + count)};
    }
}
