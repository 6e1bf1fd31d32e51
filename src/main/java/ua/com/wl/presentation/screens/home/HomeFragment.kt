/*
 * Runs the home screen. onViewCreated wires the click targets and six section lists, then observes
 * the view model's shop, rank and profile. News reaches its adapter through a LiveData observer,
 * while the other sections are collected straight into their adapters in the view scope. The load
 * states of all adapters merge into one state that drives the refresh indicator and the empty and
 * error texts. Navigation and schedule checks run as separate action classes that receive this
 * fragment.
 */
package ua.com.wl.presentation.screens.home

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingData
import com.afollestad.materialdialogs.MaterialDialog
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import ua.com.wl.archetype.core.di.Injectable
import ua.com.wl.archetype.mvvm.view.fragment.BaseBindingFragment
import ua.com.wl.core.extensions.lifecycle.viewScope
import ua.com.wl.core.extensions.paging.PagingUiState
import ua.com.wl.core.extensions.paging.toMergedPagingUiState
import ua.com.wl.data.store.WarnScheduleDataStore
import ua.com.wl.domain.models.consumer.Coupon
import ua.com.wl.domain.models.shop.NewsItem
import ua.com.wl.domain.models.shop.Offer
import ua.com.wl.domain.models.shop.Promo
import ua.com.wl.presentation.screens.main.BottomNavController
import ua.com.wl.presentation.toolbar.ToolbarContent
import ua.com.wl.presentation.toolbar.ToolbarContentProvider
import ua.com.wl.presentation.toolbar.ToolbarHost
import ua.com.wl.presentation.toolbar.toolbarContent
import ua.com.wl.yuvelircapital.BR
import ua.com.wl.yuvelircapital.R
import ua.com.wl.yuvelircapital.databinding.FragmentHomeBinding
import ua.com.wl.yuvelircapital.databinding.ViewHomeSectionBinding

/** The start screen: the current shop, the consumer's card and profile, and the shop's sections. */
@Injectable
class HomeFragment : BaseBindingFragment<FragmentHomeBinding, HomeFragmentVM>(), ToolbarContentProvider, ToolbarHost {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var warnScheduleDataStore: WarnScheduleDataStore

    var workScheduleDialog: MaterialDialog? = null

    val bottomNavController: BottomNavController?
        get() = activity as? BottomNavController

    /**
     * Typed Any because the news flow is cast to PagingData<Any>. The text lambda casts each item
     * back to NewsItem, so any other item type throws ClassCastException.
     */
    val newsAdapter = HomeItemsAdapter<Any>({ (it as NewsItem).title })
    /**
     * Only novelties get both an item click and a "+" handler, so only its rows show the plus
     * button.
     */
    val noveltiesAdapter = HomeItemsAdapter<Offer>({ "${it.name} · ${it.price}" }, OfferNavigationListener(this), OfferPreOrderListener(this))
    val promotionsAdapter = HomeItemsAdapter<Promo>({ "${it.title} · ${it.percent}%" })
    val couponsAdapter = HomeItemsAdapter<Coupon>({ it.title })
    val discountsAdapter = HomeItemsAdapter<Promo>({ "${it.title} · ${it.percent}%" })
    val cashBackAdapter = HomeItemsAdapter<Promo>({ "${it.title} · ${it.percent}%" }, CashBackPromoClickListener(this))

    override val bindingVariable: Int
        get() = BR.viewModel

    override fun getLayoutId() = R.layout.fragment_home

    /**
     * Scoped to this fragment, so the same HomeFragmentVM comes back for as long as the fragment's
     * view model store lives.
     */
    override fun createViewModel(savedInstanceState: Bundle?, binding: FragmentHomeBinding): HomeFragmentVM =
        ViewModelProvider(this, viewModelFactory)[HomeFragmentVM::class.java]

