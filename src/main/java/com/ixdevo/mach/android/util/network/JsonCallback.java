/*
 * Receives a Retrofit response, reads its body as text, passes it through Base64Encoder.decode and
 * maps the result with Gson onto the subclass's type argument T. The resulting bean goes to
 * onSuccess, and any failure goes to onFailure with a numeric code. T must be fixed by a direct
 * subclass, such as new JsonCallback<BaseBean>() {...}, because the constructors read it from the
 * generic superclass. When showLoading is set, both paths dismiss the progress dialog before
 * calling back.
 */
package com.ixdevo.mach.android.util.network;

import com.google.gson.Gson;
import com.ixdevo.android.lepos.Base64Encoder;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.PosCommonUtils;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;

import org.json.JSONException;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * <p>Callback class implementing retrofit.Callback that parses the response with GSON<p/>
 */
@Deprecated
public abstract class JsonCallback<T> implements Callback {

    private Class<T> responseType;
    private boolean showLoading = false;

    public JsonCallback() {
        this.showLoading = true;
        // Throws ClassCastException if the direct superclass is not a parameterized JsonCallback,
        // or if T is itself a generic type rather than a plain class.
        this.responseType =
                (Class<T>)((ParameterizedType)getClass().getGenericSuperclass()).
                        getActualTypeArguments()[0];
    }

    public JsonCallback(boolean showLoading) {
        this.showLoading = showLoading;
        this.responseType =
                (Class<T>)((ParameterizedType)getClass().getGenericSuperclass()).
                        getActualTypeArguments()[0];
    }

    public abstract void onSuccess(T data) throws JSONException;

    public abstract void onFailure(int code, String msg);

    @Override
    public void failure(RetrofitError error) {
        if (showLoading) {
            PosCommonUtils.dismissProgressDialog();
        }
        // Code 1 is used only for errors reported by Retrofit, with the error's string form as the
        // message.
        onFailure(1, error.toString());
    }

    @Override
    public void success(Object res, Response rawResponse) {
        parseResponse((Response)res, rawResponse);
    }

    public void parseResponse(Response response, Response rawResponse) {

        if (showLoading) {
            PosCommonUtils.dismissProgressDialog();
        }

        try {
            String str = PosCommonUtils.readStreamToString(response.getBody().in());
            str = new String(Base64Encoder.decode(str));
            AppLog.logDebug("HttpManager", "<<<<<<<< response json = "
                    + str);

            Gson gson = new Gson();

            // Gson returns null for empty text, which is reported as code 3. An exception thrown
            // inside onSuccess is also caught below and reported as code 3, so onFailure can
            // follow a partly handled success.
            T bean = gson.fromJson(str, responseType);

            if (bean != null) {
                onSuccess(bean);
            } else {
                onFailure(3, "解析异常");
            }
        } catch (IOException e) {
            e.printStackTrace();
            onFailure(4, e.getMessage());
        } catch (JSONException e) {
            e.printStackTrace();
            onFailure(3, e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            onFailure(3, e.getMessage());
        }
    }
}
