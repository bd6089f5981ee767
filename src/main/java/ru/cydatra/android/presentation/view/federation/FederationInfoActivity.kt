/*
 * Hosts a FederationInfoFragment full-screen for one federation. onCydatraActivityCreated reads
 * the federation from saved state or the launching intent. It then sets a match-parent FrameLayout
 * as the content view and replaces the frame's contents with the fragment, passing the federation
 * in the fragment's arguments. onSaveInstanceState stores the federation again, so a recreated
 * activity takes the saved-state path.
 */
package ru.cydatra.android.presentation.view.federation

import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.fragment.app.Fragment

import dagger.hilt.android.AndroidEntryPoint

import java.io.Serializable

import ru.cydatra.android.CydatraActivity
import ru.cydatra.android.model.federation.Federation

@AndroidEntryPoint(CydatraActivity::class)
class FederationInfoActivity : Hilt_FederationInfoActivity() {
    private var federation: Federation? = null
    public override fun onCydatraActivityCreated(savedInstanceState: Bundle?) {
        // Saved state is checked first, so a recreated activity keeps the federation it showed and
        // does not depend on the intent.
        federation =
            if (savedInstanceState != null) savedInstanceState.getSerializable(DATA_KEY_FEDERATION) as Federation?
            else this.intent.getSerializableExtra(DATA_KEY_FEDERATION) as Federation?
        val CONTENT_VIEW_ID = 10101011
        val frame = FrameLayout(this)
        // The fixed id lets the fragment transaction below find this frame as its container.
        frame.id = CONTENT_VIEW_ID
        setContentView(frame, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        val fragment: Fragment = FederationInfoFragment()
        val b = Bundle()
        b.putSerializable(DATA_KEY_FEDERATION, federation as Serializable?)
        fragment.arguments = b
        supportFragmentManager.beginTransaction().replace(CONTENT_VIEW_ID, fragment).commit()
    }

    public override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Written under the same key that onCydatraActivityCreated reads back from
        // savedInstanceState.
        outState.putSerializable(DATA_KEY_FEDERATION, federation)
    }

    companion object {
        const val DATA_KEY_FEDERATION = "federation"
    }
}
