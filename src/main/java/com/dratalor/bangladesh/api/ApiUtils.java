/*
 * Helpers shared by the screens' backend calls: the API key and User-Agent values, and load, which
 * enqueues a list call and passes its unwrapped data to a callback. On Android, Retrofit delivers
 * enqueue callbacks on the main thread, so onLoaded may update adapters and views directly.
 */
package com.dratalor.bangladesh.api;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.widget.Toast;

import com.dratalor.bangladesh.api.model.response.ListResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApiUtils {

    public static String getApiKey() {
        return "tvguide-bd-2f8c1e";
    }

    public static String getUserAgent(Activity activity) {
        // Build.VERSION.RELEASE is the user-visible version string, so on Android 9 this gives
        // "<package name> (Android 9)".
        return activity.getPackageName() + " (Android " + Build.VERSION.RELEASE + ")";
    }

    public interface OnLoaded<T> {
        void onLoaded(List<T> data);
    }

    /**
     * Runs a list call of a screen: hands the list on when the answer is 200, and otherwise, or
     * when the call fails, shows "error loading data".
     */
    public static <T> void load(final Context context, Call<ListResponse<T>> call, final OnLoaded<T> onLoaded) {
        call.enqueue(new Callback<ListResponse<T>>() {
            @Override
            public void onResponse(Call<ListResponse<T>> call, Response<ListResponse<T>> response) {
                // Only exactly 200 counts as success; any other code, even another 2xx such as
                // 204, shows the error toast instead.
                if (response.code() == 200) {
                    onLoaded.onLoaded(response.body().getData());
                } else {
                    Toast.makeText(context, "error loading data", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ListResponse<T>> call, Throwable t) {
                Toast.makeText(context, "error loading data", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
