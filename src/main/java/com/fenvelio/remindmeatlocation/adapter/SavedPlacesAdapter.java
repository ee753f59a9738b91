/*
 * Shows a list of SavedPlaceModel rows in a RecyclerView, one inflated item_saved_places row per
 * entry with the place name as its text. A click on a row or on its delete icon goes to the same
 * OnItemClickListener, along with the clicked view and the row's current position. The listener
 * tells the two clicks apart by that view.
 */
package com.fenvelio.remindmeatlocation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvelio.remindmeatlocation.R;
import com.fenvelio.remindmeatlocation.database.SavedPlaceModel;
import com.fenvelio.remindmeatlocation.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class SavedPlacesAdapter extends RecyclerView.Adapter<SavedPlacesAdapter.SimpleViewHolder> {

    private static final String TAG = SavedPlacesAdapter.class.getName();

    /**
     * Starts empty, so a null list in the constructor gives zero rows instead of failing in
     * getItemCount. A non-null list is kept as the same object, so later edits to it show once the
     * adapter is notified.
     */
    private List<SavedPlaceModel> savedPlaceModels = new ArrayList<>();
    private Context mContext;

    private OnItemClickListener onItemClickListener;

    public SavedPlacesAdapter(List<SavedPlaceModel> savedPlaceModels, Context context, OnItemClickListener onItemClickListener) {
        if (savedPlaceModels != null)
            this.savedPlaceModels = savedPlaceModels;
        this.mContext = context;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so the row's layout parameters are read from it.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_saved_places, parent, false);
        return new SimpleViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final SimpleViewHolder holder, final int position) {
        holder.bindData(savedPlaceModels.get(position));
    }

    @Override
    public int getItemCount() {
        return savedPlaceModels.size();
    }

    public class SimpleViewHolder extends RecyclerView.ViewHolder {

        TextView tv_saved_place_name;
        AppCompatImageView iv_delete_saved_place_name;
        LinearLayout ll_saved_place;

        public SimpleViewHolder(View convertView) {
            super(convertView);

            // init widgets
            tv_saved_place_name = convertView.findViewById(R.id.tv_saved_place_name);
            iv_delete_saved_place_name = convertView.findViewById(R.id.iv_delete_saved_place_name);
            ll_saved_place = convertView.findViewById(R.id.ll_saved_place);
        }

        public void bindData(final SavedPlaceModel savedPlaceModel) {
            try {

                tv_saved_place_name.setText(savedPlaceModel.getPlace_name());
                // Listeners are set again on every bind, so a recycled holder never keeps the
                // previous row's handler. The position is read at click time rather than captured
                // here, so it stays right after items move, though it can be
                // RecyclerView.NO_POSITION (-1) while a layout is pending.
                iv_delete_saved_place_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onItemClickListener.onItemClick(view, getAdapterPosition());
                    }
                });
                ll_saved_place.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onItemClickListener.onItemClick(view, getAdapterPosition());
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
