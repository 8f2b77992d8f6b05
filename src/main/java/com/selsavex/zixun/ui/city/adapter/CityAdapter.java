/*
 * Shows a city index in which the data list holds the rows. A row marked isHeader draws the
 * hotCities list as a block of buttons, and every other row is one city under a sticky letter
 * header. Every city row must have a non-null group name, because getSectionIndex and getHeaderId
 * call methods on it. Rows of one group must sit next to each other, since both the section count
 * and the sticky headers follow changes from row to row.
 */
package com.selsavex.zixun.ui.city.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selsavex.zixun.model.city.CityInfo;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.wefika.flowlayout.FlowLayout;
import com.qjzx.o2o.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of cities, each under the sticky header of its group letter. A header row in the data (see
 * {@link CityInfo#isHeader()}) shows the hot cities instead, as a block of buttons.
 */
public class CityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    public interface OnCityClickListener {
        void onCityClick(CityInfo city);
    }

    /**
     * View types chosen by getItemViewType from isHeader on each row.
     */
    private static final int TYPE_CITY = 0;
    private static final int TYPE_HOT = 1;

    private final Context context;
    private final List<CityInfo> data = new ArrayList<>();
    /**
     * Holds the given list itself, not a copy, and is never null.
     */
    private List<CityInfo> hotCities = new ArrayList<>();
    private OnCityClickListener listener;

    public CityAdapter(Context context) {
        this.context = context;
    }

    public void setOnCityClickListener(OnCityClickListener listener) {
        this.listener = listener;
    }

    /**
     * Null shows no hot cities.
     */
    public void setHotCities(List<CityInfo> hotCities) {
        // A null list is turned into an empty one so that onBindViewHolder can always loop over
        // it.
        this.hotCities = hotCities == null ? new ArrayList<CityInfo>() : hotCities;
        notifyDataSetChanged();
    }

    public void addData(List<CityInfo> cities) {
        // Appends after the current rows; a null list throws from addAll.
        data.addAll(cities);
        notifyDataSetChanged();
    }

    public void setData(List<CityInfo> cities) {
        data.clear();
        data.addAll(cities);
        notifyDataSetChanged();
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    public List<CityInfo> getData() {
        // Returns the live list, so changes made through it need a notify call to show.
        return data;
    }

    /**
     * The place in the index (the hot cities first, then the letters in order) of the group the
     * row at this position belongs to.
     */
    public int getSectionIndex(int position) {
        // Out-of-range positions give 0, the same as a header row at the top.
        if (position < 0 || position >= data.size()) {
            return 0;
        }
        int section = 0;
        String group = null;
        // Counts each change of group among non-header rows up to and including the position. For
        // rows [header, A, A, B], position 3 gives 2 and position 0 gives 0. A group that shows up
        // again after another group counts again.
        for (int i = 0; i <= position; i++) {
            CityInfo city = data.get(i);
            if (!city.isHeader() && !city.getGroupName().equals(group)) {
                group = city.getGroupName();
                section++;
            }
        }
        return section;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the isHeader flag picks the row type; the header row's own name is not shown.
        return data.get(position).isHeader() ? TYPE_HOT : TYPE_CITY;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HOT) {
            // Anonymous subclasses are needed because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_city_hot, parent, false)) {
            };
        }
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_city, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CityInfo city = data.get(position);
        if (city.isHeader()) {
            FlowLayout hotLayout = (FlowLayout) holder.itemView.findViewById(R.id.hot_city_layout);
            // A recycled holder still has its old buttons, so they are removed before new ones are
            // added.
            hotLayout.removeAllViews();
            for (CityInfo hot : hotCities) {
                // Each hot city gets its own button, and its click reports that hot city, not the
                // header row.
                TextView button = (TextView) LayoutInflater.from(context).inflate(R.layout.item_city_hot_button, hotLayout, false);
                button.setText(hot.getCityName());
                setClick(button, hot);
                hotLayout.addView(button);
            }
        } else {
            ((TextView) holder.itemView.findViewById(R.id.city_name)).setText(city.getCityName());
            // The whole row is clickable and reports the city bound to it now.
            setClick(holder.itemView, city);
        }
    }

    private void setClick(View view, final CityInfo city) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When no listener is set, taps do nothing.
                if (listener != null) {
                    listener.onCityClick(city);
                }
            }
        });
    }

    @Override
    public long getHeaderId(int position) {
        CityInfo city = data.get(position);
        // Header rows return -1, which the sticky-header library takes as "no header". The mask
        // clears the sign bit so that a group's id is never negative; for example "A" hashes to
        // 65. Groups whose names share a hash would also share a header id.
        return city.isHeader() ? -1 : city.getGroupName().hashCode() & 0x7fffffffL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_city_letter, parent, false)) {
        };
    }

    /**
     * The header layout's root view must be a TextView, because itemView is cast to one to show
     * the group name.
     */
    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(data.get(position).getGroupName());
    }
}
