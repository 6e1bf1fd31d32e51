/*
 * Retrofit endpoints for the shop list and single shops, plus the news, offers and promotions of
 * an owner named in the path. Those three lists are requested by page, and every answer is wrapped
 * in DataResponse.
 */
package ua.com.wl.dlp.data.api

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import ua.com.wl.dlp.data.api.responses.DataResponse
import ua.com.wl.dlp.data.api.responses.Page
import ua.com.wl.dlp.data.db.entities.shop.ShopInfo
import ua.com.wl.domain.models.shop.NewsItem
import ua.com.wl.domain.models.shop.Offer
import ua.com.wl.domain.models.shop.Promo

/** Shops and what they publish; [source] is the kind of owner ("shops") of the [id]. */
interface ShopApi {
    /**
     * Takes no page parameter, so it asks only for the page the server returns by default.
     */
    @GET("shops")
    suspend fun getShops(@Query("project_id") projectId: Int?): Response<DataResponse<Page<ShopInfo>>>

    @GET("shops/{id}")
    suspend fun getShop(@Path("id") id: Int): Response<DataResponse<ShopInfo>>

    /**
     * source and id fill the path. getNews("shops", 7, null, 1, 20) requests
     * shops/7/news?page=1&count=20, because a null project_id is left out.
     */
    @GET("{source}/{id}/news")
    suspend fun getNews(
        @Path("source") source: String,
        @Path("id") id: Int,
        @Query("project_id") projectId: Int?,
        @Query("page") page: Int,
        @Query("count") count: Int
    ): Response<DataResponse<Page<NewsItem>>>

    @GET("{source}/{id}/offers")
    suspend fun getOffers(
        @Path("source") source: String,
        @Path("id") id: Int,
        @Query("project_id") projectId: Int?,
        @Query("page") page: Int,
        @Query("count") count: Int
    ): Response<DataResponse<Page<Offer>>>

    /**
     * type and orderBy are passed through as given; a null value drops them from the query.
     */
    @GET("{source}/{id}/promotions")
    suspend fun getPromotions(
        @Path("source") source: String,
        @Path("id") id: Int,
        @Query("type") type: String?,
        @Query("order_by") orderBy: String?,
        @Query("project_id") projectId: Int?,
        @Query("page") page: Int,
        @Query("count") count: Int
    ): Response<DataResponse<Page<Promo>>>
}
