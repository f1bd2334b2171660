/*
 * Retrofit interface that posts an ElasticSearchParams body to the app-isic/ path and gets back
 * only completion or an error.
 */
package com.pelretra.isiclite.network.clients

import com.pelretra.isiclite.utils.models.ElasticSearchParams
import io.reactivex.rxjava3.core.Completable
import retrofit2.http.Body
import retrofit2.http.POST

interface ElasticSearchClient {
    @POST("app-isic/")
    fun sendData(@Body elasticSearchParams: ElasticSearchParams): Completable
}