    /**
     * MainActivity reads this each time the fragment resumes; being a ToolbarHost keeps the
     * toolbar visible.
     */
    override fun getToolbarContent(): ToolbarContent = toolbarContent {
        navigationIcon(ToolbarLogoIcon)
        menu(ToolbarMenuResource)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        val viewModel = viewModel ?: return
        // Listeners and adapters are set only when not restored. The observers below are added on
        // every view creation because each ends with viewLifecycleOwner.
        if (!isRestored) {
            binding.shopName.setOnClickListener { SelectShopNavigation(this).invoke() }
            // Launched in the fragment's lifecycleScope, so the navigation outlives a destroyed
            // view but not the fragment.
            binding.bookButton.setOnClickListener { lifecycleScope.launch(block = NavigateToBook(this)) }
            binding.rankText.setOnClickListener { RankNavigation(this).invoke() }
            binding.historyButton.setOnClickListener { TransactionsHistoryNavigation(this).invoke() }
            binding.swipeRefreshLayout.setOnRefreshListener(HomeFragmentOnRefreshListener(this))
            binding.newsSection.show(R.string.home_section_news, newsAdapter) { NewsFeedNavigation(this).invoke() }
            binding.noveltiesSection.show(R.string.home_section_novelties, noveltiesAdapter) { NoveltyOffersNavigation(this).invoke() }
            binding.promotionsSection.show(R.string.home_section_promotions, promotionsAdapter) { PromotionsNavigation(this).invoke() }
            binding.couponsSection.show(R.string.home_section_coupons, couponsAdapter) {
                lifecycleScope.launch(block = NavigateToCoupons(this))
            }
            binding.discountsSection.show(R.string.home_section_discounts, discountsAdapter, null)
            binding.cashBackSection.show(R.string.home_section_cash_back, cashBackAdapter, null)
        }
        viewModel.shop.observe(viewLifecycleOwner) { binding.shopName.text = it?.name ?: getString(R.string.home_no_shop) }
        viewModel.rank.observe(viewLifecycleOwner) {
            // A null rank shows home_no_rank; otherwise its name and bonuses fill the home_rank
            // format.
            binding.rankText.text = it?.let { getString(R.string.home_rank, it.rankName, it.bonuses) } ?: getString(R.string.home_no_rank)
        }
        viewModel.profile.observe(viewLifecycleOwner) { binding.profileName.text = it?.fullName() }

        // Each news PagingData passes through LiveData to PagingObserver, which collects it in the
        // view scope. The cast to PagingData<Any> is unchecked, hence the suppression.
        @Suppress("UNCHECKED_CAST")
        viewModel.news.map { it as PagingData<Any> }.asLiveData().observe(viewLifecycleOwner, PagingObserver(ViewSession(this, viewScope())))
        submitAll(viewModel.offers, noveltiesAdapter)
        submitAll(viewModel.promotions, promotionsAdapter)
        submitAll(viewModel.coupons, couponsAdapter)
        submitAll(viewModel.discountPromos, discountsAdapter)
        submitAll(viewModel.cashBackPromos, cashBackAdapter)

        // Merges the load states of the listed adapters into one LiveData, working in the view
        // scope's context.
        newsAdapter.toMergedPagingUiState(
            noveltiesAdapter, promotionsAdapter, couponsAdapter, discountsAdapter, cashBackAdapter, newsAdapter,
            viewScope().coroutineContext
        ).observe(viewLifecycleOwner) { state ->
            binding.swipeRefreshLayout.isRefreshing = state is PagingUiState.Loading && state.refreshing
            binding.emptyText.visibility = if (state is PagingUiState.NotLoading && state.isEmpty) View.VISIBLE else View.GONE
            binding.errorText.visibility = if (state is PagingUiState.Error) View.VISIBLE else View.GONE
        }
    }

    /**
     * Requests the QR code on every start, so it reloads each time the screen becomes visible
     * again. Nothing happens while there is no view model.
     */
    override fun onStart() {
        super.onStart()
        viewModel?.loadQrCode()
    }

    fun checkShopWorkSchedule() {
        lifecycleScope.launch(block = CheckShopWorkSchedule(this))
    }

    private fun ViewHomeSectionBinding.show(titleRes: Int, adapter: HomeItemsAdapter<*>, onAll: (() -> Unit)?) {
        title.setText(titleRes)
        list.adapter = adapter
        // A null onAll hides the button; the listener is still set and then does nothing.
        allButton.visibility = if (onAll == null) View.GONE else View.VISIBLE
        allButton.setOnClickListener { onAll?.invoke() }
    }

    private fun <T : Any> submitAll(pages: Flow<PagingData<T>>, adapter: HomeItemsAdapter<T>) {
        // collectLatest cancels the pending submitData of the previous PagingData when a new one
        // arrives, so the adapter follows only the latest.
        viewScope().launch { pages.collectLatest { adapter.submitData(it) } }
    }

    /** One view of [fragment]: what runs in [scope] ends with that view. */
    class ViewSession(val fragment: HomeFragment, val scope: CoroutineScope)

    /** Hands each PagingData of the news feed to newsAdapter within the view's session. */
    class PagingObserver(val session: ViewSession) : Observer<PagingData<Any>> {
        override fun onChanged(value: PagingData<Any>) {
            // Each emission starts its own coroutine in the session scope, which ends with the
            // view.
            session.scope.launch(block = PagingDataCollector(this, value))
        }
    }
}
