/*
 * Supplies a fragment base that pairs a view binding with a lazily created view model and runs
 * them through the view lifecycle. onCreateView stores the binding from getViewBinding and returns
 * its root. onViewCreated then passes any arguments to the view model, calls setUpViews and starts
 * observeViewModel, in that order. The binding exists only until onDestroyView, and the default
 * observer turns the loading flow into the activity's progress dialog.
 */
package ru.cydatra.android.core.presentation.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.PagingData
import androidx.viewbinding.ViewBinding

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import ru.cydatra.android.CydatraActivity
import ru.cydatra.android.CydatraFragment
import ru.cydatra.android.core.presentation.uiconfigs.loading.LoadingConfig
import ru.cydatra.android.core.presentation.viewmodel.BaseViewModel

abstract class BaseFragment<VM : BaseViewModel, B : ViewBinding> : CydatraFragment() {

    private var realBinding: B? = null

    /**
     * Created on first access through getViewModelInstance; with ViewModelProvider(this) the
     * instance is scoped to this fragment.
     */
    val viewModel by lazy { getViewModelInstance() }
    abstract fun getViewModelType(): Class<VM>
    abstract fun getViewBindingType(): Class<B>

    val binding: B
        get() = realBinding
            ?: throw IllegalStateException("Trying to access the binding outside of the view lifecycle.")

    protected val bindingOrNull: B?
        get() = realBinding

    /**
     * Subclasses must override this, because with the default null the binding getter in
     * onCreateView throws IllegalStateException.
     */
    open fun getViewBinding(): B? {
        return null
    }

    @Suppress("UNCHECKED_CAST")
    protected open fun getViewModelInstance(): VM =
        ViewModelProvider(this)[getViewModelType()]


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        realBinding = getViewBinding()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before setUpViews and observeViewModel, so both see an initialised view model;
        // skipped when arguments is null.
        arguments?.let { viewModel.init(it) }
        setUpViews(view)
        observeViewModel()
    }

    override fun onDestroyView() {
        // Cleared before the superclass call so that later access to binding throws and
        // bindingOrNull returns null.
        realBinding = null
        super.onDestroyView()
    }

    open fun setUpViews(view: View) {

    }

    protected open fun observeViewModel() {
        doInScopeRepeated {
            viewModel.loading.collect {
                // A null config means nothing is loading.
                if (it == null) {
                    hideLoading()
                } else {
                    showLoading(it)
                }
            }
        }
    }

    protected fun doInScope(action: suspend () -> Unit) {
        lifecycleScope.launch { action() }
    }

    protected fun doInScopeCreated(action: suspend () -> Unit) {
        lifecycleScope.launchWhenCreated { action() }
    }

    protected fun doInScopeStarted(action: suspend () -> Unit) {
        lifecycleScope.launchWhenStarted { action() }
    }

    protected fun doInScopeRepeated(
            state: Lifecycle.State = Lifecycle.State.STARTED,
            action: suspend () -> Unit
    ) {
            // Needs viewLifecycleOwner, so call only while the view exists; repeatOnLifecycle
            // cancels action below state and restarts it on reaching state again.
            with(viewLifecycleOwner) {
                lifecycleScope.launch { viewLifecycleOwner.lifecycle.repeatOnLifecycle(state) { action() } }
            }
    }

    protected fun doInScopeResumed(action: suspend () -> Unit) {
        lifecycleScope.launchWhenResumed { action() }
    }

    fun <T : Any> Flow<PagingData<T>>.collectPaging(action: suspend (value: PagingData<T>) -> Unit) {
        lifecycleScope.launchWhenResumed {
            // collectLatest cancels a still-running action when newer PagingData arrives.
            this@collectPaging.collectLatest { action(it) }
        }
    }

    protected fun showLoading(config: LoadingConfig = LoadingConfig.defaultLoadingConfig) {
        CydatraActivity.showProgressDialog(requireActivity())
    }

    protected fun hideLoading() {
        CydatraActivity.dismissProgressDialog(requireActivity())
    }

    open fun onErrorReceived(error: Exception) {
        (requireActivity() as? CydatraActivity)?.showExceptionDialog(error, null)
    }

    /**
     * Returns null when the host is not a CydatraActivity; requireActivity throws when detached.
     */
    fun cydatraActivity() = requireActivity() as? CydatraActivity

    protected fun requireCydatraActivity() = cydatraActivity() ?: throw IllegalStateException("Fragment $this not attached to an activity.")
}
