/*
 * Lazily builds a single Retrofit RestAdapter and keeps the ApiService it creates. The adapter
 * targets the base URL, parses JSON with the shared Gson and sends every request through
 * SessionInterceptor, so the saved session cookie goes along. Each public method forwards its
 * arguments to the matching ApiService call, and the reply arrives later through the given
 * callback. The URL helpers join the same base with a path.
 */
package com.calnenix.bangwosong.api;

import android.content.Context;
import android.text.TextUtils;

import com.calnenix.bangwosong.model.ImageSize;
import com.google.gson.Gson;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.converter.GsonConverter;

/**
 * 访问服务器的客户端. 服务器地址由系统属性 api.base.url 设置, 默认为本机.
 */
@SuppressWarnings("unchecked")
public class ApiClient {

    /**
     * Read once when the class loads, so setting the property afterwards has no effect.
     */
    public static final String BASE_URL = System.getProperty("api.base.url", "http://localhost:8089");
    static final String SESSION_COOKIE_NAME = "session_id";

    /**
     * The converter is built with this instance, so assigning a new Gson here later does not
     * change response parsing.
     */
    public static Gson gson = new Gson();

    private static ApiClient instance;
    private final ApiService service;

    private ApiClient(Context context) {
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(BASE_URL)
                .setConverter(new GsonConverter(gson))
                .setRequestInterceptor(new SessionInterceptor(AppPreferences.getInstance(context)))
                .build();
        service = restAdapter.create(ApiService.class);
    }

    /**
     * Synchronized so concurrent first calls build only one client. Only the application context
     * is passed on, so the singleton holds no activity.
     */
    public static synchronized ApiClient getInstance(Context context) {
        if (instance == null) {
            instance = new ApiClient(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * The path is appended directly, so it should begin with a slash, for example /a gives base +
     * /a.
     */
    public static String buildUrl(String path) {
        return BASE_URL + path;
    }

    /**
     * 图片地址, 路径为空时返回空字符串
     */
    public static String buildImageUrl(String path, ImageSize size) {
        if (TextUtils.isEmpty(path) || size == null) {
            return "";
        }
        // For path a.jpg and size 200x100 this gives base + /images/a.jpg?w=200&h=100; the path is
        // inserted as given.
        return BASE_URL + "/images/" + path + "?w=" + size.width + "&h=" + size.height;
    }

    public void runnerLogin(String phone, String password, Callback callback) {
        service.login(phone, password, callback);
    }

    public void runnerRefresh(double latitude, double longitude, Callback callback) {
        service.refresh(latitude, longitude, callback);
    }

    public void runnerLoginOut(Callback callback) {
        service.logout(callback);
    }

    public void setRunnerStatus(int status, Callback callback) {
        service.setStatus(status, callback);
    }

    /**
     * tab is sent to the server as the type query parameter.
     */
    public void listRunnerOrder(int page, double latitude, double longitude, int tab, Callback callback) {
        service.orders(page, latitude, longitude, tab, callback);
    }

    public void orderDetail(int orderId, Callback callback) {
        service.orderDetail(orderId, callback);
    }

    /**
     * Accepting and refusing share one endpoint; the action and type codes are sent unchanged as
     * form fields.
     */
    public void acceptOrRefuseOrder(int action, int type, int orderId, Callback callback) {
        service.acceptOrder(action, type, orderId, callback);
    }

    public void confirmOrder(int orderId, Callback callback) {
        service.confirmOrder(orderId, callback);
    }

    public void imageConfig(Callback callback) {
        service.imageConfig(callback);
    }

    /**
     * @param period 0 全部, 1 今日, 2 本月
     */
    public void runnerStatistics(int period, Callback callback) {
        service.statistics(period, callback);
    }

    public void listRefundOrder(int page, Callback callback) {
        service.refundOrders(page, callback);
    }
}
