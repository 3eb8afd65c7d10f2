/*
 * Generic ListView adapter over a List<T>. getView inflates a row from layoutResId only when no
 * recycled view is given. bindView then passes the row to an optional OnBindViewListener and, if
 * the row view implements ValueCallback, hands it the item. The helper methods find child views by
 * id and set text, visibility or a Picasso image, doing nothing when the child is absent. setData
 * swaps the list without notifying the list view.
 */
package com.taldatra.ssqjhssds.common.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldatra.ssqjhssds.R;
import com.taldatra.ssqjhssds.common.view.ValueCallback;
import com.taldatra.ssqjhssds.util.ViewFinder;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表的Adapter模板.
 */
public class BaseListAdapter<T> extends BaseAdapter {

    public interface OnBindViewListener<T> {
        void onBindView(int position, View view, T data);
    }

    /**
     * Optional; when null, rows are bound only through ValueCallback or an overriding bindView.
     */
    protected OnBindViewListener bindListener;
    public Context context;
    
    protected List<T> data = new ArrayList<T>();
    protected LayoutInflater inflater;

    /**
     * Zero, as set by the one-argument constructor, makes createView return null, so rows then
     * come only from an overriding createView.
     */
    private int layoutResId;

    public BaseListAdapter(Context context) {
        this(context, 0);
    }

    public BaseListAdapter(Context context, int layoutResId) {
        this(context, layoutResId, new ArrayList<T>());
    }

    public BaseListAdapter(Context context, int layoutResId, List<T> data) {
        this(context, layoutResId, data, null);
    }

    public BaseListAdapter(Context context, int layoutResId, List<T> data, OnBindViewListener bindListener) {
        this.context = context;
        // The given list is kept by reference, so later changes to it show once
        // notifyDataSetChanged is called.
        this.data = data;
        this.layoutResId = layoutResId;
        this.bindListener = bindListener;
        inflater = LayoutInflater.from(context);
    }

    /**
     * 设置数据源
     * 
     * @param data
     */
    public void setData(List<T> data) {
        // Only replaces the reference; callers call notifyDataSetChanged for the list to redraw.
        this.data = data;
    }

    /**
     * The generic return type is inferred from the assignment target, so callers need no cast.
     */
    public <V extends View> V findView(View view, int id) {
        return ViewFinder.findView(view, id);
    }

    /**
     * 设置TextView的值
     * @param view view
     * @param id TextView的ID
     * @param text 值
     */
    public void setText(View view, int id, CharSequence text) {
        TextView textView = (TextView) findView(view, id);
        if (textView != null) {
            textView.setText(text);
        }
    }

    /**
     * 设置View显示、隐藏
     * 
     * @param view
     *            view
     * @param id
     *            view的ID
     * @param v
     *            是否显示
     */
    public void setVisible(View view, int id, boolean v) {
        View tv = findView(view, id);
        if (tv != null) {
            // Hidden views use GONE, so they take no space in the row.
            tv.setVisibility(v ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 加载图片
     * 
     * @param view
     *            view
     * @param id
     *            ImageView
     * @param imgUrl
     *            图片的URL
     */
    public void loadImage(View view, int id, String imgUrl) {
        loadImageWithPlaceholder(view, id, imgUrl, R.drawable.default_avatar);
    }

    /**
     * 加载图片，需要传入占位图
     * 
     * @param view
     *            view
     * @param id
     *            ImageView
     * @param imgUrl
     *            图片URL
     * @param placeHolder
     *            占位图
     */
    public void loadImageWithPlaceholder(View view, int id, String imgUrl, int placeHolder) {
        ImageView imageView = (ImageView) findView(view, id);
        if (imageView != null) {
            // A null or empty URL skips the given placeholder and loads the default avatar
            // instead.
            if (!TextUtils.isEmpty(imgUrl)) {
                Picasso.with(context).load(imgUrl).placeholder(placeHolder).error(placeHolder).into(imageView);
            } else {
                Picasso.with(context).load(R.drawable.default_avatar).into(imageView);
            }
        }

    }

    @Override
    public int getCount() {
        // A null list counts as empty; for example, setData(null) gives 0 rows.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data == null ? null : data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes when items before it are added or removed.
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        T item = (T) getItem(position);
        // A recycled convertView is reused and only rebound, so bindView has to reset every field
        // it sets on a row.
        if (convertView == null) {
            convertView = createView(position, item, parent);
        }
        bindView(position, convertView, item);

        return convertView;
    }

    protected View createView(int position, T item, ViewGroup parent) {
        return layoutResId > 0 ? inflater.inflate(layoutResId, null) : null;
    }

    @SuppressWarnings("unchecked")
    protected void bindView(int position, View view, T item) {
        if (bindListener != null) {
            bindListener.onBindView(position, view, item);
        }

        // Both hooks can run for one row: the listener first, then the view's own onValue.
        if (view instanceof ValueCallback) {
            ValueCallback<T> valueCallback = (ValueCallback<T>) view;
            valueCallback.onValue(item);
        }
    };
}
