/*
 * Shows a TransferListFragment in a FrameLayout built in code and hands it a serializable player
 * list. The list comes from the launching intent on first creation and from saved state
 * afterwards, and onSaveInstanceState writes it back under the same key.
 */
package ru.cydatra.android.presentation.view.player.transfers

import android.os.Bundle
import android.widget.FrameLayout
import dagger.hilt.android.AndroidEntryPoint
import ru.cydatra.android.CydatraActivity
import ru.cydatra.android.model.player.Player
import timber.log.Timber

@AndroidEntryPoint(CydatraActivity::class)
class TransferListActivity : Hilt_TransferListActivity() {

    /**
     * Null when neither source has the key; that null is passed on to the fragment unchanged.
     */
    private var mPlayers: ArrayList<Player>? = null

    /**
     * The fragment transaction finds the code-built container by this id.
     */
    private val FRAGMENT_CONTAINER_ID = 0x1234

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Timber.d("TransferListActivity() started!")
    }

    override fun onCydatraActivityCreated(savedInstanceState: Bundle?) {
        @Suppress("UNCHECKED_CAST")
        mPlayers = if (savedInstanceState != null) {
            savedInstanceState.getSerializable(DATA_KEY_PLAYERS) as ArrayList<Player>?
        } else {
            intent.getSerializableExtra(DATA_KEY_PLAYERS) as ArrayList<Player>?
        }

        val frameLayout = FrameLayout(this)
        frameLayout.id = FRAGMENT_CONTAINER_ID

        setContentView(frameLayout)

        val mFragment = TransferListFragment()

        val bundle = Bundle()
        // Uses the fragment's own key, not this activity's.
        bundle.putSerializable(TransferListFragment.DATA_KEY_PLAYERS, mPlayers)
        mFragment.arguments = bundle

        // replace removes any fragment already in the container before adding this one.
        supportFragmentManager.beginTransaction().replace(FRAGMENT_CONTAINER_ID, mFragment).commit()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(DATA_KEY_PLAYERS, mPlayers)
    }

    companion object {
        val DATA_KEY_PLAYERS = "${TransferListActivity::class.java.canonicalName}.DATA_KEY_PLAYERS"
    }

}
