/*
 * Builds the info screen from the moon_teaser layout and wires each of its six text entries to an
 * action. The first entry shows the app name and version and opens the localized what's-new text
 * in TextActivity. The second opens the localized about text there too. The third and fourth open
 * web pages in a browser. The fifth shares an invitation link, and the sixth replays the welcome
 * tutorial. Both of those are set up only when the host is a CydatraActivity whose session reports
 * signed in, and are hidden otherwise.
 */
package ru.cydatra.android

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import ru.cydatra.android.config.AppConfig
import ru.cydatra.android.tutorial.Tutorial
import java.util.Locale

class InfoFragment : CydatraFragment() {
    private var mRootView: View? = null
    private var mTextView1: TextView? = null
    private var mTextView2: TextView? = null
    private var mTextView3: TextView? = null
    private var mTextView4: TextView? = null
    private var mTextView5: TextView? = null
    private var mTextView6: TextView? = null
    private var mAppName: String? = null
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // With no attached or a finishing activity, the base view is returned and no view,
        // listener or language field is set.
        if (activity == null ||
            requireActivity().isFinishing
        ) {
            return super.onCreateView(inflater, container, savedInstanceState)
        }

        mRootView = inflater.inflate(R.layout.moon_teaser, null)
        mTextView1 = mRootView!!.findViewById(R.id.textView1)
        mTextView2 = mRootView!!.findViewById(R.id.textView2)
        mTextView3 = mRootView!!.findViewById(R.id.textView3)
        mTextView4 = mRootView!!.findViewById(R.id.textView4)
        mTextView5 = mRootView!!.findViewById(R.id.textView5)
        mTextView6 = mRootView!!.findViewById(R.id.textView6)
        // For example, name "X" and version "1.2" give "X v1.2"; the same string is reused,
        // uppercased, as the what's-new title.
        mAppName = AppConfig.appName + " v" + AppConfig.appVersion
        mTextView1!!.visibility = View.VISIBLE
        mTextView1!!.text = mAppName
        // The asset text is loaded on each click rather than at view creation, so it reflects the
        // locale at that moment.
        mTextView1!!.setOnClickListener { view: View? ->
            val textFileData = AndroidUtils.loadLocaledTextFileFromAssets(
                "whatsnew", requireActivity()
            )
            val intent = Intent(activity, TextActivity::class.java)
            intent.putExtra("DATA_KEY_TITLE", mAppName!!.uppercase(Locale.getDefault()))
            intent.putExtra("DATA_KEY_TEXT", textFileData)
            startActivity(intent)
        }
        // Same flow as the version entry, but with the about asset and a title taken from string
        // resources.
        mTextView2!!.setOnClickListener { view: View? ->
            val textFileData = AndroidUtils.loadLocaledTextFileFromAssets(
                "about", requireActivity()
            )
            val intent = Intent(requireActivity(), TextActivity::class.java)
            intent.putExtra(
                "DATA_KEY_TITLE",
                getString(R.string.who_we_are).uppercase(Locale.getDefault())
            )
            intent.putExtra("DATA_KEY_TEXT", textFileData)
            startActivity(intent)
        }
        // Both web entries use an implicit ACTION_VIEW intent, so any installed app that handles
        // the link may open it.
        mTextView3!!.setOnClickListener { view: View? ->
            val browserIntent =
                Intent(Intent.ACTION_VIEW, Uri.parse("https://www.game-site.example"))
            startActivity(browserIntent)
        }
        mTextView4!!.setOnClickListener { view: View? ->
            val browserIntent =
                Intent(Intent.ACTION_VIEW, Uri.parse("https://forum.example/"))
            startActivity(browserIntent)
        }
        val activityRef = requireActivity() as? CydatraActivity
        // Comparing with true makes a null session count as not signed in.
        if (activityRef != null && activityRef.getSessionData()?.isSignedIn() == true) {
            mTextView5!!.setOnClickListener { v: View? ->
                val activityRef1 = requireActivity() as? CydatraActivity
                // The manager id is read from the host activity at click time, not when the
                // listener is set.
                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "text/plain"
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
                intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.invitation))
                intent.putExtra(
                    Intent.EXTRA_TEXT,
                    ("https://www.game-site.example/id-" + activityRef1?.getManager()?.id
                            + "/registration.htm")
                )
                // A chooser is shown so the user picks the app that sends the plain-text
                // invitation.
                startActivity(
                    Intent.createChooser(
                        intent,
                        getString(R.string.invitation_how_to_share)
                    )
                )
            }
        } else {
            mTextView5!!.visibility = View.GONE
        }
        // The same signed-in check is repeated to decide whether the tutorial entry is shown.
        if (activityRef != null && activityRef.getSessionData()?.isSignedIn() == true) {
            mTextView6!!.setOnClickListener {
                // The shown flag is reset before the welcome dialog is opened.
                CydatraPreferences.resetTutorialShown(requireActivity())
                Tutorial.WELCOME.showTutorialDialog(requireActivity() as CydatraActivity)
            }
        } else {
            mTextView6!!.visibility = View.GONE
        }
        // Stores the language preference read at view creation in the inherited field.
        currentFragmentLanguage = CydatraPreferences.getLanguage(activity)
        return mRootView
    }
}
