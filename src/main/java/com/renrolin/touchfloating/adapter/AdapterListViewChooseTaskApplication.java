/*
 * Lists ItemApplication entries for selection. The count and each item come from a host callback,
 * and each item's name and drawable icon are bound into a row of the shared choose-task layout.
 */
package com.renrolin.touchfloating.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrolin.touchfloating.R;
import com.renrolin.touchfloating.model.ItemApplication;

public class AdapterListViewChooseTaskApplication extends BaseAdapter {
	private IAdapterListViewChooseTaskApplication iAdapterListViewChooseTaskApplication;

	public interface IAdapterListViewChooseTaskApplication {
		int getCount();

		ItemApplication getItem(int position);

	}

	public AdapterListViewChooseTaskApplication(IAdapterListViewChooseTaskApplication iAdapterListViewChooseTaskApplication) {
		this.iAdapterListViewChooseTaskApplication = iAdapterListViewChooseTaskApplication;
	}

	@Override
	public int getCount() {
		return iAdapterListViewChooseTaskApplication.getCount();
	}

	@Override
	public ItemApplication getItem(int position) {
		return iAdapterListViewChooseTaskApplication.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		ViewHolder viewHolder;
		if (view == null) {
			// Uses the same item_choose_task layout as the action list but looks up only its title
			// and icon, so the note view keeps whatever the layout declares.
			view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_choose_task, viewGroup, false);
			viewHolder = new ViewHolder();
			viewHolder.tv_item_choose_task = view.findViewById(R.id.tv_item_choose_task);
			viewHolder.im_item_choose_task = view.findViewById(R.id.im_item_choose_task);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		// Both text and icon are overwritten on every call, so a recycled row never keeps the
		// previous entry.
		ItemApplication itemApplication = iAdapterListViewChooseTaskApplication.getItem(position);
		viewHolder.tv_item_choose_task.setText(itemApplication.getAppName());
		viewHolder.im_item_choose_task.setImageDrawable(itemApplication.getApp_icon());

		return view;
	}

	private static class ViewHolder {
		//mapping
		private TextView tv_item_choose_task;
		private ImageView im_item_choose_task;
	}
}
