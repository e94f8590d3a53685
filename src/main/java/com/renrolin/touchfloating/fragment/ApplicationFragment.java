/*
 * Lists installed applications so the user can assign one to a floating-button slot. onCreate
 * loads the app list and both saved icon pages, and the adapter reads rows back through getCount
 * and getItem. A tap builds the slot key for that row. When the key already appears on either
 * page, a message is shown; otherwise the row position is passed to the host through
 * IApplicationFragment.
 */
package com.renrolin.touchfloating.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renrolin.touchfloating.R;
import com.renrolin.touchfloating.adapter.AdapterListViewChooseTaskApplication;
import com.renrolin.touchfloating.database.IconTouchDatabase;
import com.renrolin.touchfloating.database.ManagerDatabase;
import com.renrolin.touchfloating.model.InforIconActionAndApplication;
import com.renrolin.touchfloating.model.ItemApplication;

import java.util.List;

public class ApplicationFragment extends Fragment implements AdapterListViewChooseTaskApplication.IAdapterListViewChooseTaskApplication, AdapterView.OnItemClickListener {

    private ListView lv_action;
    List<ItemApplication> itemApplications;
    private AdapterListViewChooseTaskApplication adapterListViewChooseTaskApplication;
    private InforIconActionAndApplication inforIconActionAndApplication;

    private IApplicationFragment iApplicationFragment;
    /**
     * Pages 0 and 1 are read once in onCreate, and onItemClick compares new keys against these
     * objects.
     */
    private IconTouchDatabase iconTouchPageOne = null;
    private IconTouchDatabase iconTouchPageTwo = null;

    private ManagerDatabase managerDatabase;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inforIconActionAndApplication = new InforIconActionAndApplication();
        // Row positions in this list become the keys stored in slots, so onItemClick relies on
        // this order.
        itemApplications = inforIconActionAndApplication.getAppAll(getContext());
        managerDatabase= new ManagerDatabase(getContext());
        iconTouchPageOne = managerDatabase.getIconTouch(0);
        iconTouchPageTwo = managerDatabase.getIconTouch(1);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_choose_task, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        lv_action = view.findViewById(R.id.lv_action);
        adapterListViewChooseTaskApplication = new AdapterListViewChooseTaskApplication(this);
        lv_action.setAdapter(adapterListViewChooseTaskApplication);
        lv_action.setOnItemClickListener(this);
    }

    /**
     * These are adapter callbacks, so itemApplications must be filled in onCreate before the list
     * is drawn.
     */
    @Override
    public int getCount() {
        return itemApplications.size();
    }

    @Override
    public ItemApplication getItem(int position) {
        return itemApplications.get(position);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // App slots store the row position with an "a" suffix; for example, position 3 gives "3a".
        // This keeps them apart from action slots, which hold plain resource-id numbers.
        String appId = position + "a";
        // Checks all sixteen slots, eight on each page. Any equal string means the app is already
        // placed.
        if (appId.equals(iconTouchPageOne.getIconOne()) || appId.equals(iconTouchPageOne.getIconTwo())
                || appId.equals(iconTouchPageOne.getIconThree()) || appId.equals(iconTouchPageOne.getIconFour())
                || appId.equals(iconTouchPageOne.getIconFive()) || appId.equals(iconTouchPageOne.getIconSix())
                || appId.equals(iconTouchPageOne.getIconSeven()) || appId.equals(iconTouchPageOne.getIconEight())
                || appId.equals(iconTouchPageTwo.getIconOne()) || appId.equals(iconTouchPageTwo.getIconTwo()) ||
                appId.equals(iconTouchPageTwo.getIconThree()) || appId.equals(iconTouchPageTwo.getIconFour())
                || appId.equals(iconTouchPageTwo.getIconFive()) || appId.equals(iconTouchPageTwo.getIconSix())
                || appId.equals(iconTouchPageTwo.getIconSeven()) || appId.equals(iconTouchPageTwo.getIconEight())){
            // The message here is a fixed string in the code, unlike ActionFragment, which reads
            // its messages from resources.
            showMessageDialog("Icon na\u0300y \u0111a\u0303 co\u0301");
        } else {
            // The host gets the row position, not the "a" key. setIApplicationFragment must have
            // been called first, since there is no null check.
            iApplicationFragment.finishActivityFromFragmentApplication(position);
        }
    }

    public interface IApplicationFragment{
        void finishActivityFromFragmentApplication(int position);
    }

    public void setIApplicationFragment(IApplicationFragment iApplicationFragment){
        this.iApplicationFragment = iApplicationFragment;
    }
    /**
     * Builds a one-button alert whose Ok button only dismisses it. A new dialog is created on each
     * call.
     */
    private void showMessageDialog(String content){
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(content);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }
}
