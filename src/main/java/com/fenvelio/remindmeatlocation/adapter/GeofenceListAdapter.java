package com.fenvelio.remindmeatlocation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvelio.remindmeatlocation.R;
import com.fenvelio.remindmeatlocation.database.GeofenceModel;
import com.fenvelio.remindmeatlocation.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the reminder list on the main screen. The details area and the delete icon both
 * report onItemClick, and the receiver tells them apart by the view passed in.
 */
public class GeofenceListAdapter extends RecyclerView.Adapter<GeofenceListAdapter.SimpleViewHolder> {

    private List<GeofenceModel> geofenceModels = new ArrayList<>();
    private Context mContext;

    private OnItemClickListener onItemClickListener;

    /**
     * A non-null list is held as given, not copied, so later changes to it appear only after the
     * adapter is notified.
     */
    public GeofenceListAdapter(List<GeofenceModel> geofenceModels, Context context, OnItemClickListener onItemClickListener) {
        if (geofenceModels != null)
            this.geofenceModels = geofenceModels;
        this.mContext = context;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_geofence_list, parent, false);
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

        TextView tv_remind_me_about, tv_place_name;
        LinearLayout ll_reminder_details;
        CheckBox cb_favUnfav;
        ImageView iv_edit, iv_delete;

        public SimpleViewHolder(View convertView) {
            super(convertView);

            // init widgets
            tv_remind_me_about = convertView.findViewById(R.id.tv_remind_me_about);
            tv_place_name = convertView.findViewById(R.id.tv_place_name);
            ll_reminder_details = convertView.findViewById(R.id.ll_reminder_details);
            cb_favUnfav = convertView.findViewById(R.id.cb_favUnfav);
            iv_edit = convertView.findViewById(R.id.iv_edit);
            iv_delete = convertView.findViewById(R.id.iv_delete);
        }

        public void bindData(final GeofenceModel geofenceModel) {
            try {
                tv_remind_me_about.setText(geofenceModel.getRemind_me_about());
                tv_place_name.setText(geofenceModel.getPlace_name());
                cb_favUnfav.setChecked(geofenceModel.isIs_favourite());

                // Listeners are set again on every bind because holders are recycled across rows.
                // The position is read when the click happens, not at bind time.
                ll_reminder_details.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onItemClickListener.onItemClick(view, getAdapterPosition());
                    }
                });
                iv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onItemClickListener.onItemClick(view, getAdapterPosition());
                    }
                });
                iv_edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onItemClickListener.onItemEditClick(view, getAdapterPosition());
                    }
                });
                // The click comes after the box toggled, so the receiver reads the new state from
                // the view it is given; the row's model keeps it for the next bind.
                cb_favUnfav.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        geofenceModel.setIs_favourite(cb_favUnfav.isChecked());
                        onItemClickListener.onItemFavoriteClick(view, getAdapterPosition());
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
