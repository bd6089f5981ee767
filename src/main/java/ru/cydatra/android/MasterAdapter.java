/*
 * Shows a list of strings as centered text rows and can paint one row in a highlight color. A
 * click on a row reports its position through Callbacks and moves the highlight to it, and
 * setHighlightedPosition moves it from outside. Either change redraws the list through
 * notifyDataSetChanged.
 */
package ru.cydatra.android;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public class MasterAdapter extends ArrayAdapter<String> {
    private final boolean mHighlightable;
    private final Callbacks mCallbacks;
    /**
     * Starts at 0, so the first row is highlighted until another is chosen, and it is never
     * checked against the list size.
     */
    private int mHighlightedPosition;

    private final int COLOR_HIGHLIGHT;
    private final int COLOR_REGULAR;

    public interface Callbacks {
        void onItemClick(int position);
    }

    public MasterAdapter(@NonNull Context context, @NonNull ArrayList<String> types, boolean highlightable, Callbacks callbacks) {
        super(context, R.layout.moon_row_message_types, types);
        mHighlightable = highlightable;
        mCallbacks = callbacks;
        mHighlightedPosition = 0;
        COLOR_HIGHLIGHT = ContextCompat.getColor(context, R.color.moon_light_plate);
        COLOR_REGULAR = ContextCompat.getColor(context, R.color.moon_dark_plate);
    }

    @NonNull
    @Override
    public View getView(final int position, final View convertView, @NonNull final ViewGroup parent) {
        ViewHolder view;

        View row = convertView;
        if (row == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            row = inflater.inflate(R.layout.moon_row_message_types, parent, false);
            // The row layout's root must be a TextView or this cast throws, and the holder is kept
            // as the tag so recycled rows skip inflation.
            view = new ViewHolder((TextView) row);
            row.setTag(view);
        } else {
            view = (ViewHolder) row.getTag();
        }

        view.textView.setText(getItem(position));
        // When highlightable is false every row gets the regular color, but clicks still move the
        // stored position.
        view.textView.setBackgroundColor(position == mHighlightedPosition && mHighlightable ? COLOR_HIGHLIGHT : COLOR_REGULAR);
        // The listener is replaced on each bind, so it captures the position this recycled row now
        // shows.
        row.setOnClickListener(v -> {
            if (mCallbacks != null) {
                mCallbacks.onItemClick(position);
            }
            if (mHighlightedPosition != position) {
                mHighlightedPosition = position;
                notifyDataSetChanged();
            }
        });

        return row;
    }

    private static class ViewHolder {
        final TextView textView;

        ViewHolder(TextView textView) {
            this.textView = textView;
            textView.setPadding(0, textView.getPaddingTop(), 0, textView.getPaddingBottom());
            textView.setGravity(Gravity.CENTER);
        }
    }

    public void setHighlightedPosition(int position) {
        if (this.mHighlightedPosition != position) {
            this.mHighlightedPosition = position;
            notifyDataSetChanged();
        }
    }
}
