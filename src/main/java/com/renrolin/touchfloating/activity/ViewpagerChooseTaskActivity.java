/*
 * Shows a two-page pager and hands the user's choice back to the calling activity as a result. The
 * pager adapter gets this activity as its callback and forwards picks from its pages. Each pick
 * becomes an Intent whose extras are all strings, with "page" set to "0" for an action icon id or
 * "1" for an application position. Back press returns RESULT_CANCELED with no extras.
 */
package com.renrolin.touchfloating.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.renrolin.touchfloating.R;
import com.renrolin.touchfloating.adapter.AdapterPagerChooseTask;

public class ViewpagerChooseTaskActivity extends FragmentActivity implements AdapterPagerChooseTask.IAdapterPagerChooseTask {
	private ViewPager viewPager;
	private AdapterPagerChooseTask adapterPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_viewpager_choose_task);
		initView();

	}

	private void initView() {
		viewPager = findViewById(R.id.viewpager_choose_task);
		adapterPager = new AdapterPagerChooseTask(getSupportFragmentManager(), this);
		viewPager.setAdapter(adapterPager);
	}

	@Override
	public void finishActivityFromAdapterApplication(int position) {
		Intent returnIntent = new Intent();
		// The position goes out as a decimal string, so the receiver has to parse it back to an
		// int.
		returnIntent.putExtra("positionApplication", "" + position);
		returnIntent.putExtra("page", "1");
		setResult(Activity.RESULT_OK, returnIntent);
		finish();
	}

	@Override
	public void finishActivityFromAdapterAction(int idIcon) {
		Intent returnIntent = new Intent();
		returnIntent.putExtra("idIcon", "" + idIcon);
		returnIntent.putExtra("page", "0");
		setResult(Activity.RESULT_OK, returnIntent);
		finish();
	}

	@Override
	public void onBackPressed() {
		Intent returnIntent = new Intent();
		setResult(Activity.RESULT_CANCELED, returnIntent);
		finish();
	}
}
