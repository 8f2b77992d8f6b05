/*
 * Feeds the channel editing grid from one flat position range: a header, the user's channels, a
 * second header, the extra channels and a blank footer. getItemViewType works out each row's kind
 * from the two list sizes. The tap, remove and drag handlers change the two lists the adapter was
 * given, which the activity also holds, and they notify the RecyclerView of each move. The editing
 * flag, switched by the header button or a long press, changes how rows are drawn and what a tap
 * does.
 */
package com.selsavex.zixun.ui.channel.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.selsavex.common.helper.ItemTouchAdapter;
import com.selsavex.zixun.util.IconUtils;
import com.selsavex.zixun.model.ChannelEntity;
import com.selsavex.zixun.typeface.ZxttFont;
import com.selsavex.zixun.ui.channel.ChannelPresenter;
import com.mikepenz.iconics.utils.Utils;
import com.qjzx.o2o.R;

import java.util.List;

public class ChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    implements ItemTouchAdapter {

    private final Context context;
    private final ItemTouchHelper touchHelper;
    private final LayoutInflater inflater;
    private final int itemWidth;
    /**
     * Plus icon drawn beside the names of extra channels.
     */
    private Drawable addIcon;
    /**
     * Channel highlighted outside edit mode. It is fixed at construction.
     */
    private int selectedChannelId;

    private final List<ChannelEntity> channelList;
    private final List<ChannelEntity> extendList;

    /**
     * While true, remove icons show on movable channels, the first channel is disabled and a
     * channel tap moves it to the extras.
     */
    private boolean editing;

    /**
     * Set by the activity after construction. Tap handlers call it to select a channel, so it has
     * to be set before any selecting tap arrives.
     */
    private ChannelPresenter presenter;

    public ChannelAdapter(Context context,
        ItemTouchHelper touchHelper, List<ChannelEntity> channelList,
        List<ChannelEntity> extendList, int channelId) {
        this.context = context;
        this.touchHelper = touchHelper;
        this.inflater = LayoutInflater.from(context);
        this.channelList = channelList;
        this.extendList = extendList;
        // The screen width, less Utils.convertDpToPx(context, 14.0F), split into four columns to match the 4-span
        // grid. Integer division drops any remainder.
        this.itemWidth = (context.getResources()
            .getDisplayMetrics().widthPixels - Utils.convertDpToPx(context, 14.0F)) / 4;
        this.addIcon = IconUtils.getIconDrawable(context, ZxttFont.Icon.ico_add,
            12, R.color.color_text_black);
        this.selectedChannelId = channelId;
    }

    /**
     * Two headers and one footer wrap the two lists; for example, 3 channels and 2 extras give 8
     * rows.
     */
    @Override public int getItemCount() {
        return channelList.size() + extendList.size() + 2 /*
        Header*/+ 1/*Footer*/;
    }

