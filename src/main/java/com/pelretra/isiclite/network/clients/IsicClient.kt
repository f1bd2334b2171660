/*
 * Retrofit endpoints that sync video devices and bookmarks with the server, plus a separate
 * capabilities fetch. Both collections follow the same pattern: a GET paged by an offset query, a
 * POST and a PUT that send a list of DTOs and return the list the server sends back, and a DELETE
 * by numeric id in the path. Every write carries a latest-update header
 * (X-VIDEO-DEVICES-LATEST-UPDATE or X-BOOKMARKS-LATEST-UPDATE) whose string value the caller
 * supplies. If that value is null, Retrofit leaves the header out.
 */
package com.pelretra.isiclite.network.clients

import com.pelretra.isiclite.devices.video.dahua.models.dto.VideoDeviceDTO
import com.pelretra.isiclite.modules.base.dto.BookmarkDTO
import com.pelretra.isiclite.network.pokos.BookmarksResponse
import com.pelretra.isiclite.network.pokos.Capabilities
import com.pelretra.isiclite.network.pokos.VideoDevicesResponse
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface IsicClient {

    @GET("api/v1/isic/mobile/capabilities/")
    fun fetchCapabilities(): Observable<Capabilities>

    /**
     * Offset is sent as a query parameter, so callers page by raising it on each request.
     */
    @GET("api/v1/isic/mobile/video-devices/")
    fun fetchVideoDevices(@Query("offset") offset : Int): Observable<VideoDevicesResponse>

    /**
     * This is a batch create: the body is a whole list, and the response is a list of DTOs rather
     * than a single object.
     */
    @POST("api/v1/isic/mobile/video-devices/")
    fun createVideoDevice(
        @Header("X-VIDEO-DEVICES-LATEST-UPDATE") modifiedUnix : String?,
        @Body videoDevices: List<VideoDeviceDTO?>
    ): Observable<List<VideoDeviceDTO>>

    /**
     * Unlike updateBookmark, this also takes a HeaderMap, so callers can add any extra headers to
     * the PUT next to the latest-update header.
     */
    @PUT("api/v1/isic/mobile/video-devices/")
    fun updateVideoDevice(
        @Header("X-VIDEO-DEVICES-LATEST-UPDATE") modifiedUnix: String?,@HeaderMap header: Map<String, String>,
        @Body videoDevices: List<VideoDeviceDTO?>
    ): Observable<List<VideoDeviceDTO>>

    /**
     * The DELETE has no body, and the Completable reports only success or an error.
     */
    @DELETE("api/v1/isic/mobile/video-devices/{videoDeviceId}/")
    fun deleteVideoDevice(
            @Header("X-VIDEO-DEVICES-LATEST-UPDATE") modifiedUnix : String?,
            @Path("videoDeviceId") videoDeviceId: Int
    ) : Completable

    /**
     * Returns one page as BookmarksResponse, which carries count, next and previous alongside
     * results.
     */
    @GET("api/v1/isic/mobile/bookmarks/")
    fun fetchBookmarks(@Query("offset") offset: Int) : Observable<BookmarksResponse>

    @POST("api/v1/isic/mobile/bookmarks/")
    fun createBookmark(
        @Header("X-BOOKMARKS-LATEST-UPDATE") modifiedUnix: String?,
        @Body bookmarks: List<BookmarkDTO?>
    ): Observable<List<BookmarkDTO>>

    @PUT("api/v1/isic/mobile/bookmarks/")
    fun updateBookmark(
        @Header("X-BOOKMARKS-LATEST-UPDATE") modifiedUnix: String?,
        @Body bookmarks: List<BookmarkDTO?>
    ) : Observable<List<BookmarkDTO>>

    @DELETE("api/v1/isic/mobile/bookmarks/{bookmarkId}/")
    fun deleteBookmark(
        @Header("X-BOOKMARKS-LATEST-UPDATE") modifiedUnix: String?,
        @Path("bookmarkId") bookmarkId: Int
    ): Completable


}
