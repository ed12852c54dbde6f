package app.api;

import com.fennovo.assortedverses.retrofit2.retrofit2Models.PersonalizationAccessCodeResponse;

import io.reactivex.Observable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The app's backend as a Retrofit service (built by ApiClientFactory). Both calls post a JSON
 * body.
 */
public interface ApiClient {
    // Registers the device's new push token (MyFirebaseMessagingService.onNewToken, DbTask 10).
    @POST("token")
    Call<ResponseBody> sendToken(@Body RequestBody body);

    // Checks a personalization access code (PersonalizationFragment.sendCodeRequest).
    @POST("access-code")
    Observable<PersonalizationAccessCodeResponse> validateCode(@Body RequestBody body);
}
