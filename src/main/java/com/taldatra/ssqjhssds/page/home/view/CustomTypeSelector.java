/*
 * Shows the play types of one lottery category as a grid of labels and reports which type the user
 * picks. loadTypes reads the types from LotteryCache, rebuilds the visible subset, selects the
 * first type and refreshes the adapter. Label taps reach onItemClick through TypeClickListener:
 * the last cell flips between collapsed and expanded lists, and any other cell becomes the
 * selection and is reported to the listener. The expanded flag, selectedType and visibleTypes are
 * shared by the view and its adapter.
 */
package com.taldatra.ssqjhssds.page.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.taldatra.ssqjhssds.R;
import com.taldatra.ssqjhssds.common.DeviceInfo;
import com.taldatra.ssqjhssds.common.cache.LotteryCache;
import com.taldatra.ssqjhssds.enums.Cat;
import com.taldatra.ssqjhssds.model.Type;
import com.taldatra.ssqjhssds.view.ListUtils;
import com.taldatra.ssqjhssds.view.MyGridView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class CustomTypeSelector extends LinearLayout {
    /**
     * A collapsed long list shows this many cells: the first seven types plus the last entry,
     * which acts as the toggle cell.
     */
    public static final Integer maxCollapsedCount = 8;
    @Bind(R.id.MyGridView)
    MyGridView mMyGridView;
    boolean expanded = true;
    List<Type> allTypes;
    List<Type> visibleTypes;
    OnTypeSelected typeSelectedListener;
    int itemWidth;
    int itemHeight;
    TypeAdapter adapter;
    private String catCode;
    private Type selectedType;

    public CustomTypeSelector(Context context) {
        super(context);
        init(context);
    }

    public CustomTypeSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomTypeSelector(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_type_selector, this);
        ButterKnife.bind(this);
        // Takes 40dp and 36dp off the screen width and splits the rest in four; 1080 px at density
        // 3 gives (1080 - 120 - 108) / 4 = 213 px.
        itemWidth = (int) (DeviceInfo.screenWidth - 40 * DeviceInfo.density - 36 * DeviceInfo.density) / 4;
        // Keeps a 140:54 width-to-height ratio; 213 * 54 / 140 truncates to 82.
        itemHeight = itemWidth * 54 / 140;
        visibleTypes = new ArrayList<Type>();
        // No listener can be registered yet, so this first load only sets selectedType.
        loadTypes(Cat.SSQ.getValue());
    }

    private void loadTypes(String catCode) {
        this.catCode = catCode;
        expanded = true;
        allTypes = LotteryCache.getInstance().getTypes(catCode);
        updateVisibleTypes(expanded);
        if (ListUtils.isNotEmpty(allTypes)) {
            selectedType = allTypes.get(0);
            if (typeSelectedListener != null) {
                // The analytics event id is the category prefix followed by the type code.
                MobclickAgent.onEvent(getContext(), LotteryCache.getInstance().getPrefix(this.catCode) + "" + selectedType.code);
                typeSelectedListener.onTypeSelected(this.catCode, selectedType);
            }
        }
        // Created once; later loads only refresh it, since it reads visibleTypes directly.
        if (adapter == null) {
            adapter = new TypeAdapter();
            mMyGridView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * In collapsed mode with more than eight types, for example 12, keeps indices 0 to 6 plus the
     * last entry, giving 8 cells. Otherwise copies all types, but a list of eight or fewer loses
     * its last entry, so 6 types leave 5 and short lists never show a toggle cell.
     */
    private void updateVisibleTypes(boolean expanded) {
        this.expanded = expanded;
        visibleTypes.clear();
        if (!expanded && allTypes.size() > maxCollapsedCount) {
            for (int i = 0; i < allTypes.size(); i++) {
                if (i < maxCollapsedCount - 1) {
                    visibleTypes.add(allTypes.get(i));
                }
            }
            visibleTypes.add(allTypes.get(allTypes.size() - 1));
        } else {
            visibleTypes.addAll(allTypes);
            if (allTypes.size() <= maxCollapsedCount) {
                visibleTypes.remove(allTypes.size() - 1);
            }
        }
    }

    public Type getSelectedType() {
        return selectedType;
    }

    public void selectCat(String catCode) {
        loadTypes(catCode);
    }

    public void setOnTypeSelected(OnTypeSelected typeSelectedListener) {
        this.typeSelectedListener = typeSelectedListener;
    }

    public interface OnTypeSelected {
        void onTypeSelected(String catCode, Type type);
    }

    class TypeAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return visibleTypes.size();
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup arg2) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.listitem_type_selector, null);
                holder.label = (TextView) convertView.findViewById(R.id.Type);
                holder.arrow = (ImageView) convertView.findViewById(R.id.Arrow);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.label.getLayoutParams();
                lp.width = itemWidth;
                lp.height = itemHeight;
                holder.label.setLayoutParams(lp);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();

            }
            Type type = visibleTypes.get(position);
            holder.label.setTag(position);
            holder.label.setText(type.name);
            // the last cell toggles between collapsed and expanded, matching onItemClick
            if (position >= maxCollapsedCount - 1 && position == visibleTypes.size() - 1) {
                holder.label.setText(expanded ? "收起" : "更多");
                holder.label.setPadding(0, 0, (int) (5 * DeviceInfo.density), 0);
                holder.arrow.setImageResource(expanded ? R.drawable.arrow_up : R.drawable.arrow_down);
                holder.arrow.setVisibility(VISIBLE);
            } else {
                holder.label.setPadding(0, 0, 0, 0);
                holder.arrow.setVisibility(INVISIBLE);
            }
            // Compares codes, not instances, so the selected label stays disabled after the list
            // is rebuilt.
            holder.label.setEnabled(!selectedType.code.equals(type.code));
            // A new listener is attached on every bind, so a recycled label always carries the
            // type now at its position.
            holder.label.setOnClickListener(TypeClickListener.create(this, type));
            return convertView;
        }

        /**
         * Uses the position stored on the label and the same toggle test as getView: an index of
         * at least 7 that is also the last visible cell.
         */
        final void onItemClick(Type type, View v) {
            int index = (int) v.getTag();

            if (index >= maxCollapsedCount - 1 && index == visibleTypes.size() - 1) {
                expanded = !expanded;
                updateVisibleTypes(expanded);
                notifyDataSetChanged();
            } else {
                // Without a listener, a tap on a type changes nothing, not even selectedType.
                if (typeSelectedListener != null) {
                    MobclickAgent.onEvent(getContext(), LotteryCache.getInstance().getPrefix(catCode) + "" + type.code);
                    typeSelectedListener.onTypeSelected(catCode, type);
                    selectedType = type;
                    // Disables the tapped label at once; the refresh then re-enables the
                    // previously selected one.
                    v.setEnabled(false);
                    notifyDataSetChanged();

                }
            }
        }

        class ViewHolder {
            TextView label;
            ImageView arrow;
        }
    }
}
