/*
 * Fills the list of built-in actions to choose from. Each ItemAction is read by position from a
 * host callback, and its name, icon and note are shown. Some fixed positions get an extra line
 * under the title. Positions 10 and 11 show a red root-requirement note when the device is not
 * rooted, and 13 shows a red no-flash note when no flash is found. Positions 7 to 9 always show
 * their own note in white. Root and flash are checked only once, in the constructor.
 */
package com.renrolin.touchfloating.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrolin.touchfloating.R;
import com.renrolin.touchfloating.model.CheckInformationApplication;
import com.renrolin.touchfloating.model.ItemAction;

public class AdapterListViewChooseTaskAction extends BaseAdapter {
	private IAdapterListViewChooseTaskAction iAdapterListViewChooseTaskAction;
	private Context mContext;
	private CheckInformationApplication checkInformationApplication;
	boolean isRoot;
	boolean isFlash;

	public interface IAdapterListViewChooseTaskAction {
		int getCount();

		ItemAction getItem(int position);

	}

	public AdapterListViewChooseTaskAction(Context mContext, IAdapterListViewChooseTaskAction iAdapterListViewChooseTaskAction) {
		this.iAdapterListViewChooseTaskAction = iAdapterListViewChooseTaskAction;
		checkInformationApplication = new CheckInformationApplication(mContext);
		// Both results are cached for the adapter's lifetime, so a change in root or flash state
		// shows only after a new adapter is built.
		isRoot = CheckInformationApplication.isRooted();
		isFlash = CheckInformationApplication.checkAvailableFlash();
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		return iAdapterListViewChooseTaskAction.getCount();
	}

	@Override
	public ItemAction getItem(int position) {
		return iAdapterListViewChooseTaskAction.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		ViewHolder viewHolder;
		// The item is fetched before inflation and used for every row, so the host must return a
		// non-null ItemAction for each position below getCount.
		ItemAction itemAction = iAdapterListViewChooseTaskAction.getItem(position);
		if (view == null) {
			view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_choose_task, viewGroup, false);
			viewHolder = new ViewHolder();
			viewHolder.tv_item_choose_task = view.findViewById(R.id.tv_item_choose_task);
			viewHolder.im_item_choose_task = view.findViewById(R.id.im_item_choose_task);
			viewHolder.tv_note_item_choose_task = view.findViewById(R.id.tv_note_item_choose_task);
			// Keeps the title's layout params as inflated, before any branch below replaces them,
			// so a recycled row can be reset to the plain layout.
			viewHolder.lp_item_choose_task = viewHolder.tv_item_choose_task.getLayoutParams();
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		viewHolder.tv_item_choose_task.setText(itemAction.getAppName());
		viewHolder.im_item_choose_task.setImageResource(itemAction.getApp_icon());
		viewHolder.tv_note_item_choose_task.setText(itemAction.getApp_name_note());
		// A recycled row starts without the note and with the layout's own title margins.
		viewHolder.tv_note_item_choose_task.setVisibility(View.GONE);
		viewHolder.tv_item_choose_task.setLayoutParams(viewHolder.lp_item_choose_task);
		// Rows that show a note move the title to a left margin of 58sdp and a top margin of 11sdp
		// to make room for the note. For example, position 12, or position 13 on a device with
		// flash, keeps the reset state from above with no note.
		if (position == 10 || position == 11) {

			if (!isRoot) {
				viewHolder.tv_note_item_choose_task.setText(mContext.getResources().getString(R.string.requirement_root));
				viewHolder.tv_note_item_choose_task.setVisibility(View.VISIBLE);
				viewHolder.tv_note_item_choose_task.setTextColor(mContext.getResources().getColor(android.R.color.holo_red_light));
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				lp.setMargins((int) mContext.getResources().getDimension(R.dimen._58sdp), (int) mContext.getResources().getDimension(R.dimen._11sdp), 0, 0);
				viewHolder.tv_item_choose_task.setLayoutParams(lp);
			}

		} else if (position == 13) {
			if (!isFlash) {
				viewHolder.tv_note_item_choose_task.setText(mContext.getResources().getString(R.string.hasnot_flash));
				viewHolder.tv_note_item_choose_task.setVisibility(View.VISIBLE);
				viewHolder.tv_note_item_choose_task.setTextColor(mContext.getResources().getColor(android.R.color.holo_red_light));
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				lp.setMargins((int) mContext.getResources().getDimension(R.dimen._58sdp), (int) mContext.getResources().getDimension(R.dimen._11sdp), 0, 0);
				viewHolder.tv_item_choose_task.setLayoutParams(lp);
			}
		} else if (position == 7 || position == 8 || position == 9) {
			viewHolder.tv_note_item_choose_task.setText(itemAction.getApp_name_note());
			viewHolder.tv_note_item_choose_task.setVisibility(View.VISIBLE);
			viewHolder.tv_note_item_choose_task.setTextColor(mContext.getResources().getColor(android.R.color.white));
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp.setMargins((int) mContext.getResources().getDimension(R.dimen._58sdp), (int) mContext.getResources().getDimension(R.dimen._11sdp), 0, 0);
			viewHolder.tv_item_choose_task.setLayoutParams(lp);
		}
		return view;
	}

	/**
	 * Holds the row's views plus the title's original params. Because it is an inner class, each
	 * instance also refers back to the adapter.
	 */
	private class ViewHolder {
		//mapping
		private TextView tv_item_choose_task;
		private TextView tv_note_item_choose_task;
		private ImageView im_item_choose_task;
		private ViewGroup.LayoutParams lp_item_choose_task;
	}
}
