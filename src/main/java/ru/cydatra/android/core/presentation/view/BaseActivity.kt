package ru.cydatra.android.core.presentation.view

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import kotlinx.coroutines.launch
import ru.cydatra.android.CydatraActivity
import ru.cydatra.android.core.presentation.uiconfigs.loading.LoadingConfig
import ru.cydatra.android.core.presentation.viewmodel.BaseViewModel

/**
 * [CydatraActivity] with view model and view binding setup and lifecycle scopes launchers
 */
abstract class BaseActivity<VM : BaseViewModel, B : ViewBinding>
: CydatraActivity() {

  abstract fun getViewModelType(): Class<VM>
  abstract fun getViewBindingType(): Class<B>

  val viewModel: VM by lazy {
    getViewModelInstance()
  }

  protected open fun getViewModelInstance(): VM =
    ViewModelProvider(this)[getViewModelType()]

  private var realBinding: B? = null

  /** Lifecycle dependent safe binding access */
  val binding: B
    get() {
      // Null until onCreate, and always null when getViewBinding is not overridden.
      return realBinding
        ?: throw IllegalStateException("Trying to access the binding outside of the view lifecycle.")
    }

  /** Lifecycle dependent safe nullable binding access */
  protected val bindingOrNull: B?
    get() {
      return realBinding
    }

  /** Creates [ViewBinding] for this activity */
  open fun getViewBinding(): B? = null

  /**
   * The binding is created before super.onCreate runs. setContentView only happens afterwards, and
   * is skipped when getViewBinding returns null (the default), which leaves the layout to the
   * subclass.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    realBinding = getViewBinding()
    super.onCreate(savedInstanceState)
    realBinding?.also { setContentView(it.root) }
  }

  override fun onCydatraActivityCreated(savedInstanceState: Bundle?) {
    // Saved state takes precedence over intent extras. With neither present, init is never called.
    if (savedInstanceState != null) {
      viewModel.init(savedInstanceState)
    } else {
      intent.extras?.let(viewModel::init)
    }
    // Views are set up before any observer is launched.
    setUpViews()
    observeViewModel()
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    // Written after super into the same bundle, so init receives it back on recreation.
    viewModel.saveInstanceState(outState)
  }

  /** Main place for initialising the view, setting listeners, or custom view preparations */
  open fun setUpViews() {
    // do nothing
  }

  /** Observing [BaseViewModel] fields */
  protected open fun observeViewModel() {
    doInScopeRepeated {
      viewModel.loading
        .collect {
          when (it) {
            // A null value means no loading.
            null -> hideLoading()
            else -> showLoading(it)
          }
        }
    }
  }

  /** Launch coroutine in [lifecycleScope] */
  protected fun doInScope(action: suspend () -> Unit) {
    lifecycleScope.launch {
      action.invoke()
    }
  }

  /** Launch coroutine in [lifecycleScope] when created */
  protected fun doInScopeCreated(action: suspend () -> Unit) {
    // Unlike doInScopeRepeated, the block is suspended rather than cancelled below the state.
    lifecycleScope.launchWhenCreated {
      action.invoke()
    }
  }

  /** Launch coroutine in [lifecycleScope] when started */
  protected fun doInScopeStarted(action: suspend () -> Unit) {
    lifecycleScope.launchWhenStarted {
      action.invoke()
    }
  }


  /** Launch coroutine in [lifecycleScope], repeated each time the lifecycle reaches [state] */
  protected fun doInScopeRepeated(
    state: Lifecycle.State = Lifecycle.State.STARTED,
    action: suspend () -> Unit
  ) {
    lifecycleScope.launch {
      // The block is cancelled when the lifecycle drops below state and restarted when it reaches
      // state again. The outer coroutine stays suspended until destroy.
      lifecycle.repeatOnLifecycle(state) {
        action.invoke()
      }
    }
  }

  /** Launch coroutine in [lifecycleScope] when Resumed */
  protected fun doInScopeResumed(action: suspend () -> Unit) {
    lifecycleScope.launchWhenResumed {
      action.invoke()
    }
  }

  /** Show loading */
  protected fun showLoading(config: LoadingConfig = LoadingConfig.defaultLoadingConfig) {
    showProgressDialog(this)
  }

  /** Hide loading */
  protected fun hideLoading() {
    dismissProgressDialog(this)
  }

  /** Setup [SwipeRefreshLayout] with recreate activity in refresh listener. */
  protected fun setupSwipeRefreshWithRecreate(swipeRefreshLayout: SwipeRefreshLayout) {
    swipeRefreshLayout.setOnRefreshListener {
      // Stops the indicator before the activity is recreated.
      swipeRefreshLayout.isRefreshing = false
      recreate()
    }
  }

}
