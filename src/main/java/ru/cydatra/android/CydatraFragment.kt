/*
 * Tracks the language a fragment was built with and, when the fragment becomes visible, rebuilds
 * it if the language stored in CydatraPreferences has changed since.
 */
package ru.cydatra.android

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

@Suppress("DEPRECATION")
open class CydatraFragment : Fragment() {

    var currentFragmentLanguage: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        currentFragmentLanguage = CydatraPreferences.getLanguage(requireContext())
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Only the change to visible is checked, and only with a context attached, because
        // requireContext would throw without one.
        if (isVisibleToUser && context != null) {
            val applicationLanguage = CydatraPreferences.getLanguage(requireContext())
            if (applicationLanguage != currentFragmentLanguage) {
                currentFragmentLanguage = applicationLanguage
                updateFragmentLanguage()
            }
        }
    }

    /**
     * Detaching and reattaching destroys and recreates the view, which records the language again
     * in onCreateView.
     */
    open fun updateFragmentLanguage() {
        val ft = parentFragmentManager.beginTransaction()
        ft.detach(this).attach(this).commit()
    }
}
