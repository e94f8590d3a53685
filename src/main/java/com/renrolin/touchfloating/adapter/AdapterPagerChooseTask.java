/*
 * Supplies the two pages of the choose-task pager: an ActionFragment at position 0 and an
 * ApplicationFragment at position 1. Each fragment gets this adapter as its callback. The adapter
 * passes an action's icon id or an application's position unchanged to the IAdapterPagerChooseTask
 * it was built with.
 */
package com.renrolin.touchfloating.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.renrolin.touchfloating.fragment.ActionFragment;
import com.renrolin.touchfloating.fragment.ApplicationFragment;

public class AdapterPagerChooseTask extends FragmentPagerAdapter implements ApplicationFragment.IApplicationFragment, ActionFragment.IActionFragment {
	private IAdapterPagerChooseTask iAdapterPagerChooseTask;

	public interface IAdapterPagerChooseTask {
		void finishActivityFromAdapterApplication(int position);

		void finishActivityFromAdapterAction(int idIcon);
	}

	public AdapterPagerChooseTask(FragmentManager fm, IAdapterPagerChooseTask iAdapterPagerChooseTask) {
		super(fm);
		this.iAdapterPagerChooseTask = iAdapterPagerChooseTask;
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = null;
		// Only positions 0 and 1 build a fragment, and any other position returns null. A getCount
		// of 2 keeps the pager from asking for those.
		switch (position) {
			case 0:
				ActionFragment actionFragment = new ActionFragment();
				fragment = actionFragment;
				actionFragment.setIActionFragmentt(this);
				break;
			case 1:
				ApplicationFragment applicationFragment = new ApplicationFragment();
				applicationFragment.setIApplicationFragment(this);
				fragment = applicationFragment;
				break;
		}
		return fragment;
	}

	@Override
	public int getCount() {
		return 2;
	}

	@Override
	public void finishActivityFromFragmentApplication(int position) {
		iAdapterPagerChooseTask.finishActivityFromAdapterApplication(position);
	}

	@Override
	public void finishActivityFromFragmentAction(int idIcon) {
		iAdapterPagerChooseTask.finishActivityFromAdapterAction(idIcon);
	}
}
