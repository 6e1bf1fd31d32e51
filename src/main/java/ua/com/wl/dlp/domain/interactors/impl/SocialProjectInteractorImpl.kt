/*
 * Exposes social projects to the domain layer as a paged flow, a single-project lookup, a donation
 * call and a one-page fetch. Each network call goes through safeCall from UseCase, and its result
 * is mapped down to the response's data field. The paged flow resolves the city once, then builds
 * a Pager whose paging sources receive this interactor.
 */
package ua.com.wl.dlp.domain.interactors.impl

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.room.withTransaction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.runBlocking
import ua.com.wl.dlp.data.api.SocialProjectApi
import ua.com.wl.dlp.data.api.requests.DonateRequest
import ua.com.wl.dlp.data.api.responses.Page
import ua.com.wl.dlp.data.paging.SocialProjectPagingSource
import ua.com.wl.dlp.data.db.UployalDatabase
import ua.com.wl.dlp.domain.ExecutionContextProvider
import ua.com.wl.dlp.domain.Result
import ua.com.wl.dlp.domain.UseCase
import ua.com.wl.dlp.domain.exceptions.api.social_project.SocialProjectDonateException
import ua.com.wl.dlp.domain.interactors.SocialProjectInteractor
import ua.com.wl.dlp.domain.interactors.SocialProjectStatus
import ua.com.wl.domain.models.social_project.DonationResult
import ua.com.wl.domain.models.social_project.SocialProject
import ua.com.wl.domain.models.social_project.SocialProjectDetail

internal class SocialProjectInteractorImpl(
  provider: ExecutionContextProvider,
  private val socialProjectApi: SocialProjectApi,
  private val database: UployalDatabase
): UseCase(provider), SocialProjectInteractor {
  override fun getSocialProjectPagingData(
    city: Int?,
    status: SocialProjectStatus?,
    pagesCount: Int,
    initialPage: Int,
    pagingConfig: PagingConfig
  ): Flow<PagingData<SocialProject>> {
    // Without an explicit city, fall back to the city of the stored user profile
    val cityId = city ?: runBlocking {
      // runBlocking blocks the calling thread until the profile is read. The city is resolved only
      // once, when the flow is built, so later profile changes do not reach it. With no stored
      // profile, cityId stays null.
      database.withTransaction {
        database.userProfileDao().getUserProfile()?.cityId
      }
    }
    // The factory builds a fresh paging source on each invalidation, and every one reuses the same
    // captured cityId, status and pagesCount.
    return Pager(
      config = pagingConfig,
      initialKey = initialPage,
      pagingSourceFactory = { SocialProjectPagingSource(
        pagesCount = pagesCount,
        status = status,
        city = cityId,
        interactor = this
      ) }
    ).flow
  }

  /**
   * No throwable mapper is given here, unlike donate.
   */
  override suspend fun getSocialProject(id: Int): Result<SocialProjectDetail?> = safeCall(
    source = {
      socialProjectApi.getSocialProject(id)
    },
    beautifyThrowable = null
  ).map {
    // A null response maps to a null result value, not to a failure.
    it?.data
  }

  override suspend fun donate(
    id: Int,
    request: DonateRequest
  ): Result<DonationResult?> = safeCall(
    source = {
      socialProjectApi.donate(id, request)
    },
    beautifyThrowable = { errorMessage, throwable ->
      SocialProjectDonateException(errorMessage, throwable)
    }
  ).map {
    it?.data
  }

  override suspend fun getSocialProjects(
    city: Int?,
    status: SocialProjectStatus?,
    pageNumber: Int,
    countPerPage: Int
  ): Result<Page<SocialProject>?> = safeCall {
    // A null status sends a null filter value.
    socialProjectApi.getSocialProjects(status?.value, city, pageNumber, countPerPage)
  }.map {
    it?.data
  }
}
