/*
 * Shows notification items in a RecyclerView, one notification_item row each, with title,
 * description and creation date. The list is kept by reference, so getItemCount and
 * onBindViewHolder follow whatever it holds when the view next asks.
 */
package com.pelnetec.mbhitech.rummysahara.Adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnetec.mbhitech.rummysahara.R;
import com.pelnetec.mbhitech.rummysahara.model.NotificationItem;

import java.util.List;

public class NotificationListAdapter extends RecyclerView.Adapter<NotificationListAdapter.MyHolder> {

    private Activity mContext;
    List<NotificationItem> notificationData;

    public NotificationListAdapter(Activity mContext, List<NotificationItem> notificationData) {
        this.mContext = mContext;
        this.notificationData = notificationData;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the row its layout params without
        // adding it to the parent twice.
        View view = LayoutInflater.from(mContext).inflate(R.layout.notification_item, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        // The position comes from the RecyclerView and is within 0 to getItemCount() minus one.
        NotificationItem item = notificationData.get(position);
        holder.txtNotificationTitle.setText(item.title);
        holder.txtNotificationDescription.setText(item.description);
        // The date is shown as the raw string in the item, with no formatting.
        holder.txtNotificationDate.setText(item.createdDate);
    }

    @Override
    public int getItemCount() {
        return notificationData.size();
    }

    /**
     * Looks up the three TextViews once per inflated row, so each bind only sets text.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {
        TextView txtNotificationTitle, txtNotificationDescription, txtNotificationDate;

        public MyHolder(View itemView) {
            super(itemView);
            txtNotificationTitle = (TextView) itemView.findViewById(R.id.txtNotificationTitle);
            txtNotificationDescription = (TextView) itemView.findViewById(R.id.txtNotificationDescription);
            txtNotificationDate = (TextView) itemView.findViewById(R.id.txtNotificationDate);
        }
    }
}
