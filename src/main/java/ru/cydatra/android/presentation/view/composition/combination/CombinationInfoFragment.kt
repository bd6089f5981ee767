/*
 * Edits one combination's settings in a form pre-filled from the hosting activity, which must
 * implement ICombinations; the OK button parses the fields and hands them back through
 * onBtnOkClick. Each numeric field gets an InputFilterMinMax that rejects any keystroke leaving an
 * out-of-range number. The error dialog for a bad ball-difference range also requires the activity
 * to be a CydatraActivity.
 */
package ru.cydatra.android.presentation.view.composition.combination

import android.os.Bundle
import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText

import androidx.fragment.app.Fragment

import ru.cydatra.android.CydatraActivity
import ru.cydatra.android.R

class CombinationInfoFragment : Fragment() {

  private var mParent: ICombinations? = null
  private var etMinute: EditText? = null
  private var etMinBallDiff: EditText? = null
  private var etMaxBallDiff: EditText? = null
  private var etBallsHit: EditText? = null
  private var etBallsMissed: EditText? = null
  private var cbPause: CheckBox? = null
  private var button1: Button? = null

  private var rootView: View? = null

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    // Without a live activity the base implementation is returned and no fields or listeners are
    // set up.
    if ((activity == null) || requireActivity().isFinishing) return super.onCreateView(inflater, container, savedInstanceState)
    rootView = inflater.inflate(R.layout.fragment_combination_info, container, false)
    // Throws ClassCastException if the activity does not implement ICombinations.
    mParent = activity as ICombinations?
    etMinute = rootView?.findViewById<EditText>(R.id.editText1)
    etMinute?.filters = arrayOf<InputFilter>(InputFilterMinMax(1, 120))
    // setText also passes through the filter, so a stored value outside 1..120 leaves the field
    // empty and OK then falls back to 45.
    etMinute?.setText(mParent?.minute.toString())
    etMinBallDiff = rootView?.findViewById<EditText>(R.id.editText2)
    etMinBallDiff?.filters = arrayOf<InputFilter>(InputFilterMinMax(-20, 20))
    etMinBallDiff?.setText(mParent?.minBallDif.toString())
    etMaxBallDiff = rootView?.findViewById<EditText>(R.id.editText3)
    etMaxBallDiff?.filters = arrayOf<InputFilter>(InputFilterMinMax(-20, 20))
    etMaxBallDiff?.setText(mParent?.maxBallDif.toString())
    etBallsHit = rootView?.findViewById<EditText>(R.id.editText4)
    etBallsHit?.filters = arrayOf<InputFilter>(InputFilterMinMax(0, 30))
    etBallsHit?.setText(mParent?.goalsHit.toString())
    etBallsMissed = rootView?.findViewById<EditText>(R.id.editText5)
    etBallsMissed?.filters = arrayOf<InputFilter>(InputFilterMinMax(0, 30))
    etBallsMissed?.setText(mParent?.goalsMissed.toString())
    cbPause = rootView?.findViewById<CheckBox>(R.id.checkBox1)
    cbPause?.setChecked(mParent?.isPause == true)
    button1 = rootView?.findViewById<Button>(R.id.button1)
    button1?.setOnClickListener(
        View.OnClickListener {
            val minuteString = etMinute!!.text.toString().trim { it <= ' ' }
            val minBallDifString = etMinBallDiff!!.text.toString().trim { it <= ' ' }
            val maxBallDifString = etMaxBallDiff!!.text.toString().trim { it <= ' ' }
            val goalsHitString = etBallsHit!!.text.toString().trim { it <= ' ' }
            val goalsMissedString = etBallsMissed!!.text.toString().trim { it <= ' ' }
            // Defaults apply when a field is empty or not a valid integer, e.g. an empty minute
            // gives 45 and a lone "-" in a ball-difference field gives -20 or 20.
            var minute = 45
            var minBallDif = -20
            var maxBallDif = 20
            var goalsHit = 0
            var goalsMissed = 0
            if (!TextUtils.isEmpty(minuteString)) minute = minuteString.toIntOrNull() ?: minute
            if (!TextUtils.isEmpty(minBallDifString)) minBallDif = minBallDifString.toIntOrNull() ?: minBallDif
            if (!TextUtils.isEmpty(maxBallDifString)) maxBallDif = maxBallDifString.toIntOrNull() ?: maxBallDif
            // Checked before the goal fields are read; e.g. min 5 and max -3 shows the dialog and
            // nothing is sent to the parent.
            if (minBallDif > maxBallDif) {
              (activity as CydatraActivity?)!!.showSimpleMessageDialog(
                  R.string.error,
                  R.string.dialog_min_ball_diff_must_be_less_than_max, null
              )
              return@OnClickListener
            }
            if (!TextUtils.isEmpty(goalsHitString)) goalsHit = goalsHitString.toIntOrNull() ?: goalsHit
            if (!TextUtils.isEmpty(goalsMissedString)) goalsMissed = goalsMissedString.toIntOrNull() ?: goalsMissed
            mParent!!.onBtnOkClick(minute, minBallDif, maxBallDif, goalsHit, goalsMissed, cbPause!!.isChecked)
        }
    )
    return rootView
  }

  inner class InputFilterMinMax(private val min: Int, private val max: Int) : InputFilter {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
      // Builds the text as it would read after the edit: the kept start of dest, the inserted part
      // of source, then the rest of dest.
      val result = "" + dest.subSequence(0, dstart) + source.subSequence(start, end) + dest.subSequence(dend, dest.length)
      // A lone minus sign is allowed so negative values can be typed; deletions are always kept
      if (start == end || result == "-") return null
      try {
        // Validates the text as it would be after the edit, e.g. typing "2" after "1" is
        // checked as 12.
        val input = result.toInt()
        if (isInRange(min, max, input)) return null
      } catch (nfe: NumberFormatException) {
      }
      // An empty replacement drops the inserted characters and leaves the field as it was; e.g. in
      // 1..120 typing 0 into an empty field gives 0 and is rejected.
      return ""
    }

    private fun isInRange(lower: Int, upper: Int, value: Int): Boolean {
      // Accepts the bounds in either order, so (20, -20) behaves like (-20, 20); equal bounds
      // allow just that value.
      return if (upper > lower) value in lower..upper else value in upper..lower
    }
  }
}
