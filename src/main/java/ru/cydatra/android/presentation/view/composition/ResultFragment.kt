/*
 * Edits the host request's name and ticket and triggers posting or saving it. The host activity is
 * cast to IRequest; its values fill the views on creation and are written back: the name just
 * before postRequest or saveRequest, the ticket when the seek bar is released. The seek bar is
 * zero-based while the ticket is one-based, so ticket 3 shows as progress 2.
 */
package ru.cydatra.android.presentation.view.composition

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import ru.cydatra.android.R

class ResultFragment : Fragment() {

    private var mParent: IRequest? = null
    private var editText1: EditText? = null
    private var textView1: TextView? = null
    private var button1: Button? = null
    private var button2: Button? = null
    private var seekBar1: SeekBar? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (activity == null || requireActivity().isFinishing) {
            return super.onCreateView(inflater, container, savedInstanceState)
        }
        mParent = requireActivity() as IRequest?
        val rootView = inflater.inflate(R.layout.fragment_request_result, container, false)
        editText1 = rootView.findViewById<View?>(R.id.editText1) as EditText?
        editText1?.setText(mParent!!.requestName)

        textView1 = rootView.findViewById<View?>(R.id.textView1) as TextView?
        textView1?.text = mParent!!.requestTicket.toString()

        button1 = rootView.findViewById<View?>(R.id.button1) as Button?
        button2 = rootView.findViewById(R.id.button2)

        // The typed name is copied into the request first so the posted request carries the
        // current text.
        button1!!.setOnClickListener {
            mParent!!.requestName = editText1!!.text.toString()
            mParent!!.postRequest()
        }

        button2!!.setOnClickListener {
            mParent!!.requestName = editText1!!.text.toString()
            mParent!!.saveRequest()
        }

        seekBar1 = rootView.findViewById<View?>(R.id.seekBar1) as SeekBar?
        seekBar1!!.setProgress(mParent!!.requestTicket - 1)
        seekBar1!!.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            // The ticket is written only on release, not on every drag step; the label follows
            // live in onProgressChanged.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                mParent!!.requestTicket = seekBar.progress + 1
            }

            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Shows progress plus one, the value the ticket will get, e.g. progress 4 shows 5.
                textView1!!.text = (progress + 1).toString()
            }
        })
        return rootView
    }
}
