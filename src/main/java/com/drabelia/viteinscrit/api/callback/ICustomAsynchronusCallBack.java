/*
 * Outcome handlers fed by CustomAsynchronusCallBack; only onNetWorkError receives a Throwable
 * instead of a Response.
 */
package com.drabelia.viteinscrit.api.callback;

import retrofit2.Call;
import retrofit2.Response;

public interface ICustomAsynchronusCallBack<T> {
    void onSuccess(Call<T> call, Response<T> response);

    void onError(Call<T> call, Response<T> response);

    void onTokenInvalid(Call<T> call, Response<T> response);

    void onNetWorkError(Call<T> call, Throwable e);
}
