/*
 * Shows one Player in a PlayerInfoFragment. The Player comes from saved state after recreation,
 * from a deeplink URI whose second path segment carries the id, or from the launching intent,
 * which holds either a positive id or the serialized Player. Loads by id show a loading layout and
 * ask PlayerViewModel to load. The outcome returns as a PlayerEvent on the events flow, collected
 * while started, and consumeEvent builds the fragment from it. isPlayerLoaded is kept in saved
 * state and makes every event after the first PlayerResult be ignored.
 */
package ru.cydatra.android.presentation.view.player

import android.net.Uri
import android.os.Bundle
import android.widget.FrameLayout

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBinding

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.launch

import ru.cydatra.android.BlurredDialog
import ru.cydatra.android.R
import ru.cydatra.android.core.presentation.view.BaseActivity
import ru.cydatra.android.model.player.Player
import ru.cydatra.android.presentation.model.player.PlayerEvent
import ru.cydatra.android.presentation.viewmodel.player.PlayerViewModel

import timber.log.Timber

@AndroidEntryPoint(BaseActivity::class)
class PlayerActivity
    : Hilt_PlayerActivity<PlayerViewModel, ViewBinding>() {

    override fun getViewModelType(): Class<PlayerViewModel>
        = PlayerViewModel::class.java

    override fun getViewBindingType(): Class<ViewBinding>
        = ViewBinding::class.java

    // Returns null so the base class gets no binding; content is set here with setContentView in
    // showLoadingView and setPlayer.
    override fun getViewBinding(): ViewBinding?
        = null

    companion object {
        const val DATA_KEY_PLAYER = "player"
        const val DATA_KEY_PLAYER_ID = "player_id"
    }

    // The Player shown or about to be shown; it is saved in onSaveInstanceState so recreation can
    // rebuild the fragment without loading again.
    private var mPlayer: Player? = null

    private var isPlayerLoaded: Boolean = false //предотвращение дублирования

    // Id of the FrameLayout built in setPlayer; the fragment transaction replaces into this id.
    private val CONTENT_VIEW_ID = 10101011

    override fun onCydatraActivityCreated(savedInstanceState: Bundle?)
    {
        super.onCydatraActivityCreated(savedInstanceState)

        if (savedInstanceState != null) {
            isPlayerLoaded = savedInstanceState.getBoolean("isPlayerLoaded", false)
            mPlayer = savedInstanceState.getSerializable(DATA_KEY_PLAYER) as Player?
            if (isPlayerLoaded && mPlayer != null) {
                setPlayer()
                return
            }
        }


        if (isActionView) { /*загрузка из deeplink*/

            // A deeplink launch must carry a data URI; !! throws otherwise.
            val data: Uri = intent.data!!

            val segments = data.pathSegments

            // With fewer than two segments nothing loads and no view is set. drop(3) drops
            // the first three characters, and nothing loads if the rest is not numeric.
            if (segments.size > 1)
                // For a second segment such as abc42, drop(3) leaves 42, and player 42 is loaded.
                segments[1].drop(3).toIntOrNull()?.let {
                    showLoadingView()
                    viewModel.loadPlayer(it)
                }
        }
        else {
            /*обычный запуск из приложения*/
            val playerId = intent.getIntExtra(DATA_KEY_PLAYER_ID, -1)
            Timber.d("PlayerActivity: playerId from intent = $playerId")

            // The extra defaults to -1 when absent, so a zero, negative or missing id falls back
            // to a serialized Player.
            if (playerId > 0) {
                Timber.d("PlayerActivity: Loading player by ID: $playerId")
                showLoadingView()
                viewModel.loadPlayer(playerId)
            } else {
                // Saved state takes priority over the intent extra; if both are null, setPlayer
                // only logs a warning and no content view is set.
                mPlayer = (savedInstanceState?.run {
                    getSerializable(DATA_KEY_PLAYER)
                } ?: run {
                    intent.getSerializableExtra(DATA_KEY_PLAYER)
                }) as Player?

                setPlayer()
            }
        }
    }

    private fun showLoadingView()
    {
        setContentView(R.layout.moon_loading_url)
    }

    private fun setPlayer()
    {
        Timber.d("PlayerActivity: setPlayer called, mPlayer=$mPlayer")
        
        if (mPlayer != null) {
            Timber.d("PlayerActivity: Setting up PlayerInfoFragment")
            FrameLayout(this).apply {
                id = CONTENT_VIEW_ID
            }.also { setContentView(it) }

            PlayerInfoFragment().apply {
                this.arguments = Bundle().also { it.putSerializable(DATA_KEY_PLAYER, mPlayer) }
            }.also {
                supportFragmentManager
                    .beginTransaction()
                    .replace(CONTENT_VIEW_ID, it)
                    .commit()
            }
        } else {
            Timber.w("PlayerActivity: mPlayer is null, cannot display player info")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(DATA_KEY_PLAYER, mPlayer)
        outState.putBoolean("isPlayerLoaded", isPlayerLoaded)
    }

    override fun observeViewModel()
    {
        super.observeViewModel()

        viewModel
            .events
            .also {
                // repeatOnLifecycle restarts collection each time the activity reaches STARTED and
                // cancels it below that; the outer it is the events flow, the inner it is each
                // event.
                lifecycleScope.launch {
                    repeatOnLifecycle(Lifecycle.State.STARTED) {
                        it.collect { consumeEvent(it) }
                    }
                }
            }
    }

    private fun consumeEvent(event: PlayerEvent) {
        Timber.d("PlayerActivity: consumeEvent: $event, isPlayerLoaded=$isPlayerLoaded")
        
        /*предотвращаем повторную обработку после загрузки*/
        if (isPlayerLoaded) {
            Timber.d("PlayerActivity: Player already loaded, ignoring event")
            return
        }

        when (event)
        {
            is PlayerEvent.Error -> {
                Timber.e(event.error, "PlayerActivity: Error loading player")
                // On error the screen closes: interrupting the progress dialog and the exception
                // dialog's callback both call finish, and isPlayerLoaded stays false.
                setProgressDialogOnInterruptListener(object: BlurredDialog.OnInterruptListener {
                    override fun onInterrupt() {
                        finish()
                    }
                })

                showExceptionDialog(event.error) { dialog, which -> finish() }
            }
            is PlayerEvent.PlayerResult -> {
                Timber.d("PlayerActivity: Player loaded successfully: ${event.player.name}")
                // Set before the view is built, so the check above ignores every later event,
                // including a second PlayerResult.
                isPlayerLoaded = true
                onPlayerResultReceived(event.player)
            }
            else -> {/*nothing to do*/}
        }
    }

    private fun onPlayerResultReceived(player: Player) {
        mPlayer = player

        setPlayer()
    }
}
