/*
 * Horizontal tab bar built from a TabResource list. setTabViewResources inflates one equal-width
 * view per entry, with the entry's index as its view id, and each click passes that id to
 * setSelected. setSelected lets the listener veto through onPending, then gives the chosen tab its
 * selected image and text color, resets the others, and reports onSelected. Child views and
 * tabResources are matched by index, so setSelected expects exactly one child per resource.
 */
package com.taldatra.ssqjhssds.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldatra.ssqjhssds.R;

import java.util.ArrayList;
import java.util.List;

public class TabPageIndicator extends LinearLayout {

    private List<TabResource> tabResources = new ArrayList<>(0);
    private OnTabMenuSelectedListener listener;
    private int selectedIndex = -1;

    public TabPageIndicator(Context context) {
        super(context);
        init(context);
    }

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TabPageIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
    }

    public void setTabMenuSelectedListener(OnTabMenuSelectedListener listener) {
        this.listener = listener;
    }

    public void setTabViewResources(List<TabResource> tabResources) {
        // An input ListUtils reports as empty leaves both the list and the views unchanged.
        if (ListUtils.isNotEmpty(tabResources)) {
            this.tabResources = tabResources;
            for (int i = 0; i < tabResources.size(); i++) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.view_tab_menu_item, null);
                // The id equals the index, which lets the click listener recover the tab's
                // position from v.getId().
                view.setId(i);
                ((ImageView) view.findViewById(R.id.TabImageView)).setImageResource(this.tabResources.get(i).getNormalImageResourceId());
                ((TextView) view.findViewById(R.id.NameTextView)).setText(this.tabResources.get(i).getName());
                view.setOnClickListener(clickListener);
                // Zero width with weight 1 gives every tab the same share of the bar.
                addView(view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1F));
            }
        }
    }

    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            setSelected(v.getId());
        }
    };

    public void setSelected(int selectedIndex) {
        // With no listener the selection always goes through; otherwise onPending returning false
        // cancels it and nothing changes.
        if(listener==null||listener.onPending(selectedIndex)) {
            this.selectedIndex = selectedIndex;
            final int childCount = getChildCount();
            // Loops over children but reads tabResources at the same index, so a child without a
            // matching resource would fail here.
            for (int i = 0; i < childCount; i++) {
                View childView = getChildAt(i);
                int color = getResources().getColor(R.color.b);
                int resourceId = tabResources.get(i).getNormalImageResourceId();
                if (i == selectedIndex) {
                    color = getResources().getColor(R.color.a);
                    resourceId = tabResources.get(i).getSelectedImageResourceId();
                }
                ((ImageView) childView.findViewById(R.id.TabImageView)).setImageResource(resourceId);
                ((TextView) childView.findViewById(R.id.NameTextView)).setTextColor(color);
            }
            // Called only after every tab has been restyled.
            if (listener != null) {
                listener.onSelected(selectedIndex);
            }
        }
    }

    public interface OnTabMenuSelectedListener {
        boolean onPending(int selectedIndex);

        void onSelected(int selectedIndex);
    }

    /**
     * Holds a tab's label and its normal and selected image resource ids.
     */
    public static class TabResource {
        int normalImageResourceId;
        int selectedImageResourceId;
        String name;

        public TabResource(String name, int normalImageResourceId, int selectedImageResourceId) {
            this.name = name;
            this.normalImageResourceId = normalImageResourceId;
            this.selectedImageResourceId = selectedImageResourceId;
        }

        public int getSelectedImageResourceId() {
            return selectedImageResourceId;
        }

        public void setSelectedImageResourceId(int selectedImageResourceId) {
            this.selectedImageResourceId = selectedImageResourceId;
        }

        public int getNormalImageResourceId() {
            return normalImageResourceId;
        }

        public void setNormalImageResourceId(int normalImageResourceId) {
            this.normalImageResourceId = normalImageResourceId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
