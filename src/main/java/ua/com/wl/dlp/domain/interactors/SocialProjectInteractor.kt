/*
 * Declares the charity project calls: a paged list filtered by city and status, a single project's
 * details, and donating to one.
 */
package ua.com.wl.dlp.domain.interactors

import androidx.paging.PagingConfig
import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import ua.com.wl.dlp.data.api.requests.DonateRequest
import ua.com.wl.dlp.data.api.responses.Page
import ua.com.wl.dlp.domain.Result
import ua.com.wl.domain.models.social_project.DonationResult
import ua.com.wl.domain.models.social_project.SocialProject
import ua.com.wl.domain.models.social_project.SocialProjectDetail

/** Which projects to list; [value] is how the API names the statuses. */
enum class SocialProjectStatus(val value: String) {
    ACTIVE("ACTIVE"),
    /**
     * One value names two statuses, comma-joined, so a single request asks for finished projects
     * of both kinds.
     */
    FINISHED_AND_FINISHED_MANUALLY("FINISHED,FINISHED_MANUALLY")
}

interface SocialProjectInteractor {
    /** The projects of [city], or of the stored profile's city when null, [pagesCount] to a page. */
    fun getSocialProjectPagingData(
        city: Int? = null,
        status: SocialProjectStatus?,
        pagesCount: Int = 10,
        initialPage: Int = 1,
        pagingConfig: PagingConfig = InteractorUtils.pagingConfig()
    ): Flow<PagingData<SocialProject>>

    /**
     * One project, with its description and links.
     */
    suspend fun getSocialProject(id: Int): Result<SocialProjectDetail?>

    /** Failures carry the server's code in a SocialProjectDonateException. */
    suspend fun donate(id: Int, request: DonateRequest): Result<DonationResult?>

    /**
     * Called by SocialProjectPagingSource with page numbers from 1 and its fixed pagesCount as
     * countPerPage.
     */
    suspend fun getSocialProjects(city: Int?, status: SocialProjectStatus?, pageNumber: Int, countPerPage: Int): Result<Page<SocialProject>?>
}
