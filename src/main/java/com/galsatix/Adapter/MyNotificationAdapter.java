/*
 * Shows notifications in a RecyclerView, each row carrying a title, a message and an optional
 * image loaded through PicassoCache. Tapping a row opens a screen chosen by the notification's
 * type id and passes the notification id as the order or product to open. The list lives in the
 * data field and is changed through add, addAll, remove and clear. Each of these notifies the
 * RecyclerView of its edit so the rows stay in step with the list.
 */
package com.galsatix.Adapter;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsatix.Activity.DrawerActivity;
import com.galsatix.Activity.ParticularOrderHistoryActivity;
import com.galsatix.Activity.ProductCatelogDetail;
import com.galsatix.PojoClass.MyNotificationPojo;
import com.galsatix.R;
import com.galsatix.Utility.MyUtility;
import com.galsatix.Utility.PicassoCache;

import java.util.ArrayList;
import java.util.List;

public class MyNotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    AppCompatActivity act;
    ArrayList<MyNotificationPojo> data;
    /**
     * View-type constants; getItemViewType returns VIEW_TYPE_ITEM for every position, so the item
     * layout is the one created.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    private boolean loading = true;

    public MyNotificationAdapter(AppCompatActivity act, ArrayList<MyNotificationPojo> data) {
        this.act = act;
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Returns a holder only for VIEW_TYPE_ITEM; other types fall through to null.
        if (viewType == VIEW_TYPE_ITEM) {
            View itemLayoutView = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.layout_item_mynotification, parent, false);
            return new MyNotificationAdapter.ViewHolder(itemLayoutView);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Binding is limited to item holders; any other holder type is left untouched.
        if (viewHolder instanceof MyNotificationAdapter.ViewHolder) {
            MyNotificationAdapter.ViewHolder mMyNotificationholder = (MyNotificationAdapter.ViewHolder) viewHolder;
            final MyNotificationPojo member = data.get(position);
            mMyNotificationholder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = null;
                    // Type "1" opens the order history for the order whose id is the notification
                    // id, "2" opens the product detail for that product id, and "3" opens
                    // DrawerActivity. Any other type leaves intent null, so the tap does nothing.
                    if (member.getNoteTypeID().equalsIgnoreCase("1")) {
                        intent = new Intent(act, ParticularOrderHistoryActivity.class);
                        intent.putExtra("orderid", member.getNotificationID());
                        intent.putExtra("Notification", false);
                        intent.putExtra("chkadapter", true);
                    } else if (member.getNoteTypeID().equalsIgnoreCase("2")) {
                        intent = new Intent(act, ProductCatelogDetail.class);
                        intent.putExtra("productId", member.getNotificationID());
                        intent.putExtra("Notification", false);
                        intent.putExtra("chkadapter", true);
                    } else if (member.getNoteTypeID().equalsIgnoreCase("3")) {
                        intent = new Intent(act, DrawerActivity.class);
                    }
                    if (intent != null) {
                        act.startActivity(intent);
                    }
                }
            });


            // The image view is shown only for a non-null URL that MyUtility.chechIF accepts; both
            // other paths hide it, so a recycled row does not keep the visibility set for an
            // earlier notification.
            if (member.getImageURL() != null) {
                if (MyUtility.chechIF(member.getImageURL())) {
                    mMyNotificationholder.notificationImage.setVisibility(View.VISIBLE);
                    // The round drawable shows while the image loads, and fit with centerCrop
                    // scales the image to fill the view's measured size, cropping the overflow.
                    PicassoCache.getPicassoInstance(act)
                            .load(member.getImageURL())
                            .placeholder(R.drawable.round)
                            .fit().centerCrop().into(mMyNotificationholder.notificationImage);
                } else {
                    mMyNotificationholder.notificationImage.setVisibility(View.GONE);
                }
            } else {
                mMyNotificationholder.notificationImage.setVisibility(View.GONE);
            }
            mMyNotificationholder.title.setText(member.getTitle());
            mMyNotificationholder.message.setText(member.getMessage());
        }
    }

    private void add(MyNotificationPojo r) {
        data.add(r);
        notifyItemInserted(data.size());
    }

    /**
     * Appends the batch and redraws everything rather than signalling a ranged insert.
     */
    public void addAll(List<MyNotificationPojo> moveResults) {
        data.addAll(moveResults);
        notifyDataSetChanged();
    }

    /**
     * Finds the item with equals; an item not in the list gives index -1 and nothing happens.
     */
    public void remove(MyNotificationPojo r) {
        int position = data.indexOf(r);
        if (position > -1) {
            data.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Removes the head item repeatedly, so a list of three sends three removal notifications, each
     * at position 0, instead of one full refresh.
     */
    public void clear() {
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    public MyNotificationPojo getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_ITEM;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView message;
        public ImageView notificationImage;
        public RelativeLayout routclick;

        public ViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            title = (TextView) itemLayoutView.findViewById(R.id.notificationTitle);
            message = (TextView) itemLayoutView.findViewById(R.id.notificationMessage);
            notificationImage = (ImageView) itemLayoutView.findViewById(R.id.notificationImage);
            routclick = (RelativeLayout) itemLayoutView.findViewById(R.id.routnotification);
        }

    }
}
