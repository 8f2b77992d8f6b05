package com.selsavex.zixun.widget.recycler;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selsavex.common.fresco.drawee_view.JiaSimpleDraweeView;
import com.selsavex.zixun.model.ImageEntity;
import com.qjzx.o2o.R;

import java.util.ArrayList;

/**
 * The media grid of a reply: a tile per picked image or video (getUrls, a video first), each with
 * a delete button, then an "add" tile while fewer than setImageSizeDefault tiles are shown. The
 * owner fills getUrls() itself and notifies the adapter.
 */
public class VideoRecyclerAdapter extends RecyclerView.Adapter<VideoRecyclerAdapter.ViewHolder> {

    private static final int TYPE_MEDIA = 0;
    private static final int TYPE_ADD = 1;

    public interface OnAddImageClickListener {
        /**
         * The "add" tile was tapped.
         */
        void navigateToPickImage();

        /**
         * The video was deleted: the grid may take images only again.
         */
        void setImageCountHit();

        /**
         * The tile at position (an index in getUrls) was tapped.
         */
        void showLargeImage(int position);
    }

    public OnAddImageClickListener listener;

    /**
     * Number of leading entries of getUrls() that are images already uploaded (not file:// urls,
     * not a video); the entries from here on are local files. Kept up to date on every change
     * notified to the adapter.
     */
    public int localPostion;

    private final Context context;
    private final ArrayList<ImageEntity> urls = new ArrayList<>();
    private int imageSizeDefault = 3;

    public VideoRecyclerAdapter(Context context) {
        this.context = context;
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                updateLocalPosition();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                updateLocalPosition();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                updateLocalPosition();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                updateLocalPosition();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                updateLocalPosition();
            }
        });
    }

    /**
     * Most tiles shown, the "add" tile included. The owner notifies the change.
     */
    public void setImageSizeDefault(int imageSizeDefault) {
        this.imageSizeDefault = imageSizeDefault;
    }

    public ArrayList<ImageEntity> getUrls() {
        return urls;
    }

    /**
     * The entries that are images (no video), in order.
     */
    public ArrayList<ImageEntity> getImageUrls() {
        ArrayList<ImageEntity> images = new ArrayList<>();
        for (ImageEntity entity : urls) {
            if (entity != null && !entity.isVideo()) {
                images.add(entity);
            }
        }
        return images;
    }

    private void updateLocalPosition() {
        int count = 0;
        for (ImageEntity entity : urls) {
            if (entity == null || entity.isVideo() || entity.getUrl() == null || entity.getUrl().startsWith("file://")) {
                break;
            }
            count++;
        }
        localPostion = count;
    }

    @Override
    public int getItemCount() {
        return Math.min(urls.size() + 1, imageSizeDefault);
    }

    @Override
    public int getItemViewType(int position) {
        return position < urls.size() ? TYPE_MEDIA : TYPE_ADD;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(
                viewType == TYPE_MEDIA ? R.layout.view_video_recycler_item : R.layout.view_video_recycler_add, parent, false);
        // Square tiles filling the grid's columns.
        RecyclerView.LayoutManager layoutManager = parent instanceof RecyclerView
                ? ((RecyclerView) parent).getLayoutManager() : null;
        int width = parent.getMeasuredWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        if (layoutManager instanceof GridLayoutManager && width > 0) {
            view.getLayoutParams().height = width / ((GridLayoutManager) layoutManager).getSpanCount();
        }
        final ViewHolder holder = new ViewHolder(view);
        if (viewType == TYPE_MEDIA) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition();
                    if (listener != null && position != RecyclerView.NO_POSITION && position < urls.size()) {
                        listener.showLargeImage(position);
                    }
                }
            });
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION && position < urls.size()) {
                        remove(position);
                    }
                }
            });
        } else {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.navigateToPickImage();
                    }
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (getItemViewType(position) != TYPE_MEDIA) {
            return;
        }
        ImageEntity entity = urls.get(position);
        String url = entity.getUrl();
        // A recorded video is a bare path.
        if (url != null && url.startsWith("/")) {
            url = "file://" + url;
        }
        int size = holder.itemView.getLayoutParams().height;
        holder.image.setImageUrl(url, size, size);
        holder.play.setVisibility(entity.isVideo() ? View.VISIBLE : View.GONE);
    }

    private void remove(int position) {
        ImageEntity removed = urls.remove(position);
        if (removed != null && removed.isVideo() && listener != null) {
            listener.setImageCountHit();
        }
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final JiaSimpleDraweeView image;
        final View play;
        final View delete;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.video_recycler_image);
            play = itemView.findViewById(R.id.video_recycler_play);
            delete = itemView.findViewById(R.id.video_recycler_delete);
        }
    }
}
