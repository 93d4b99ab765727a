/*
 * Turns OkHttp outcomes into one of two abstract callbacks, so subclasses supply only onSuccess
 * and onError. onResponseResult parses a non-empty body as CommonResult and chooses between the
 * two by the parsed error field. onErrorResult maps the exception type to a message for onError.
 */
package com.lanrolix.happyschoolparent.global;

import android.util.Log;

import com.lanrolix.happyschoolparent.app.model.CommonResult;
import com.lanrolix.happyschoolparent.utils.JsonUtil;
import com.lanrolix.happyschoolparent.utils.StringUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import okhttp3.Call;

import org.apache.http.conn.ConnectTimeoutException;

public abstract class CommonOkHttpCallBack {
    public abstract void onSuccess(String response, String result);

    public abstract void onError(String msg);

    public void onResponseResult(String response) {
        // An empty or null body is never parsed and goes straight to onError with a fixed message.
        if (!StringUtils.isEmpty(response)) {
            Log.d("sendGet--response", response.toString());
            CommonResult commonResult = JsonUtil.convertJsonToObject(response, CommonResult.class);
            // Success is decided by an empty error string, not by the result field; onSuccess
            // receives both the raw body and the parsed result.
            if (StringUtils.isEmpty(commonResult.getError())) {
                onSuccess(response.toString(), commonResult.getResult());
            } else {
                onError(commonResult.getError());
                Log.d("sendGet", "commonResult.getError()=" + commonResult.getError());
            }
        } else {
            onError("请求异常");
            Log.d("sendGet", "onResponseResult请求异常");
        }
    }

    public void onErrorResult(Call call, Exception e) {
        String msg="请求服务器异常";

        if (e instanceof ConnectException) {
            msg="网络异常";
        } else if (e instanceof ConnectTimeoutException | e instanceof SocketTimeoutException) {
            msg="网络连接超时";
        }
        onError(msg);
    }



}
