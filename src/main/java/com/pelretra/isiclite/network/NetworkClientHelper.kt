/*
 * Builds four Retrofit service clients, each on first access and only once, since lazy is
 * synchronized by default. Every client starts from a fresh OkHttp builder from RetrofitUtils,
 * adds its own network interceptors and gets its own base URL. The two main API clients share a
 * host and a token, content type and OTP chain with an authenticator; the IsicClient adds
 * client-ID and latest-update interceptors. The auth service client adds only logging, and the
 * search client adds an auth-key interceptor instead of the token chain.
 */
package com.pelretra.isiclite.network

import com.pelretra.isiclite.network.clients.AuthServiceClient
import com.pelretra.isiclite.network.clients.ElasticSearchClient
import com.pelretra.isiclite.network.clients.IsicAuthClient
import com.pelretra.isiclite.network.clients.IsicClient

object NetworkClientHelper {

    val isicAuthClient: IsicAuthClient by lazy {
        // Network interceptors run in the order added, so logging is outermost and sees each
        // request before the interceptors after it run.
        RetrofitUtils.buildRetrofit(
            RetrofitUtils.createRetrofitClient()
                .addNetworkInterceptor(RetrofitUtils.getLoggingInterceptor())
                .addNetworkInterceptor(RetrofitUtils.getTokenInterceptor())
                .addNetworkInterceptor(RetrofitUtils.getContentTypeInterceptor())
                .addNetworkInterceptor(RetrofitUtils.getOtpLoginInterceptor())
                .authenticator(RetrofitUtils.getAuthenticator()),
            "https://api.vendor-cloud.example/"
        ).create(IsicAuthClient::class.java)
    }

    val isicClient: IsicClient by lazy {
        RetrofitUtils.buildRetrofit(
            RetrofitUtils.createRetrofitClient()
                .addNetworkInterceptor(RetrofitUtils.getLoggingInterceptor())
                .addNetworkInterceptor(RetrofitUtils.getTokenInterceptor())
                .addNetworkInterceptor(RetrofitUtils.getContentTypeInterceptor())
                .addNetworkInterceptor(RetrofitUtils.getClientIDInterceptor())
                .addNetworkInterceptor(RetrofitUtils.getLatestUpdateInterceptor())
                .addNetworkInterceptor(RetrofitUtils.getOtpLoginInterceptor())
                .authenticator(RetrofitUtils.getAuthenticator()),
            "https://api.vendor-cloud.example/"
        ).create(IsicClient::class.java)
    }

    val authServiceClient: AuthServiceClient by lazy {
        RetrofitUtils.buildRetrofit(
            RetrofitUtils.createRetrofitClient()
                .addNetworkInterceptor(RetrofitUtils.getLoggingInterceptor()),
            "https://auth.vendor-account.example/auth/"
        ).create(AuthServiceClient::class.java)
    }

    val elasticSearchClient: ElasticSearchClient by lazy {
        RetrofitUtils.buildRetrofit(
            RetrofitUtils.createRetrofitClient()
                .addNetworkInterceptor(RetrofitUtils.getLoggingInterceptor())
                .addNetworkInterceptor(RetrofitUtils.getElasticAuthKeyInterceptor()),
            "https://logs.vendor-cloud.example/"
        ).create(ElasticSearchClient::class.java)
    }
}
