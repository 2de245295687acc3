/*
 * Retrofit endpoints for the list and the slide show. Both take the same time, danToc and language
 * query values, and each returns an Observable of MagazineResponse.
 */
package com.pritatra.baotang.network

import com.pritatra.baotang.network.response.MagazineResponse

import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface ApiService {
    @GET("api/list")
    fun getList(@Query("time") time: String, @Query("danToc") danToc: String, @Query("language") language: String):
        Observable<MagazineResponse>

    @GET("api/slideshow")
    fun getSlideShow(@Query("time") time: String, @Query("danToc") danToc: String, @Query("language") language: String):
        Observable<MagazineResponse>
}
