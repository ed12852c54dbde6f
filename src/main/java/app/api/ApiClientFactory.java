package app.api;

import com.fennovo.assortedverses.brazil.R;
import com.fennovo.assortedverses.utils.MyApplication;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit service of the app's backend. The base URL is the string resource
 * api_base_url.
 */
public final class ApiClientFactory {
    // Replies are read as JSON with Gson; validateCode's reply is an RxJava 2 Observable.
    public static ApiClient create() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(MyApplication.instance.getString(R.string.api_base_url))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        return retrofit.create(ApiClient.class);
    }
}
