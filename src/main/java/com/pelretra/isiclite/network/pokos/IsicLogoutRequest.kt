/*
 * Body of the logout call. The @field targets put the Gson annotations on the backing field, where
 * Gson reads them.
 */
package com.pelretra.isiclite.network.pokos

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class IsicLogoutRequest(@field:Expose
                        @field:SerializedName("client_id")
                        val clientId: String)