    /**
     * Type codes: 0 top header, 1 second header, 2 first channel, 3 other channels, 4 extras, 5
     * footer. With 3 channels and 2 extras, position 0 is 0, position 1 is 2, positions 2 and 3
     * are 3, position 4 is 1, positions 5 and 6 are 4, and position 7 is 5. The position 0 test
     * comes first, so with no channels position 1 is the second header.
     */
    @Override public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else if (position == channelList.size() + 1) {
            return 1;
        } else if (position > 0 && position < channelList.size() + 1) {
            return position == 1 ? 2 : 3;
        } else {
            return position == getItemCount() - 1 ? 5 : 4;
        }
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both headers share one layout, and all three channel kinds share one cell layout. An
        // unknown type yields null, which onBindViewHolder skips.
        switch (viewType) {
            case 0:
            case 1:
                return new ChannelHeaderViewHolder(inflater
                    .inflate(R.layout.layout_my_channel, parent, false), this);
            case 2:
            case 3:
            case 4:
                return new ChannelItemViewHolder(
                    inflater.inflate(R.layout.grid_row_channel_item_layout, parent, false), this);
            case 5:
                // The footer is a blank full-width view 80 dp tall that leaves space below the
                // last row.
                View view = new View(context);
                ViewGroup.LayoutParams params =
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        Utils.convertDpToPx(context, 80.0F));
                view.setLayoutParams(params);
                return new FooterViewHolder(view);
            default:
                return null;
        }
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            return;
        }

        switch (getItemViewType(position)) {
            case 0:
                ChannelHeaderViewHolder viewHolder =
                    (ChannelHeaderViewHolder) holder;
                // The top header shows the edit button, labelled for the current mode. The second
                // header hides the button.
                viewHolder.rowSubTitle.setText(R.string.long_press_drag);
                viewHolder.editBtn.setVisibility(View.VISIBLE);
                viewHolder.editBtn.setText(editing ? R.string.complete : R.string.edit);
                break;
            case 1:
                ChannelHeaderViewHolder recommendHeader =
                    (ChannelHeaderViewHolder) holder;
                recommendHeader.editBtn.setVisibility(View.GONE);
                recommendHeader.rowSubTitle.setText(R.string.click_add_into);
                break;
            case 2:
            case 3:
            case 4:
                // Channel rows fall through to the default break, which does nothing more.
                bindItemView((ChannelItemViewHolder) holder, getItemViewType(position));
            default:
                break;
        }
    }

    /**
     * Extra channels get a plus icon, a stroked background, raised elevation and a hidden remove
     * icon. Channels get a flat background, and only type 3 shows the remove icon, and only while
     * editing.
     */
    private void bindItemView(ChannelItemViewHolder holder, int itemViewType) {
        if (itemViewType != 3 && itemViewType != 2) {
            holder.rowName.setCompoundDrawablesWithIntrinsicBounds(addIcon, null, null, null);
            holder.rowContainer
                .setBackground(ContextCompat.getDrawable(context, R.drawable.bg_gray_stroke_corner));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                holder.rowContainer.setElevation(2);
            }
            holder.rowIcon.setVisibility(View.INVISIBLE);
        } else {
            holder.rowName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            holder.rowContainer
                .setBackground(ContextCompat.getDrawable(context, R.drawable.bg_channel_gray_item));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                holder.rowContainer.setElevation(0);
            }
            if (itemViewType == 3) {
                holder.rowIcon.setVisibility(editing ? View.VISIBLE : View.INVISIBLE);
            } else {
                holder.rowIcon.setVisibility(View.INVISIBLE);
            }
        }

        // Maps the adapter position back to a list index. Channels start after the top header
        // (position minus 1), and extras start after both headers and the channels; for example,
        // with 3 channels, position 6 reads extendList index 1.
        ChannelEntity channel = itemViewType == 4
            ? extendList.get(holder.getAdapterPosition() - 2 - channelList.size())
            : channelList.get(holder.getAdapterPosition() - 1);

        if (channel == null) {
            return;
        }
        holder.rowName.setText(channel.getChannelName());

        // Nothing is highlighted while editing.
        boolean selected = !editing && channel.getId() == selectedChannelId;

        // During editing the first channel is disabled, so its row ignores taps and long presses.
        if (itemViewType == 2) {
            if (editing) {
                holder.rowName.setEnabled(false);
                holder.rowContainer.setEnabled(false);
            } else {
                // re-enable after leaving edit mode so the first channel can be clicked again
                holder.rowName.setEnabled(true);
                holder.rowContainer.setEnabled(true);
                holder.rowName.setSelected(selected);
                holder.rowContainer.setSelected(selected);
            }
        } else {
            holder.rowName.setSelected(selected);
            holder.rowContainer.setSelected(selected);
        }
    }

    /**
     * Rebinds positions 0 through channelList.size(), which are the top header and every channel
     * row. The second header and the extras are not rebound.
     */
    public void setEditing(boolean editing) {
        this.editing = editing;
        notifyItemRangeChanged(0, channelList.size() + 1);
    }

    /**
     * Edit mode is switched on before the holder is passed to the touch helper's startDrag.
     */
    public void startDrag(RecyclerView.ViewHolder viewHolder) {
        setEditing(true);
        touchHelper.startDrag(viewHolder);
    }

    public boolean isEditing() {
        return editing;
    }

    /**
     * Returns the live list, so holder handlers that edit it change what the adapter shows.
     */
    public List<ChannelEntity> getChannelList() {
        return channelList;
    }

    public List<ChannelEntity> getExtendList() {
        return extendList;
    }

    public int getItemWidth() {
        return itemWidth;
    }

    public ItemTouchHelper getTouchHelper() {
        return touchHelper;
    }

    public void setPresenter(ChannelPresenter presenter) {
        this.presenter = presenter;
    }

    public ChannelPresenter getPresenter() {
        return presenter;
    }

    /**
     * Positions are adapter positions offset by one for the top header; for example, moving 2 to 4
     * takes out channel index 1 and inserts it at index 3. Only positions within the channel rows
     * map into channelList.
     */
    @Override public void onItemMove(int fromPosition, int toPosition) {
        ChannelEntity from = channelList.get(fromPosition - 1);
        channelList.remove(fromPosition - 1);
        channelList.add(toPosition - 1, from);
        notifyItemMoved(fromPosition, toPosition);
    }

    static class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class ChannelHeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.edit_btn) TextView editBtn;
        @BindView(R.id.row_subtitle) TextView rowSubTitle;

        /**
         * The owning adapter, used to read and switch edit mode.
         */
        ChannelAdapter adapter;

        /**
         * setEditing rebinds this header, so the button text switches between edit and complete.
         */
        @OnClick(R.id.edit_btn) void edit() {
            adapter.setEditing(!adapter.isEditing());
        }

        public ChannelHeaderViewHolder(View v, ChannelAdapter adapter) {
            super(v);
            this.adapter = adapter;
            ButterKnife.bind(this, v);
        }
    }

    static class ChannelItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.row_icon) ImageView rowIcon;
        @BindView(R.id.row_name) TextView rowName;
        @BindView(R.id.row_container) LinearLayout rowContainer;

        ChannelAdapter adapter;

        /**
         * Only type 3 rows respond. In edit mode the channel moves to the front of the extras.
         * After the removal the channel list is one shorter, so size + 2 is the first extra row;
         * for example, with 5 channels, a tap at 3 leaves 4 and moves the row to 6, just below the
         * header now at 5. The row is then rebound to take the extra-channel look. Outside edit
         * mode the tap selects the channel.
         */
        @OnClick(R.id.row_icon) void remove() {
            int index = getAdapterPosition();
            if (adapter.getItemViewType(index) == 3) {
                ChannelEntity entity = adapter.getChannelList().get(index - 1);
                if (adapter.isEditing()) {
                    adapter.getChannelList().remove(entity);
                    adapter.getExtendList().add(0, entity);

                    adapter.notifyItemMoved(index,
                        adapter.getChannelList().size() + 2);
                    adapter.notifyItemChanged(adapter.getChannelList().size() + 2);
                } else {
                    adapter.getPresenter().selectChannel(entity.getId());
                }
            }
        }

        /**
         * Type 3 is handled as in remove(). An extra (type 4) is appended to the channels; the
         * list is now one longer, so its size is the new last channel row. For example, with 4
         * channels, a tap at 7 moves the row to 5. The remaining case is the first channel, which
         * is selected; its row is disabled while editing.
         */
        @OnClick(R.id.row_container) void click() {
            int index = getAdapterPosition();
            if (adapter.getItemViewType(index) == 3) {
                ChannelEntity entity = adapter.getChannelList().get(index - 1);
                if (adapter.isEditing()) {
                    adapter.getChannelList().remove(entity);
                    adapter.getExtendList().add(0, entity);

                    adapter.notifyItemMoved(index,
                        adapter.getChannelList().size() + 2);
                    adapter.notifyItemChanged(adapter.getChannelList().size() + 2);
                } else {
                    adapter.getPresenter().selectChannel(entity.getId());
                }
            } else if (adapter.getItemViewType(index) == 4) {
                ChannelEntity entity =
                    adapter.getExtendList().get((index - 2 - adapter.getChannelList().size()));
                adapter.getExtendList().remove(entity);
                adapter.getChannelList().add(entity);

                adapter.notifyItemMoved(index, adapter.getChannelList().size());
                adapter.notifyItemChanged(adapter.getChannelList().size());
            } else {
                ChannelEntity entity = adapter.getChannelList().get(index - 1);
                adapter.getPresenter().selectChannel(entity.getId());
            }
        }

        /**
         * Time of the last DOWN seen by the touch listener, reset to 0 on UP or CANCEL.
         */
        private long pressTime;

        /**
         * Outside edit mode a long press turns editing on and starts a drag. In edit mode the
         * touch listener starts drags instead.
         */
        @OnLongClick(R.id.row_container) boolean longClick() {
            if (!adapter.isEditing()) {
                adapter.startDrag(this);
            }
            return false;
        }

        /**
         * The cell width is set to the quarter-screen itemWidth before binding. The layout params
         * exist because the row was inflated against the parent.
         */
        public ChannelItemViewHolder(View itemView, final ChannelAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            layoutParams.width = adapter.getItemWidth();
            itemView.setLayoutParams(layoutParams);
            ButterKnife.bind(this, itemView);
            // Acts only in edit mode on type 3 rows. A MOVE more than 100 ms after DOWN passes
            // this holder to the touch helper's startDrag, and UP or CANCEL resets pressTime. Returning
            // false lets the click and long-click listeners still receive the events.
            rowContainer.setOnTouchListener(new View.OnTouchListener() {
                @Override public boolean onTouch(View v, MotionEvent event) {
                    if (adapter.isEditing()
                        && adapter.getItemViewType(getAdapterPosition()) == 3) {
                        switch (MotionEventCompat.getActionMasked(event)) {
                            case MotionEvent.ACTION_DOWN:
                                pressTime = System.currentTimeMillis();
                                break;
                            case MotionEvent.ACTION_UP:
                            case MotionEvent.ACTION_CANCEL:
                                pressTime = 0;
                                break;
                            case MotionEvent.ACTION_MOVE:
                                if (System.currentTimeMillis() - pressTime > 100) {
                                    adapter.getTouchHelper().startDrag(ChannelItemViewHolder.this);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                    return false;
                }
            });
        }
    }
}
