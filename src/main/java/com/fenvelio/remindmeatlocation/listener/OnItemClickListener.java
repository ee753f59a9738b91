package com.fenvelio.remindmeatlocation.listener;

import android.view.View;

/**
 * Row clicks reported by the adapters. The view tells which control of the row was clicked.
 */
public interface OnItemClickListener {

    void onItemClick(View view, int position);

    void onItemLongClick(View view, int position);

    void onItemEditClick(View view, int position);

    void onItemFavoriteClick(View view, int position);
}
