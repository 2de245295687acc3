/*
 * Builds one lazily created Retrofit ApiService that uses Gson for JSON, an RxJava 2 call adapter
 * and an OkHttp client that logs full request and response bodies.
 */
package com.pritatra.baotang.network

import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object API {

    /**
     * lazy builds the client only on first access and reuses it after that, and its default
     * synchronized mode builds it once even on concurrent first calls.
     */
    val service: ApiService by lazy {
        val httpLoggingInterceptor = HttpLoggingInterceptor()
        httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.BODY

        val gson = GsonBuilder()
            .serializeNulls()
            .setPrettyPrinting()
            .create()

        val httpClient = OkHttpClient.Builder().addInterceptor(httpLoggingInterceptor).build()
        Retrofit.Builder()
            .baseUrl(URL)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(httpClient)
            .build().create(ApiService::class.java)
    }

    /**
     * Retrofit requires a trailing slash here so that relative endpoint paths resolve under it.
     */
    private const val URL = "http://museum-guide.example:8080/"

}
