/*
 * Retrofit endpoint that fetches one user's permissions, with userId placed in the URL path.
 */
package com.jalberen.android.shared.helper

import com.jalberen.android.shared.model.UserPermissionApi
import retrofit2.http.GET
import retrofit2.http.Path

interface ApiService {

    @GET("/api/auth/{userId}/permissions/")
    suspend fun getPermissions(@Path("userId") userId: String): UserPermissionApi
}
