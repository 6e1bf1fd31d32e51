/*
 * Retrofit endpoints to list social projects by status and city, fetch one in detail, and donate
 * to one.
 */
package ua.com.wl.dlp.data.api

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import ua.com.wl.dlp.data.api.requests.DonateRequest
import ua.com.wl.dlp.data.api.responses.DataResponse
import ua.com.wl.dlp.data.api.responses.Page
import ua.com.wl.domain.models.social_project.DonationResult
import ua.com.wl.domain.models.social_project.SocialProject
import ua.com.wl.domain.models.social_project.SocialProjectDetail

interface SocialProjectApi {
    /**
     * A null status or city is left out of the query, so the request carries no such filter.
     */
    @GET("social-projects")
    suspend fun getSocialProjects(
        @Query("status") status: String?,
        @Query("city") city: Int?,
        @Query("page") page: Int,
        @Query("count") count: Int
    ): Response<DataResponse<Page<SocialProject>>>

    @GET("social-projects/{id}")
    suspend fun getSocialProject(@Path("id") id: Int): Response<DataResponse<SocialProjectDetail>>

    /**
     * The path id names the project, and the amount goes in the JSON body as a Long.
     */
    @POST("social-projects/{id}/donate")
    suspend fun donate(@Path("id") id: Int, @Body request: DonateRequest): Response<DataResponse<DonationResult>>
}
