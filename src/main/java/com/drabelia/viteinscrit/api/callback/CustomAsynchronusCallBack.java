/*
 * Adapts a Retrofit callback to the four-way project interface. Each finished exchange is routed
 * by outcome, so callers handle success, server errors, rejected tokens and transport failures
 * separately.
 */
package com.drabelia.viteinscrit.api.callback;

import com.drabelia.viteinscrit.constants.Constants;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CustomAsynchronusCallBack<T> implements Callback<T> {
    private ICustomAsynchronusCallBack<T> callBack;

    public CustomAsynchronusCallBack(ICustomAsynchronusCallBack<T> callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            callBack.onSuccess(call, response);
        }
        else {
            int code = response.code();
            // Non-2xx codes listed in Constants.tokenInvalidCodes go to onTokenInvalid so the
            // caller can re-authenticate; any other failing code goes to onError.
            if (Constants.tokenInvalidCodes.contains(code)) {
                callBack.onTokenInvalid(call, response);
            }
            else {
                callBack.onError(call, response);
            }
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        callBack.onNetWorkError(call, t);
    }


}
