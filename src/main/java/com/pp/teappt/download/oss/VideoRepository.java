/*
 * Asks the storage at OSS_URL for the objects under a prefix with one GET, pulls every Key element
 * out of the answer with a regular expression and keeps the .mp4 keys as OssVideo objects. The
 * callback runs on an OkHttp thread, so callers must move to the main thread before touching
 * views. getFullPath() turns a key back into its download URL.
 */
package com.pp.teappt.download.oss;

import com.pp.teappt.config.AppConstants;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Lists the course videos kept in the app's object storage (AppConstants.OSS_URL) under a prefix.
 */
public class VideoRepository {

    public interface Callback {
        /** The videos under the prefix, or null when the listing failed; on a background thread. */
        void onVideos(List<OssVideo> videos);
    }

    private static final VideoRepository INSTANCE = new VideoRepository();
    private static final Pattern KEY = Pattern.compile("<Key>([^<]+)</Key>");
    private final OkHttpClient client = new OkHttpClient();

    public static VideoRepository getInstance() {
        return INSTANCE;
    }

    public void loadVideos(String tag, Callback callback) {
        // With tag "math" the query is prefix=math/, so only keys in that folder match.
        HttpUrl url = HttpUrl.get(AppConstants.OSS_URL).newBuilder().addQueryParameter("prefix", tag + "/").build();
        client.newCall(new Request.Builder().url(url).build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onVideos(null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx answer is closed and reported as null, the same as a network failure.
                if (!response.isSuccessful()) {
                    response.close();
                    callback.onVideos(null);
                    return;
                }
                // An answer without .mp4 keys gives an empty list, not null.
                List<OssVideo> videos = new ArrayList<>();
                Matcher matcher = KEY.matcher(response.body().string());
                while (matcher.find()) {
                    if (matcher.group(1).endsWith(".mp4")) {
                        videos.add(new OssVideo(matcher.group(1)));
                    }
                }
                callback.onVideos(videos);
            }
        });
    }

    public String getFullPath(String path) {
        return AppConstants.OSS_URL + path;
    }
}
