package ru.cydatra.android.core.presentation.view

import android.os.Bundle
import android.view.View

import androidx.fragment.app.ListFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import kotlinx.coroutines.launch

import ru.cydatra.android.CydatraActivity
import ru.cydatra.android.core.presentation.viewmodel.BaseViewModel

/**
 * [ListFragment] with a view model, for list pages whose view is the list fragment's own. The
 * view model is set up as in [BaseFragment]: scoped to the fragment, its loading state shown as the
 * progress dialog.
 */
abstract class BaseListFragment<VM : BaseViewModel> : ListFragment() {

    abstract fun getViewModelType(): Class<VM>

    val viewModel: VM by lazy { ViewModelProvider(this)[getViewModelType()] }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
    }

    protected open fun observeViewModel() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.loading.collect {
                    // A null value means no loading.
                    if (it == null) {
                        CydatraActivity.dismissProgressDialog(requireActivity())
                    } else {
                        CydatraActivity.showProgressDialog(requireActivity())
                    }
                }
            }
        }
    }

    open fun onErrorReceived(error: Exception) {
        (requireActivity() as? CydatraActivity)?.showExceptionDialog(error, null)
    }

    protected fun requireCydatraActivity() = requireActivity() as? CydatraActivity
        ?: throw IllegalStateException("Fragment $this not attached to an activity.")
}
