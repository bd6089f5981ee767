/*
 * Shows three settings rows (schema, style and aggression) and lets the user change each one by
 * tapping its row. onCreateView reads the current values from the host activity cast to IPosition
 * and shows the matching labels from string arrays. Each row opens a spinner dialog on
 * CydatraActivity. The picked position comes back through one of three item-click listeners, which
 * writes it to the host and refreshes the label. Schema is stored as a value from SCHEMAS, while
 * style and aggression are stored as plain array indexes.
 */
package ru.cydatra.android.presentation.view.composition

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TableRow
import android.widget.TextView

import androidx.fragment.app.Fragment

import ru.cydatra.android.CydatraActivity
import ru.cydatra.android.R

class BasicSettingsFragment : Fragment() {
	private var rootView: View? = null
	private var mParent: IPosition? = null
	private var tableRow2: TableRow? = null
	private var tableRow3: TableRow? = null
	private var tableRow4: TableRow? = null
	private var textView2: TextView? = null
	private var textView3: TextView? = null
	private var textView4: TextView? = null
	private lateinit var schemas: Array<String>
	private lateinit var styles: Array<String>
	private lateinit var aggressions: Array<String>

	/**
	 * SCHEMAS maps a label index to the stored schema value and back, so its length and order must
	 * match R.array.schemas.
	 */
	companion object {
		// Schema values in the same order as the R.array.schemas labels
		private val SCHEMAS = intArrayOf(541, 532, 451, 442, 433, 352, 343, 334)
	}


	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		// Without a live host activity, no layout is inflated and the superclass result is
		// returned, so none of the view fields are set.
		if (activity == null || requireActivity().isFinishing) {
			return super.onCreateView(inflater, container, savedInstanceState)
		}

		rootView = inflater.inflate(R.layout.fragment_request1, container, false)
		mParent = activity as IPosition?

		schemas = resources.getStringArray(R.array.schemas)
		styles = resources.getStringArray(R.array.style)
		aggressions = resources.getStringArray(R.array.agression)

		// Find views
		tableRow2 = rootView?.findViewById(R.id.tableRow2)
		tableRow3 = rootView?.findViewById(R.id.tableRow3)
		tableRow4 = rootView?.findViewById(R.id.tableRow4)
		textView2 = rootView?.findViewById(R.id.textView2)
		textView3 = rootView?.findViewById(R.id.textView3)
		textView4 = rootView?.findViewById(R.id.textView4)

		// Set current values
		var curschema = SCHEMAS.size

		// This reverse lookup finds the label index whose SCHEMAS value equals the host's stored
		// schema; for example, a stored 451 gives index 2.
		for (i in SCHEMAS.indices) {
			if (mParent != null && SCHEMAS[i] == mParent!!.schema) {
				curschema = i
				break
			}
		}

		textView2!!.text = schemas[curschema]
		// Style and aggression are used directly as indexes, so they must lie within their string
		// arrays.
		textView3!!.text = styles[mParent!!.style]
		textView4!!.text = aggressions[mParent!!.aggression]

		// Click listeners -> open CydatraActivity dialogs with update callbacks
		tableRow2!!.setOnClickListener {
			// The index is recomputed on each tap because spinner1Listener may have changed the
			// schema since the view was built.
			var currentIndex = SCHEMAS.size
			for (i in SCHEMAS.indices) {
				if (SCHEMAS[i] == mParent!!.schema) {
					currentIndex = i
					break
				}
			}
			(activity as CydatraActivity?)!!.showSpinnerDialog(
				schemas, currentIndex, spinner1Listener
			)
		}

		tableRow3!!.setOnClickListener {
			(activity as CydatraActivity?)!!.showSpinnerDialog(
				styles, mParent!!.style, spinner2Listener
			)
		}

		tableRow4!!.setOnClickListener {
			(activity as CydatraActivity?)!!.showSpinnerDialog(
				aggressions, mParent!!.aggression, spinner3Listener
			)
		}

		return rootView
	}

	/**
	 * Converts the picked label position to its schema value before storing it; for example,
	 * position 0 stores 541.
	 */
	private val spinner1Listener = AdapterView.OnItemClickListener { parent, v, position, id ->
		mParent?.schema = SCHEMAS[position]
		// Show selected item label immediately
		textView2!!.text = schemas[position]
	}

	private val spinner2Listener = AdapterView.OnItemClickListener { parent, v, position, id ->
		mParent?.style = position
		textView3!!.text = styles[position]
	}

	private val spinner3Listener = AdapterView.OnItemClickListener { parent, v, position, id ->
		mParent?.aggression = position
		textView4!!.text = aggressions[position]
	}
}
