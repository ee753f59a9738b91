/*
 * Shows the saved favourite places as a list of names and reports taps on a row to the
 * OnItemClickListener given at construction. The list passed in becomes the data source, and a
 * null list becomes an empty one.
 */
package com.fenvelio.remindmeatlocation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvelio.remindmeatlocation.R;
import com.fenvelio.remindmeatlocation.database.GeofenceModelFavourite;
import com.fenvelio.remindmeatlocation.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the favourites list. A tap on a row reports onItemClick.
 */
public class GeofenceFavListAdapter extends RecyclerView.Adapter<GeofenceFavListAdapter.SimpleViewHolder> {

    /**
     * Starts empty so that getItemCount works even when null is passed.
     */
    private List<GeofenceModelFavourite> geofenceModels = new ArrayList<>();
    private Context mContext;

    private OnItemClickListener onItemClickListener;

    public GeofenceFavListAdapter(List<GeofenceModelFavourite> geofenceModels, Context context, OnItemClickListener onItemClickListener) {
        if (geofenceModels != null)
            this.geofenceModels = geofenceModels;
        this.mContext = context;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fav_place, parent, false);
        return new SimpleViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final SimpleViewHolder holder, final int position) {
        holder.bindData(geofenceModels.get(position));
    }

    @Override
    public int getItemCount() {
        return geofenceModels.size();
    }

    public class SimpleViewHolder extends RecyclerView.ViewHolder {

        TextView tv_fav_place_name;
        LinearLayout ll_fav_place;

        public SimpleViewHolder(View convertView) {
            super(convertView);

            // init widgets
            tv_fav_place_name = convertView.findViewById(R.id.tv_fav_place_name);
            ll_fav_place = convertView.findViewById(R.id.ll_fav_place);
        }

        /**
         * The click listener is set again on every bind, since a holder is reused for different
         * rows.
         */
        public void bindData(final GeofenceModelFavourite geofenceModelFavourite) {
            tv_fav_place_name.setText(geofenceModelFavourite.getPlace_name());
            ll_fav_place.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time. RecyclerView gives NO_POSITION (-1) if
                    // the holder is no longer bound to a row.
                    onItemClickListener.onItemClick(view, getAdapterPosition());
                }
            });
        }

    }
}
