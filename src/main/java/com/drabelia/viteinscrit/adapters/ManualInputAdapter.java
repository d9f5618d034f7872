/*
 * Lists participants with photo, name and ticket number, and narrows them by a text query against
 * name or ticket number. The full list sits in participantManualInputList. ItemFilter copies it,
 * keeps the matches and publishes them into filterList, which drives the row count and binding.
 * Each holder forwards taps on the name or validate button to the Listener with the row's root
 * view. Rows appear only after setFilter or setParticipants has run the filter, because the
 * constructor leaves filterList null.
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
import butterknife.OnClick;

import com.drabelia.viteinscrit.R;
import com.drabelia.viteinscrit.managers.PicassoManager;
import com.drabelia.viteinscrit.models.Participant;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ManualInputAdapter extends RecyclerView.Adapter<ManualInputAdapter.ManualInputViewHolder> implements Filterable {

    /**
     * Static, shared by every adapter and reset by the latest constructor; holders use it to build
     * the ticket label.
     */
    private static Resources resources;

    private final LayoutInflater mInflater;

    private List<Participant> participantManualInputList;
    private List<Participant> filterList;
    private Listener listener;

    private ItemFilter mFilter = new ItemFilter();

    private String lastFilter = "";

    /**
     * Passed to each holder for image loading.
     */
    private Context context;

    public ManualInputAdapter(Context context, List<Participant> participantList, Listener participantInfoListener) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        participantManualInputList = new ArrayList<>(participantList);
        resources = context.getResources();
        listener = participantInfoListener;
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    public void setFilter(String string) {
        if (string == null) {
            string = "";
        }

        if (mFilter != null) {
            lastFilter = string;
            mFilter.filter(string);
        }
    }

    @Override
    public ManualInputViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.layout_manual_input_item, parent, false);
        // Every holder gets the same listener, so callers identify the participant from the view
        // they receive.
        return new ManualInputViewHolder(context, view, listener);
    }

    @Override
    public void onBindViewHolder(ManualInputViewHolder holder, int position) {
        holder.bind(filterList.get(position));
    }

    public Participant getItem(int position) {
        // Returns null for positions at or past the end, or while filterList is still null.
        return filterList != null && filterList.size() > position ? filterList.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return filterList == null ? 0 : filterList.size();
    }

    /**
     * New data is copied and filtered with the last query, so an active search keeps applying.
     */
    public void setParticipants(List<Participant> participantList) {
        participantManualInputList = new ArrayList<>(participantList);

        if (mFilter != null) {
            mFilter.filter(lastFilter);
        }
    }

    private class ItemFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            String filterString = constraint.toString().toUpperCase();

            FilterResults results = new FilterResults();

            final List<Participant> list;

            // Works on a copy of the list so that replacing the list during filtering does not
            // disturb the loop.
            synchronized (this) {
                list = new ArrayList<>();
                list.addAll(participantManualInputList);
            }

            final List<Participant> result = new ArrayList<>();

            if (!TextUtils.isEmpty(constraint)) {
                for (Participant participant : list) {
                    // Null entries never match a non-empty query.
                    if (participant != null) {
                        String name = participant.getName();
                        if (name == null) {
                            name = "";
                        } else {
                            name = name.toUpperCase();
                        }
                        String ticketNumber = participant.getTicketNumber();
                        if (ticketNumber == null) {
                            ticketNumber = "";
                        } else {
                            ticketNumber = ticketNumber.toUpperCase();
                        }

                        // Case-insensitive substring match: the query "a1" becomes "A1" and
                        // matches ticket number "A12" even if the name does not contain it.
                        if (name.toUpperCase().contains(filterString) || ticketNumber.toUpperCase().contains(filterString)) {
                            result.add(participant);
                        }
                    }
                }
            } else {
                // An empty query keeps every participant, including any null entries.
                result.addAll(participantManualInputList);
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
            // No matches yields a fresh empty list before the rows refresh.
            if (results.count == 0) {
                filterList = new ArrayList<>();
            } else {
                filterList = (ArrayList<Participant>) results.values;
            }

            notifyDataSetChanged();
        }
    }

    public static class ManualInputViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.manualInput_photo)
        public CircleImageView photoImageView;

        @BindView(R.id.manualInput_name)
        public TextView nameTextView;

        @BindView(R.id.manualInput_ticketNumber)
        public TextView ticketNumberTextView;

        private View rootView;
        private Listener listener;
        private Context context;

        @OnClick(R.id.manualInput_name)
        public void onClickName(){
            if (listener != null) {
                // Passes the row's root view, not the tapped name view, so both callbacks receive
                // the same kind of view.
                listener.onParticipantInfo(this.itemView);
            }
        }

        @OnClick(R.id.manualInput_validate)
        public void onClickValidate(){
            if (listener != null) {
                listener.onValidateParticipant(this.itemView);
            }
        }

        public ManualInputViewHolder(Context context, View itemView, Listener participantInfoListener) {
            super(itemView);
            this.context = context;

            // Binds the annotated fields and the two click handlers from the row layout.
            ButterKnife.bind(this, itemView);

            rootView = itemView;
            listener = participantInfoListener;
        }

        public void bind(Participant participant) {

            if (!TextUtils.isEmpty(participant.getImage())) {
                String url = participant.getImage();

                if (!TextUtils.isEmpty(url)) {
                    // A non-empty image path is appended to the server base read from the
                    // viteinscrit.server system property, or to its built-in default when the
                    // property is unset.
                    url = System.getProperty("viteinscrit.server", "https://www.example/") + url;
                } else {
                    url = "";
                }

                if (!TextUtils.isEmpty(url)) {
                    // Loads the remote image with the small placeholder; rows without an image
                    // show the placeholder directly.
                    PicassoManager.loadImage(context, url, photoImageView, R.drawable.placeholder_small);
                } else {
                    photoImageView.setImageResource(R.drawable.placeholder_small);
                }

            } else {

                photoImageView.setImageResource(R.drawable.placeholder_small);

            }

            nameTextView.setText(participant.getName());

            // An empty or null ticket number hides the line; otherwise the line shows the label
            // followed by the number, e.g. the label then "A12". Visibility is set in both
            // branches because recycled holders may carry the previous row's state.
            if (TextUtils.isEmpty(participant.getTicketNumber())) {
                ticketNumberTextView.setVisibility(View.GONE);
            } else {
                ticketNumberTextView.setVisibility(View.VISIBLE);

                String textSpan = resources.getString(R.string.activity_detailEvent_number) + participant.getTicketNumber();

                ticketNumberTextView.setText(textSpan);
            }
        }
    }

    /**
     * Callbacks for row taps; each receives the tapped row's root view.
     */
    public interface Listener {
        void onParticipantInfo(View view);

        void onValidateParticipant(View view);
    }
}
