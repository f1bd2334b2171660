/*
 * Retrofit endpoints for the mobile session. The v1 login and logout and the v2 send-otp call
 * return only completion or an error. The v2 otp call is the one that returns a body, a
 * LoginOtpResponse. Every request body is typed nullable.
 */
package com.pelretra.isiclite.network.clients

import com.pelretra.isiclite.network.pokos.IsicLoginOtpRequest
import com.pelretra.isiclite.network.pokos.IsicLoginRequest
import com.pelretra.isiclite.network.pokos.IsicLogoutRequest
import com.pelretra.isiclite.network.pokos.LoginOtpResponse
import com.pelretra.isiclite.network.pokos.SendOtpRequest
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.POST

interface IsicAuthClient {

    @POST("api/v1/isic/mobile/login/")
    fun isicLogin(@Body isicLoginRequest: IsicLoginRequest?): Completable

    @POST("api/v1/isic/mobile/logout/")
    fun isicLogout(@Body isicLogoutRequest: IsicLogoutRequest?): Completable

    @POST("api/v2/isic/mobile/login/send-otp")
    fun isicLoginSendOtp(@Body sendOtpRequest: SendOtpRequest?): Completable

    /**
     * This is the only call in this interface whose response body is decoded into an object.
     */
    @POST("api/v2/isic/mobile/login/otp")
    fun isicLoginOtp(@Body isicLoginOtpRequest: IsicLoginOtpRequest?): Single<LoginOtpResponse>

}
