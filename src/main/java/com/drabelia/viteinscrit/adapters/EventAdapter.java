/*
 * Shows events as rows of day, month, title and participant count, and narrows them by a text
 * query. The full list lives in eventList. ItemFilter copies it on a background thread, keeps
 * events whose title or formatted day-and-month date contains the query, and publishes the result
 * into filterList on the UI thread; filterList drives the row count and binding. setFilter and
 * setEvents both go through the filter, and setEvents reuses the last query, so rows appear only
 * after one of them has run.
 */
package com.drabelia.viteinscrit.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabelia.viteinscrit.R;
import com.drabelia.viteinscrit.managers.DateManager;
import com.drabelia.viteinscrit.models.Event;

import java.util.ArrayList;
import java.util.List;

public class EventAdapter extends RecyclerView.Adapter<EventAdapter.EventViewHolder> implements Filterable {

    /**
     * Static, so it is shared by every adapter instance and replaced by the latest constructor;
     * holders read it in bind.
     */
    private static Resources resources;

    private final LayoutInflater mInflater;

    private List<Event> eventList;
    /**
     * Rows currently shown; null until the first filter result is published, which makes
     * getItemCount return 0.
     */
    private List<Event> filterList;

    private ItemFilter mFilter = new ItemFilter();

    /**
     * Query remembered by setFilter so setEvents can apply it again to new data.
     */
    private String lastFilter = "";

    private View.OnClickListener onClickListener;

    public static class EventViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.event_dateDay)
        public TextView dateDayTextView;

        @BindView(R.id.event_dateMonth)
        public TextView dateMonthTextView;

        @BindView(R.id.event_title)
        public TextView titleTextView;

        @BindView(R.id.event_participant)
        public TextView participantTextView;

        public EventViewHolder(View rootView) {
            super(rootView);

            ButterKnife.bind(this, rootView);
        }

        public void bind(Event event) {

            String dateDay = DateManager.getFormmatedDateDay(event.getDate());
            String dateMonth = DateManager.getFormmatedDateMonth(event.getDate());

            int participantCountMinusRemoved;
            // Events with no participant list show a count of 0 instead of calling
            // getParticipantsCountMinusRemoved.
            if (event.participantList() == null) {
                participantCountMinusRemoved = 0;
            } else {
                participantCountMinusRemoved = event.getParticipantsCountMinusRemoved();
            }

            // The count both picks the plural entry and fills its placeholder; in English, 1 picks
            // the "one" entry and 3 the "other" entry, each formatted with that number.
            String participantText = resources.getQuantityString(R.plurals.activity_home_participant, participantCountMinusRemoved, participantCountMinusRemoved);

            dateDayTextView.setText(dateDay);
            dateMonthTextView.setText(dateMonth);
            titleTextView.setText(event.getTitle());
            participantTextView.setText(participantText);

        }
    }

    public EventAdapter(Context context, List<Event> events, View.OnClickListener onClickListener) {
        mInflater = LayoutInflater.from(context);
        // Copied so later changes to the caller's list do not change what the filter sees.
        eventList = new ArrayList<>(events);
        resources = context.getResources();

        this.onClickListener = onClickListener;
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    public void setFilter(String string) {
        // A null query becomes empty, which the filter treats as showing everything.
        if (string == null) {
            string = "";
        }

        if (mFilter != null) {
            lastFilter = string;
            mFilter.filter(string);
        }
    }

    @Override
    public EventViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.layout_home_item, parent, false);

        // The same listener serves every row, so it must work out which event was tapped from the
        // clicked view.
        view.setOnClickListener(onClickListener);

        return new EventViewHolder(view);
    }

    @Override
    public void onBindViewHolder(EventViewHolder holder, int position) {
        holder.bind(filterList.get(position));
    }

    @Override
    public int getItemCount() {
        return filterList == null ? 0 : filterList.size();
    }

    public Event getItem(int position) {
        // Returns null for positions at or past the end, or before the first filter result.
        return filterList != null && filterList.size() > position ? filterList.get(position) : null;
    }

    public void setEvents(List<Event> events) {
        eventList = new ArrayList<>(events);

        if (mFilter != null) {
            mFilter.filter(lastFilter);
        }
    }

    private class ItemFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            // Uppercasing both sides makes the match case-insensitive: the query "mar" becomes
            // "MAR" and matches a title such as "Summer Marathon".
            String filterString = constraint.toString().toUpperCase();

            FilterResults results = new FilterResults();

            final List<Event> list;

            // Snapshots eventList so the loop below iterates a separate list even if setEvents
            // swaps in a new one meanwhile.
            synchronized (this) {
                list = new ArrayList<>();
                list.addAll(eventList);
            }

            final List<Event> result = new ArrayList<>();

            if (!TextUtils.isEmpty(constraint)) {
                for (Event event : list) {
                    String title = event.getTitle() == null ? "" : event.getTitle();
                    String date = DateManager.getFormmatedDateDayAndMonthFullName(event.getDate());

                    if (date == null) {
                        date = "";
                    }

                    if (title.toUpperCase().contains(filterString) || date.toUpperCase().contains(filterString)) {
                        result.add(event);
                    }
                }
            } else {
                // An empty query keeps every event.
                result.addAll(eventList);
            }

            synchronized (this) {
                results.count = result.size();
                results.values = result;
            }

            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // No matches yields a fresh empty list rather than the results object's value.
            if (results.count == 0) {
                filterList = new ArrayList<>();
            } else {
                filterList = (ArrayList<Event>) results.values;
            }

            notifyDataSetChanged();
        }
    }
}
