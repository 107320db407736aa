/*
 * Retrofit interface for one GET "price" request that sends fsym and tsyms as query parameters and
 * returns an untyped body.
 */
package com.fenlatec.shibainurewards.retrofit;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiInterface {

    @GET("price")
    Call<Object> getData(
            @Query("fsym") String fsym,
            @Query("tsyms") String tsyms
            );
}
