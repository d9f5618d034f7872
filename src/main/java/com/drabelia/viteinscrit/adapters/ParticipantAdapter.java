/*
 * Shows a searchable list of event participants, each row with a photo, name, ticket number and a
 * used/total count for one selected step. The full list lives in participantList, and ItemFilter
 * copies the matching rows into filterList, which alone feeds the row count, getItem and binding.
 * Both setFilter and setParticipants re-run the filter. setFilter stores the query in lastFilter,
 * so new data is filtered by the same text. Rows are inflated with the caller's click listener and
 * filled by ParticipantViewHolder.bind.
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

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.drabelia.droidcandies.mz_ui.customfonts.MZTextView;
import com.drabelia.viteinscrit.R;
import com.drabelia.viteinscrit.managers.PicassoManager;
import com.drabelia.viteinscrit.models.Participant;
import com.drabelia.viteinscrit.models.Step;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ParticipantAdapter extends RecyclerView.Adapter<ParticipantAdapter.ParticipantViewHolder> implements Filterable {

    private final LayoutInflater mInflater;
    private List<Participant> participantList;
    /**
     * Stays null until the first filter result is published, so the adapter shows no rows before
     * setFilter or setParticipants is called.
     */
    private List<Participant> filterList;

    private ItemFilter mFilter = new ItemFilter();
    private String lastFilter = "";


    private Context context;
    /**
     * Static, so it holds the Resources of the most recently constructed adapter;
     * ParticipantViewHolder reads the ticket label from it.
     */
    private static Resources resources;
    private Step selectedStep;

    private View.OnClickListener onClickListener;

    public ParticipantAdapter(Context context, List<Participant> participants, Step selectedStep, View.OnClickListener onClickListener) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
        // The list is copied, so later changes to the caller's list don't reach the adapter until
        // setParticipants is called.
        this.participantList = new ArrayList<>(participants);
        resources = context.getResources();
        this.selectedStep = selectedStep;
        this.onClickListener = onClickListener;

    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    public void setFilter(String query) {
        // A null query is treated as empty, which the filter turns into the full list.
        if (query == null) {
            query = "";
        }
        if (mFilter != null) {
            lastFilter = query;
            mFilter.filter(query);
        }
    }

    @Override
    public ParticipantViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.layout_event_detail_item, parent, false);
        view.setOnClickListener(onClickListener);
        return new ParticipantViewHolder(context, view);
    }

    @Override
    public void onBindViewHolder(ParticipantViewHolder holder, int pos) {
        holder.bind(filterList.get(pos));
    }

    public Participant getItem(int pos) {
        // Returns null when nothing has been filtered yet or the index is past the end of the
        // filtered list.
        if (filterList != null && filterList.size() > pos) {
            return filterList.get(pos);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return filterList == null ? 0 : filterList.size();
    }

    /**
     * Replaces the full list and re-applies lastFilter, so the visible rows update asynchronously
     * once publishResults runs.
     */
    public void setParticipants(List<Participant> participants) {
        this.participantList = new ArrayList<>(participants);
        if (mFilter != null) {
            mFilter.filter(lastFilter);
        }
    }

    private class ItemFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            String filterString = constraint.toString().toUpperCase();
            FilterResults results = new FilterResults();
            final List<Participant> list = new ArrayList<>();
            synchronized (this) {
                // Matching iterates this copy, not participantList itself.
                list.addAll(participantList);
            }
            final List<Participant> result_list = new ArrayList<>(list.size());
            if (!TextUtils.isEmpty(constraint)) {
                for (Participant participant : list) {
                    if (participant != null) {


                        String name = participant.getName();
                        String ticketNumber = participant.getTicketNumber();
                        name = name == null ? "" : name.toUpperCase();
                        ticketNumber = ticketNumber == null ? "" : ticketNumber.toUpperCase();

                        if (name.toUpperCase().contains(filterString) || ticketNumber.toUpperCase().contains(filterString)) {
                            result_list.add(participant);
                        }
                    }
                }
            } else {
                // add all participants
                result_list.addAll(participantList);
            }

            synchronized (this) {
                results.count = result_list.size();
                results.values = result_list;
            }
            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint,
                                      FilterResults results) {
            // Runs on the main thread; an empty result still gets a fresh empty list, so
            // filterList is non-null after the first pass.
            if (results.count == 0) {
                filterList = new ArrayList<>();
            } else {
                filterList = (ArrayList<Participant>) results.values;
            }
            notifyDataSetChanged();
        }

    }


    /**
     * Holds one row's views, filled by the view binding on construction; bind writes one
     * participant into them.
     */
    public class ParticipantViewHolder extends RecyclerView.ViewHolder {

        public CircleImageView photoImageView;
        public TextView nameTextView;
        public TextView ticketNumberTextView;
        public MZTextView ticketCount;

        private Context context;

        public ParticipantViewHolder(Context context, View v) {
            super(v);
            this.context = context;
            ButterKnife.bind(this, v);
        }

        public void bind(final Participant participant) {

            // A non-empty image path is appended to the server base read from the
            // viteinscrit.server system property and loaded through PicassoManager with the small
            // placeholder. Otherwise the placeholder is shown directly.
            if (!TextUtils.isEmpty(participant.getImage())) {

                final String imageUrl = participant.getImage();
                final String imageUrlPart = System.getProperty("viteinscrit.server", "https://events.example/");

                String finalImageUrl = "";

                if (!TextUtils.isEmpty(imageUrl)) {
                    finalImageUrl = imageUrlPart + imageUrl;
                }

                if (!TextUtils.isEmpty(finalImageUrl)) {
                    PicassoManager.loadImage(context,
                            finalImageUrl, photoImageView, R.drawable.placeholder_small);
                } else {
                    photoImageView.setImageResource(R.drawable.placeholder_small);
                }

            } else {
                photoImageView.setImageResource(R.drawable.placeholder_small);
            }

            nameTextView.setText(participant.getName());

            // Rows without a ticket number hide the field; others show the localized label
            // followed by the number.
            if (TextUtils.isEmpty(participant.getTicketNumber())) {

                ticketNumberTextView.setVisibility(View.GONE);

            } else {

                ticketNumberTextView.setVisibility(View.VISIBLE);
                String ticketNumber = resources.getString(R.string.activity_detailEvent_number) + participant.getTicketNumber();
                ticketNumberTextView.setText(ticketNumber);

            }

            // Counts are taken for the adapter's selected step: 2 used of 3 total steps shows
            // "2/3". A count of 0 used gives the greyish-brown circle, and any other count gives
            // the orange one.
            int totalStepsSize = Step.getTotalStepsForParticipant(participant, selectedStep.getStepId()).size();
            int usedStepsSize = Step.getUsedStepForParticipant(participant, selectedStep.getStepId()).size();
            ticketCount.setText(String.format("%s/%s", String.valueOf(usedStepsSize), String.valueOf(totalStepsSize)));

            if (usedStepsSize == 0) {
                ticketCount.setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.circle_greyish_brown, null));
            } else {
                ticketCount.setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.circle_orange, null));
            }

        }
    }
}
