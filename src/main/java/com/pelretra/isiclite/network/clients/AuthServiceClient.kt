/*
 * A Retrofit interface for the sign-in server's token endpoint; RetrofitUtils' authenticator calls
 * it synchronously to refresh an expired session.
 */
package com.pelretra.isiclite.network.clients

import com.pelretra.isiclite.network.pokos.RefreshResponse
import com.pelretra.isiclite.utils.helpers.SessionHelper
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The sign-in server's token endpoint, used outside AppAuth to trade a refresh token for new
 * tokens.
 */
interface AuthServiceClient {

    /**
     * Sent as form fields: the refresh token, plus the fixed grant type and client id that the
     * Kotlin defaults fill in.
     */
    @FormUrlEncoded
    @POST(SessionHelper.TOKEN_PATH)
    fun refreshToken(
        @Field("refresh_token") refreshToken: String,
        @Field("grant_type") grantType: String = "refresh_token",
        @Field("client_id") clientId: String = SessionHelper.CLIENT_ID
    ): Single<RefreshResponse>
}
