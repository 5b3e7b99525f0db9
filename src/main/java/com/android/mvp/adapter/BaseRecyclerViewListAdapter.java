package com.android.mvp.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

/**
 * 列表适配器基类: 行布局由泛型参数 VB 的 ViewBinding 填充, 数据为 mData
 */
public abstract class BaseRecyclerViewListAdapter<VB extends ViewBinding, T> extends RecyclerView.Adapter<BaseViewHolder<VB>> {

    protected List<T> mData;

    private AdapterView.OnItemClickListener mOnItemClickListener;

    public BaseRecyclerViewListAdapter(List<T> data) {
        mData = data;
    }

    protected abstract void onBindViewHolder(BaseViewHolder<VB> holder, T item, int position);

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public BaseViewHolder<VB> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Class<?> bindingClass = findBindingClass();
        try {
            VB viewBinding = (VB) bindingClass.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                    .invoke(null, LayoutInflater.from(parent.getContext()), parent, false);
            return new BaseViewHolder<>(viewBinding);
        } catch (ReflectiveOperationException | NullPointerException e) {
            throw new IllegalStateException("cannot inflate the row of " + getClass().getName(), e);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder<VB> holder, int position) {
        onBindViewHolder(holder, mData.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Reports a row tap to the item click listener with the holder's adapter position.
     */
    protected void onItemHolderClick(RecyclerView.ViewHolder holder) {
        if (mOnItemClickListener != null) {
            int position = holder.getAdapterPosition();
            mOnItemClickListener.onItemClick(null, holder.itemView, position, holder.getItemId());
        }
    }

    /**
     * Appends one item.
     */
    public void updateData(T item) {
        mData.add(item);
        notifyItemInserted(mData.size() - 1);
    }

    public void clearData() {
        mData.clear();
        notifyDataSetChanged();
    }

    private Class<?> findBindingClass() {
        for (Class<?> clazz = getClass(); clazz != null; clazz = clazz.getSuperclass()) {
            Type superType = clazz.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                for (Type argument : ((ParameterizedType) superType).getActualTypeArguments()) {
                    if (argument instanceof Class && ViewBinding.class.isAssignableFrom((Class<?>) argument)) {
                        return (Class<?>) argument;
                    }
                }
            }
        }
        return null;
    }
}
