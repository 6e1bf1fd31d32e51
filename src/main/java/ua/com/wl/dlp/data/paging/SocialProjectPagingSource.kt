package ua.com.wl.dlp.data.paging

import ua.com.wl.dlp.domain.interactors.SocialProjectInteractor
import ua.com.wl.dlp.domain.interactors.SocialProjectStatus
import ua.com.wl.domain.models.social_project.SocialProject

/** The projects of [city] with [status], [pagesCount] to a page. */
class SocialProjectPagingSource(
    pagesCount: Int,
    status: SocialProjectStatus?,
    city: Int?,
    interactor: SocialProjectInteractor
) : PagePagingSource<SocialProject>({ page, _ -> interactor.getSocialProjects(city, status, page, pagesCount) })
