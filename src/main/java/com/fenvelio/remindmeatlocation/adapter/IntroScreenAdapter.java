/*
 * Feeds the intro pager one page per IntroModel. Each page's title is taken from the intro_titles
 * string array at that page's position. The models only set the page count, and the text comes
 * from resources.
 */
package com.fenvelio.remindmeatlocation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvelio.remindmeatlocation.R;
import com.fenvelio.remindmeatlocation.listener.OnItemClickListener;
import com.fenvelio.remindmeatlocation.model.IntroModel;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager2 adapter for the intro, one page per IntroModel. A page's title is the item of
 * intro_titles at its position.
 */
public class IntroScreenAdapter extends RecyclerView.Adapter<IntroScreenAdapter.SimpleViewHolder> {

    /**
     * Defaults to empty so that a null list gives zero pages.
     */
    private List<IntroModel> introModels = new ArrayList<>();
    private Context mContext;

    private OnItemClickListener onItemClickListener;

    public IntroScreenAdapter(List<IntroModel> introModels, Context context, OnItemClickListener onItemClickListener) {
        if (introModels != null)
            this.introModels = introModels;
        this.mContext = context;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // ViewPager2 refuses pages that do not fill it, so the page root must be match_parent.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_intro_screen, parent, false);
        return new SimpleViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final SimpleViewHolder holder, final int position) {
        // intro_titles needs at least as many items as introModels. For example, three models with
        // two titles fail on the third page with an index out of bounds.
        holder.tv_intro_title.setText(mContext.getResources().getStringArray(R.array.intro_titles)[position]);
    }

    @Override
    public int getItemCount() {
        // The page count comes from the model list, not from the title array.
        return introModels.size();
    }

    public class SimpleViewHolder extends RecyclerView.ViewHolder {

        TextView tv_intro_title;

        public SimpleViewHolder(View convertView) {
            super(convertView);
            tv_intro_title = convertView.findViewById(R.id.tv_intro_title);
        }
    }
}
