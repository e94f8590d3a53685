/*
 * Fills a grid of selectable images from a host callback. The host supplies the count, each item's
 * link, which item is current, and how to react to a pick. Only the current item shows a check
 * mark. Tapping any other cell first reports its link to setBackgroundTouch, then opens the
 * gallery for the last cell or asks the host to update its database for the rest. Cells are
 * recycled through a ViewHolder kept in the view tag.
 */
package com.renrolin.touchfloating.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.renrolin.touchfloating.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AdapterGirdView extends BaseAdapter {
	private Context mContext;
	private IAdapterGirdView iAdapterGirdView;

	public interface IAdapterGirdView {
		int getCount();

		String getLinkImage(int position);

		boolean getIconCurrent(int position);

		void setBackgroundTouch(String linkImage, int position);

		void updateDatabase(int position);

		void clickGallary();
	}

	public AdapterGirdView(IAdapterGirdView iAdapterGirdView, Context context) {
		this.iAdapterGirdView = iAdapterGirdView;
		mContext = context;
	}

	@Override
	public int getCount() {
		return iAdapterGirdView.getCount();
	}

	@Override
	public String getItem(int position) {
		return iAdapterGirdView.getLinkImage(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * The passed view may be a recycled cell, so anything set only in some branches below can
	 * carry over from the item it showed before.
	 */
	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {
		ViewHolder viewHolder;
		if (view == null) {
			view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_girdview, viewGroup, false);
			viewHolder = new ViewHolder();
			viewHolder.im_item_girdview = view.findViewById(R.id.im_item_girdview);
			viewHolder.rl_item_girdview = view.findViewById(R.id.rl_item_girdview);
			viewHolder.im_choose = view.findViewById(R.id.im_choose);
			view.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) view.getTag();

		}
		final String linkImage = iAdapterGirdView.getLinkImage(position);
		// Positions 5 and up, except the last, load linkImage through Glide at 45sdp. With a count
		// of 8, positions 5 and 6 take this path, while 0 to 4 and 7 go to the else branch.
		// Exceptions here are printed and swallowed.
		if (position >= 5 && position != iAdapterGirdView.getCount() - 1) {
			try {
				viewHolder.im_item_girdview.getLayoutParams().width = (int) mContext.getResources().getDimension(R.dimen._45sdp);
				viewHolder.im_item_girdview.getLayoutParams().height = (int) mContext.getResources().getDimension(R.dimen._45sdp);
				Glide.with(mContext).load(linkImage).into(viewHolder.im_item_girdview);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			if (position == iAdapterGirdView.getCount() - 1) {
				viewHolder.im_item_girdview.getLayoutParams().width = (int) mContext.getResources().getDimension(R.dimen._55sdp);
				viewHolder.im_item_girdview.getLayoutParams().height = (int) mContext.getResources().getDimension(R.dimen._55sdp);
			}
			// In this branch linkImage must be a decimal resource id, because it is parsed and
			// passed straight to setImageResource.
			int idImage = Integer.parseInt(linkImage);
			viewHolder.im_item_girdview.setImageResource(idImage);

		}
		// Binding the current item also calls setBackgroundTouch, so the host gets that call on
		// every redraw of this cell. Only the non-current branch sets a click listener; the
		// current one clears the listener that a recycled cell kept from another item.
		if (iAdapterGirdView.getIconCurrent(position)) {
			viewHolder.im_choose.setVisibility(View.VISIBLE);
			viewHolder.rl_item_girdview.setOnClickListener(null);
			iAdapterGirdView.setBackgroundTouch(linkImage, position);
		} else {
			viewHolder.im_choose.setVisibility(View.INVISIBLE);
			viewHolder.rl_item_girdview.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					iAdapterGirdView.setBackgroundTouch(linkImage, position);
					// The last cell is the gallery entry, so it opens the picker instead of
					// updating the database for its position.
					if (position == iAdapterGirdView.getCount() - 1) {
						iAdapterGirdView.clickGallary();
					} else {
						iAdapterGirdView.updateDatabase(position);
					}
				}
			});
		}
		return view;
	}

	private static class ViewHolder {
		//mapping
		private CircleImageView im_item_girdview;
		private RelativeLayout rl_item_girdview;
		private ImageView im_choose;
	}
}
