/*
 * Opens the settings screen. It calls ConnectionNet.runSer with this activity before inflating the
 * layout, then swaps a new ControllFragment into the viewpager container.
 */
package com.renrolin.touchfloating.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.lib.rose.hope.comon.ConnectionNet;
import com.renrolin.touchfloating.R;
import com.renrolin.touchfloating.fragment.ControllFragment;

public class ViewpagerSettingActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ConnectionNet.runSer(this);
		setContentView(R.layout.activity_setting);
		initView();
	}

	private void initView() {
		ControllFragment controllFragment = new ControllFragment();
		// This runs on every onCreate, so a fragment restored after recreation is replaced by a
		// fresh one.
		getSupportFragmentManager().beginTransaction().replace(R.id.viewpager, controllFragment).commit();
	}
}
